/*
 * Contract for an animation helper that hides or shows and reports its state.
 */
package com.renratia.app.licaizixun.behavior;

public interface AnimateHelper {
    int STATE_HIDE = 0;

    int STATE_SHOW = 1;

    void setStartY(float y);

    void hide();

    void show();

    int getState();

    void setMode(int mode);
}
