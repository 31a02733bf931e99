/*
 * Holds one process-wide static status that starts at 0 and lasts only as long as the process.
 */
package core;

/**
 * State of the photo being brought in from outside the app (the camera): state becomes readyState
 * once the photo is there.
 */
public class AppSession {
    public static final int readyState = 1;
    public static int state;
}
