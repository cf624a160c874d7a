/*
 * Holds app-wide settings in static fields, plus a lazily created instance whose init and reset do
 * nothing. Callers set baseUrl and channelName directly; the tests assign baseUrl before starting
 * any activity.
 */
package lib.common.base.config;

/**
 * App-wide settings, set by BaseMainApplication at start.
 */
public class AppState {
    /**
     * Address of the ExamWeb server; requests are built on it.
     */
    public static String baseUrl;
    public static String channelName;

    private static AppState manager;

    /**
     * Created on the first call; later calls return the same object. It holds no fields of its
     * own.
     */
    public static AppState getManager() {
        if (manager == null) {
            manager = new AppState();
        }
        return manager;
    }

    /**
     * Called once the settings above are set. Nothing else is kept here, so there is nothing to
     * prepare.
     */
    public void init() {
    }

    /**
     * Called when the main screen is created. baseUrl and channelName are kept.
     */
    public void reset() {
    }
}
