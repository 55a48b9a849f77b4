/*
 * Reply holder with a zt code and a text. ResetPasswordActivity shows text and treats zt equal to
 * 1 as success.
 */
package com.renratia.app.licaizixun.bean;

public class MessageBean extends BaseModel {

    private int zt;
    private String text;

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
}
