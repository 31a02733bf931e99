package common;

/**
 * Type of the frame editor's editorSession field, which is only declared and read back.
 */
public class EditorSession {
}
