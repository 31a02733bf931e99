package app.ui;

/**
 * Type of MainActivity.imageHolder, a field nothing assigns or reads a member of, so the class has
 * no members.
 */
public class ImageHolder {
}
