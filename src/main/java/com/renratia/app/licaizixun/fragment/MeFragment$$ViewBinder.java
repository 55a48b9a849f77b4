/*
 * Fills MeFragment's view fields from a layout root. Each field's view is looked up by id as a
 * required view, cast to the field's type and assigned, and unbind sets the same nine fields back
 * to null. The quoted text passed with each lookup names the field in the error raised when a view
 * is missing or of the wrong type.
 */
package com.renratia.app.licaizixun.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.customview.SelectableRoundedImageView;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.take_photo_iv, "field 'mTakePhotoBtn'");
    target.mTakePhotoBtn = finder.castView(view, R.id.take_photo_iv, "field 'mTakePhotoBtn'");
    view = finder.findRequiredView(source, R.id.nickName, "field 'mNickNameTv'");
    target.mNickNameTv = finder.castView(view, R.id.nickName, "field 'mNickNameTv'");
    view = finder.findRequiredView(source, R.id.signature, "field 'mSignatureTv'");
    target.mSignatureTv = finder.castView(view, R.id.signature, "field 'mSignatureTv'");
    view = finder.findRequiredView(source, R.id.setPassword, "field 'mSet_pwd'");
    target.mSet_pwd = finder.castView(view, R.id.setPassword, "field 'mSet_pwd'");
    view = finder.findRequiredView(source, R.id.about, "field 'mAbout'");
    target.mAbout = finder.castView(view, R.id.about, "field 'mAbout'");
    view = finder.findRequiredView(source, R.id.exit, "field 'mExit'");
    target.mExit = finder.castView(view, R.id.exit, "field 'mExit'");
    view = finder.findRequiredView(source, R.id.rl_personal, "field 'mRl_personal'");
    target.mRl_personal = finder.castView(view, R.id.rl_personal, "field 'mRl_personal'");
    view = finder.findRequiredView(source, R.id.myWZList, "field 'mMyList'");
    // mMyList and mShare are plain View fields, so the found view is assigned without a cast.
    target.mMyList = view;
    view = finder.findRequiredView(source, R.id.shareApp, "field 'mShare'");
    target.mShare = view;
  }

  @Override public void unbind(T target) {
    // Clearing every field means the fragment no longer references views from a destroyed
    // hierarchy.
    target.mTakePhotoBtn = null;
    target.mNickNameTv = null;
    target.mSignatureTv = null;
    target.mSet_pwd = null;
    target.mAbout = null;
    target.mExit = null;
    target.mRl_personal = null;
    target.mMyList = null;
    target.mShare = null;
  }
}
