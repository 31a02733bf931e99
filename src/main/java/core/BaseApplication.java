package core;

import android.app.Application;

/**
 * Application base of AppController.
 */
public class BaseApplication extends Application {
}
