/*
 * Wires DetailActivity's five @Bind fields. bind looks up each required view by id, failing with
 * the quoted field name when a view is absent, and casts it to the field's type; unbind nulls the
 * same fields so the activity no longer holds the views.
 */
package com.renratia.app.licaizixun.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renratia.app.licaizixun.R;

public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.web_content, "field 'infoWebView'");
    target.infoWebView = finder.castView(view, R.id.web_content, "field 'infoWebView'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    // The rl field is declared as a plain View, so the found view is assigned without a cast.
    target.rl = view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvTime = null;
    target.infoWebView = null;
    target.rl = null;
    target.vp = null;
  }
}
