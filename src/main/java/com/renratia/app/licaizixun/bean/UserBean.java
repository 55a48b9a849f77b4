/*
 * Reply holder with zt, text and a UserInfo. The field is named info, while its accessors are
 * named getUserInfo and setUserInfo.
 */
package com.renratia.app.licaizixun.bean;

public class UserBean extends BaseModel{

    private UserInfo info;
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

    public void setUserInfo(UserInfo info) {
        this.info = info;
    }

    public UserInfo getUserInfo() {
        return info;
    }

}
