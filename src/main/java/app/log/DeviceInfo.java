/*
 * Static helpers that read the device model, the default locale's language and the app's version
 * name from Android APIs. The package is looked up through the application instance.
 */
package app.log;

import android.content.pm.PackageManager;
import android.os.Build;

import cn.galvelor.app.BaseMainApplication;

import java.util.Locale;

/**
 * Device and app details sent with every statistics event.
 */
public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getLanguage() {
        // Only the language code of the default locale, with no country part.
        return Locale.getDefault().getLanguage();
    }

    /**
     * The app's versionName, or "" when the package cannot be read.
     */
    public static String getVersion() {
        BaseMainApplication app = BaseMainApplication.getInstance();
        try {
            // Flag 0 asks for no extra package data. On NameNotFoundException the trace is printed
            // and execution falls through to the empty-string return.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
