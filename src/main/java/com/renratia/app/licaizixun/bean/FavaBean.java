/*
 * Reply holder with a zt code, a text message and a FavaInfo payload. FavaInfo itself is not
 * Serializable even though this class is.
 */
package com.renratia.app.licaizixun.bean;

public class FavaBean extends BaseModel{

    private FavaInfo info;
    private String text;
    private int zt;

    public void setZt(int zt) {
        this.zt = zt;
    }

    public int getZt() {
        return zt;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setInfo(FavaInfo info) {
        this.info = info;
    }

    public FavaInfo getInfo() {
        return info;
    }

}
