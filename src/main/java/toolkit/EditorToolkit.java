package toolkit;

/**
 * Type of the frame editor's editorToolkit field, which is only declared.
 */
public class EditorToolkit {
}
