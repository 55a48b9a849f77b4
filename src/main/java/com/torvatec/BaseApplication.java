package com.torvatec;

import android.app.Application;

/**
 * Base Application; getInstance returns the running instance once onCreate has run, else null.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
