/*
 * A single-method callback, so callers can pass a lambda that takes the tapped position.
 */
package listener;

/**
 * A tap on a row of a list (a colour swatch, a pack header, a photo), by adapter position.
 */
public interface OnColorClickListener {
    void onItemClick(int position);
}
