package com.renratia.app.licaizixun.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment base holding the screen metrics a subclass reads in onCreate.
 */
public class BaseFragment extends Fragment {

    protected float mDensity;
    protected int mDensityDpi;
    protected int mWidth;
    protected int mHeight;
    /**
     * Smaller of the width/720 and height/1280 ratios.
     */
    protected float mRatio;
    protected int mAvatarSize;
}
