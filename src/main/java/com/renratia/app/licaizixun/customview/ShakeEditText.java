package com.renratia.app.licaizixun.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Edit text that can shake sideways to point at a wrong input.
 */
public class ShakeEditText extends AppCompatEditText {

    public ShakeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the field 10 px left and right, 5 times within 500 ms.
     */
    public void setShakeAnimation() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(500);
        startAnimation(shake);
    }
}
