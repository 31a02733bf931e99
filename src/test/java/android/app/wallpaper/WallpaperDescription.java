package android.app.wallpaper;

/**
 * Test host fix: Robolectric 4.18's ShadowWallpaperManager has a method taking this Android 16
 * type, which SDK 35's android-all lacks, so WallpaperManager could not load under it. Only the
 * name is needed.
 */
public final class WallpaperDescription {
}
