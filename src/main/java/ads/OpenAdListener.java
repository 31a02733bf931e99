/*
 * Single-method callback signalling that the open-ad step has ended.
 */
package ads;

/**
 * Told when the start screen's open ad has finished or was skipped, so the home screen can show.
 */
public interface OpenAdListener {
    void onComplete();
}
