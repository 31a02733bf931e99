/*
 * Lets an eraser view switch a panel's undo and redo buttons without knowing the panel's class.
 */
package eraser;

/**
 * Told by an eraser view whether its undo and redo steps are available, so the panel can enable
 * its buttons.
 */
public interface EraserCallback {
    void setUndoEnabled(boolean enabled);

    void setRedoEnabled(boolean enabled);
}
