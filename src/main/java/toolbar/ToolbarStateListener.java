/*
 * Callbacks a screen implements to update the eraser panel's tool buttons.
 */
package toolbar;

/** The eraser panel's tool buttons, driven by the screen that hosts it. */
public interface ToolbarStateListener {
    void setZoomIcon();

    /** Back to the eraser tool with nothing to undo or redo. */
    void reset();
}
