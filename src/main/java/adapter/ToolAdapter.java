package adapter;

/**
 * Type of the frame editor's toolAdapter field, which is only declared.
 */
public class ToolAdapter {
}
