/*
 * Listener for a single onClose notification with no arguments.
 */
package ads;

public interface CloseCallback {
    void onClose();
}
