package loader;

/**
 * Type of the frame editor's imageLoader field, which is only declared.
 */
public class ImageLoader {
}
