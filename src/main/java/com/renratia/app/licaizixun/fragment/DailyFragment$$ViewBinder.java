/*
 * Assigns DailyFragment's list, refresh layout, banner pager and rl fields from views found by id,
 * and sets all four back to null in unbind.
 */
package com.renratia.app.licaizixun.fragment;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renratia.app.licaizixun.R;

public class DailyFragment$$ViewBinder<T extends DailyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvCom, "field 'mRvCom'");
    // castView checks the found view against the field's declared type, here RecyclerView, and
    // fails with the given field name if it does not match.
    target.mRvCom = finder.castView(view, R.id.rvCom, "field 'mRvCom'");
    view = finder.findRequiredView(source, R.id.sltCom, "field 'mSltCom'");
    target.mSltCom = finder.castView(view, R.id.sltCom, "field 'mSltCom'");
    view = finder.findRequiredView(source, R.id.vp, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    // rl is declared as a plain View, so the found view is assigned without a cast.
    target.rl = view;
  }

  @Override public void unbind(T target) {
    target.mRvCom = null;
    target.mSltCom = null;
    target.viewPager = null;
    target.rl = null;
  }
}
