/*
 * Lets a panel trigger an eraser view's undo and redo without knowing the view's class.
 */
package eraser;

/**
 * The undo and redo of an eraser view, handed to the panel whose buttons call them.
 */
public interface EraserActionHandler {
    void undo();

    void redo();
}
