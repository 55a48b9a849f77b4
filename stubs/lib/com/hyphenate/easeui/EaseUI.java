// Plain stand-in for the Hyphenate EaseUI kit entry point, written from this app's calls.
package com.hyphenate.easeui;

import android.content.Context;

public class EaseUI {

    private static final EaseUI INSTANCE = new EaseUI();

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Does nothing. */
    public void init(Context context, Object options) {
    }
}
