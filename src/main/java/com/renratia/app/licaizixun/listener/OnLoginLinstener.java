/*
 * Declares callbacks to finish the activity, toggle pager gestures, select a page and pass
 * registered credentials.
 */
package com.renratia.app.licaizixun.listener;

public interface OnLoginLinstener extends OnBaseUIListener {

    void finishActivity();

    void setViewPagerGesture(boolean isOn);

    void setCurrentUI(int position);

    void registerSuccessCallback(String loginname, String pswd);
}
