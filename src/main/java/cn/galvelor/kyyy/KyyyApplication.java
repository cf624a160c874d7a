/*
 * Application subclass that sets up Universal Image Loader after the base onCreate. It also
 * supplies fixed values for the base class's server URL, analytics key and channel name.
 */
package cn.galvelor.kyyy;

import cn.galvelor.app.BaseMainApplication;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 考研英语 Application
 */
public class KyyyApplication extends BaseMainApplication {

    @Override
    public void onCreate() {
        // The base setup runs first. ImageLoader must be initialised before any display call uses
        // it.
        super.onCreate();
        // V_YY_WritingView shows the writing image through Universal Image Loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    @Override
    public String getBaseUrl() {
        // The URL ends with a slash, so paths appended to it need no leading slash.
        return "http://203.0.113.10:8080/ExamWeb/";
    }

    @Override
    public String getUmengAppKey() {
        return "kyyy";
    }

    @Override
    public String getChannelName() {
        return "kyyy";
    }
}
