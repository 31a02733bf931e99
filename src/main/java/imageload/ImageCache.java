package imageload;

/**
 * Type of the frame editor's imageCache field, which is only declared.
 */
public class ImageCache {
}
