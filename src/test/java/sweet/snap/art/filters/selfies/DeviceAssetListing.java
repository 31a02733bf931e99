/*
 * Replaces Robolectric's native asset listing for AssetManager on SDK 34 and up. It takes the
 * stock SDK 10 listing and folds each deep entry onto its first path segment.
 */
package sweet.snap.art.filters.selfies;

import android.content.res.AssetManager;
import java.io.IOException;
import java.util.TreeSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric's AssetManager.list(path) also returns the files of sub-folders, as "sub/file".
 * A device returns one level: the folder "sub" once, and the names sorted. This shadow (the SDK 35
 * one, plus that) does the same, for code that walks asset folders such as the sticker packs.
 * robolectric.properties sets it for every test.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class DeviceAssetListing extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] entries = ShadowArscAssetManager10.nativeList(ptr, path);
        if (entries == null) {
            return null;
        }
        TreeSet<String> names = new TreeSet<>();
        for (String entry : entries) {
            int slash = entry.indexOf('/');
            // For "pack/a.png" and "pack/b.png" the slash is found at 4, so both add "pack" and
            // the set keeps it once; "x.png" has no slash and is added whole.
            names.add(slash < 0 ? entry : entry.substring(0, slash));
        }
        // TreeSet iteration supplies the sorted order. An empty listing gives an empty array.
        return names.toArray(new String[0]);
    }
}
