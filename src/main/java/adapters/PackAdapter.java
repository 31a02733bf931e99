package adapters;

/**
 * Type of the frame editor's packAdapter field, which is only declared.
 */
public class PackAdapter {
}
