package helper;

/**
 * Type of the frame editor's sessionHelper field, which is only declared.
 */
public class SessionHelper {
}
