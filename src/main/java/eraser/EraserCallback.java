package eraser;

/** Told by the eraser view whether an undo or a redo step is available. */
public interface EraserCallback {
    void setUndoEnabled(boolean enabled);

    void setRedoEnabled(boolean enabled);
}
