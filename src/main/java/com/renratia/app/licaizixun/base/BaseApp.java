/*
 * Application class that installs MultiDex and starts ActiveAndroid, EaseUI and JPush once per
 * process. It also keeps shared key names and its own instance in statics. getInstance returns the
 * instance stored in onCreate, so it yields null if called before onCreate has run.
 */
package com.renratia.app.licaizixun.base;

import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.activeandroid.ActiveAndroid;
import com.hyphenate.easeui.EaseUI;
import com.torvatec.BaseApplication;

public class BaseApp extends BaseApplication {

    public static boolean IS_LOG = false;
    public static String PICTURE_DIR = "sdcard/JChatDemo/pictures/";//图片路径

    /**
     * Set in onCreate and never cleared.
     */
    static BaseApp mContext;
    public static long registerOrLogin = 1;

    public static String SP_NAME = "sp_name";
    /**
     * Used as the intent extra key under which ResetPasswordActivity reads the UserInfo.
     */
    public static String USER_NAME = "User_name";
    public static String INFO_CLASSID = "info_classid";
    public static String INFO_USERID = "indo_userid";
    public static String INFO_AID = "indo_aid";


    public static String INFO_IS = "info_is";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // The database must be set up here before any UserInfo query or update runs. onTerminate
        // disposes it.
        ActiveAndroid.initialize(this);
        EaseUI.getInstance().init(this, null);
        JPushInterface.init(this);
    }

    @Override
    public void onTerminate() {

        super.onTerminate();
        ActiveAndroid.dispose();
    }


    public static BaseApp getInstance() {
        return mContext;
    }
}
