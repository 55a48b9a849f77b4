/*
 * Wires MainActivity's three @Bind fields: bind finds each required view by id in the source and
 * casts it to the field's type, failing with the quoted field name if one is missing; unbind sets
 * the same fields back to null so the views are released.
 */
package com.renratia.app.licaizixun;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.bottom_navigation, "field 'bottomNavigationView'");
    target.bottomNavigationView = finder.castView(view, R.id.bottom_navigation, "field 'bottomNavigationView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.bottomNavigationView = null;
    target.iv_back = null;
  }
}
