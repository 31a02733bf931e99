package app.ui;

/**
 * Type of AppConfig.colorPalette and AppConfig.palette. The callers only read the field into a
 * local they never use, so the class has no members.
 */
public class ColorPalette {
}
