/*
 * Process-wide setup run once in onCreate. It stores the instance and package name in static
 * fields, picks a download directory, and starts FileDownloader and the MobclickAgent analytics
 * SDK. It also copies the subclass's base URL and channel name into AppState before initialising
 * it, and records whether this is the first launch.
 */
package cn.galvelor.app;

import lib.common.base.config.AppState;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

/**
 * Application基类
 */
public abstract class BaseMainApplication extends Application {
    /**
     * Key under which the first-launch flag is stored.
     */
    public static final String PREF_FIRST_OPEN = "FirstOpen";
    public static BaseMainApplication instance;
    public static boolean firstOpen;
    public static String downloadPath;
    public static String packageName;

    public BaseMainApplication() {
    }

    public static BaseMainApplication getInstance() {
        return instance;
    }

    /**
     * packageName must be loaded before loadFirstOpen and markNotFirstOpen, because getPrefs uses
     * it as the preferences file name. Reading the flag before clearing it makes firstOpen true
     * only on the launch where nothing was stored yet.
     */
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadPackageName();
        initDownloadPath();
        FileDownloader.setup(this);
        initUmeng();
        initAppConfig();
        loadFirstOpen();
        markNotFirstOpen();
    }

    public abstract String getBaseUrl();

    public abstract String getUmengAppKey();

    public abstract String getChannelName();

    // 外部存储未挂载且可移除时使用内部缓存目录
    public static String getCachePath(Context context) {
        return !"mounted".equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable() ? context.getCacheDir().getPath() : context.getExternalCacheDir().getPath();
    }

    /**
     * The AppState fields are assigned before init() runs, so that initialisation can see the
     * subclass's base URL and channel name.
     */
    private void initAppConfig() {
        AppState.baseUrl = this.getBaseUrl();
        AppState.channelName = this.getChannelName();
        AppState.getManager().init();
    }

    private void initDownloadPath() {
        downloadPath = this.resolveDownloadDir();
    }

    /**
     * Prefers the app-specific external Downloads directory and falls back to getCachePath when
     * that directory is null.
     */
    private String resolveDownloadDir() {
        File externalFilesDir = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return externalFilesDir != null ? externalFilesDir.getAbsolutePath() : getCachePath(this);
    }

    private void loadFirstOpen() {
        firstOpen = this.getPrefs().getBoolean(PREF_FIRST_OPEN, true);
    }

    private void loadPackageName() {
        packageName = this.getPackageName();
    }

    private void initUmeng() {
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, 1, this.getUmengAppKey());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void markNotFirstOpen() {
        SharedPreferences.Editor editor = this.getPrefs().edit();
        editor.putBoolean(PREF_FIRST_OPEN, false);
        editor.apply();
    }

    /**
     * A private preferences file named after the package, so packageName must already be set;
     * before onCreate it is still null.
     */
    public SharedPreferences getPrefs() {
        return this.getSharedPreferences(packageName, MODE_PRIVATE);
    }
}
