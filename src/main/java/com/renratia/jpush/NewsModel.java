package com.renratia.jpush;

import java.io.Serializable;

/**
 * A pushed message passed to ShareJPushActivity as the "newsModel" extra; time is in milliseconds.
 */
public class NewsModel implements Serializable {

    private String title;
    private String alert;
    private long time;

    public String getTitle() {
        return title;
    }

    public String getAlert() {
        return alert;
    }

    public long getTime() {
        return time;
    }
}
