/*
 * Connects BlankFragment's tabLayout and content_viewPager fields to the views with matching ids
 * in the inflated layout, and clears them again in unbind.
 */
package com.renratia.app.licaizixun.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.renratia.app.licaizixun.R;

public class BlankFragment$$ViewBinder<T extends BlankFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error raised when the view is absent or has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.content_viewPager, "field 'content_viewPager'");
    target.content_viewPager = finder.castView(view, R.id.content_viewPager, "field 'content_viewPager'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields releases the views once ButterKnife.unbind runs in onDestroyView.
    target.tabLayout = null;
    target.content_viewPager = null;
  }
}
