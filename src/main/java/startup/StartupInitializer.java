/*
 * Holds the startup hook; initialize does nothing and can be called any number of times.
 */
package startup;

/**
 * Runs once from AppController's static block, after the config keys are set and before
 * AnalyticsHelper is configured. The keys are used as given, so there is nothing to prepare.
 */
public class StartupInitializer {
    public static void initialize() {
    }
}
