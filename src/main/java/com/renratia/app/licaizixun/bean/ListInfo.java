package com.renratia.app.licaizixun.bean;

/**
 * One news item of the list reply {"zt":1,"list":[...]}. newstime is Unix seconds as text.
 */
public class ListInfo extends BaseModel {

    private String title;
    private String newstime;
    private String newstext;
    private String sid;
    private String id;
    private String classid;

    public String getTitle() {
        return title;
    }

    public String getNewstime() {
        return newstime;
    }

    public String getNewstext() {
        return newstext;
    }

    public String getSid() {
        return sid;
    }
}
