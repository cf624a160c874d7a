/*
 * Holds the signed-in account as one lazily created shared instance. Construction loads the name,
 * password and id from the application's SharedPreferences; saveAccount and updateFromJson write
 * values back, and clear resets both memory and preferences. The vip flag is never read from
 * preferences, so after a restart it stays false until updateFromJson sets it again.
 */
package app.user;

import app.log.Logger;

import android.content.SharedPreferences;

import cn.galvelor.app.BaseMainApplication;
import cn.galvelor.kyyy.R;

import org.json.JSONObject;

public class UserSession {

    public int userId = 0;
    public String userName ;
    public String password;
    public boolean vip = false;

    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_PASSWORD = "user_password";
    public static final String KEY_USER_ID = "user_id";

    public static UserSession instance;
    public UserSession()
    {
        loadFromPreferences();
    }

    /**
     * Get Shared User Session
     */
    public static UserSession getInstance()
    {
        // The first call reads preferences; later calls return the same object, so a change made
        // through it is seen by every caller.
        if(instance == null)instance = new UserSession();
        return instance;
    }

    /**
     * Clear the login info
     */
    public void clear()
    {
        this.userName = null;
        this.password = null;
        this.userId = 0;
        this.vip = false;

        // clear the shared values
        saveAccount(null , null);
        // saveAccount does not touch the id key, so it is removed separately here.
        BaseMainApplication.getInstance().getPrefs().edit().remove(KEY_USER_ID).apply();
    }

    public String getPassword() {
        return password;
    }

    /**
     * 获取登录状态描述
     */
    public String getStatusText()
    {
        if(this.isLoggedIn())
            return "已登录(账户" + this.getUserName() + "),"+(this.isVip()?"会员用户" : "普通用户");
        else
            return  BaseMainApplication.getInstance().getString(R.string.vip_login_tip);

    }

    public String getUserName() {
        return userName;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isLoggedIn()
    {
        // Login is judged by the name alone; id and vip are not checked.
        return this.userName != null;
    }

    public void loadFromPreferences()
    {
        SharedPreferences prefs = BaseMainApplication.getInstance().getPrefs();
        userName = prefs.getString(KEY_USER_NAME , null);
        password = prefs.getString(KEY_USER_PASSWORD , null);
        // Missing keys give a null name, a null password and id 0, which is the logged-out state.
        userId = prefs.getInt(KEY_USER_ID , 0);
        Logger.log("用户:"+this.userName);
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void updateFromJson(JSONObject json)
    {
        // optInt and optBoolean give 0 and false when a field is absent.
        userId = json.optInt("user_id");
        vip = json.optBoolean("vip");
        // An id of 0 counts as no account, so a stored id is never overwritten with 0.
        if(userId != 0) {
            SharedPreferences.Editor editor = BaseMainApplication.getInstance().getPrefs().edit();
            editor.putInt(KEY_USER_ID , userId);
            editor.apply();
        }
    }

    public void saveAccount(String name , String password)
    {
        this.userName = name;
        this.password = password;
        Logger.log("保存用户名和密码："+ userName);
        SharedPreferences.Editor editor = BaseMainApplication.getInstance().getPrefs().edit();
        // The password stays in memory but its preference entry is removed, so only the name
        // survives a restart; a null name, as clear passes, removes the name key too.
        editor.putString(KEY_USER_NAME, name);
        editor.remove(KEY_USER_PASSWORD);
        editor.apply();
    }
}
