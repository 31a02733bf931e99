package eraser;

/** The eraser view's undo and redo, pressed from the eraser panel. */
public interface EraserActionHandler {
    void undo();

    void redo();
}
