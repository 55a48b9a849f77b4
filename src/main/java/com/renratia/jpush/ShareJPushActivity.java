package com.renratia.jpush;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.renratia.app.utillibrary.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows one pushed message, either a NewsModel passed in the intent or the raw JPush alert extras.
 */
public class ShareJPushActivity extends BaseActivity implements View.OnClickListener {
	private String title, content;
	private ImageView qrImgImageView;
	String contentString = "";
	String text = "";
	private NewsModel newsModel;
	private long time;
	Handler handler = new Handler();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_share;
	}

	@Override
	protected void initVariables() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Replaces the layout BaseActivity already set, so the view lookups below use
		// activity_share.
		setContentView(R.layout.activity_share);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// A NewsModel extra takes precedence; the JPush bundle is read only when it is absent.
		newsModel = (NewsModel) intent.getSerializableExtra("newsModel");

		if (newsModel != null) {
			title = newsModel.getTitle();
			text = newsModel.getAlert();
			time = newsModel.getTime();
		} else if (bundle != null) {
			content = bundle.getString(JPushInterface.EXTRA_ALERT);
			title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			// text keeps its "" default when there is no alert, so the body is set to empty rather
			// than null.
			if (content != null) {
				text = content;
			}
		}
		setActionbar();
		initUI();
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void setActionbar() {
		TextView toolBarTitle = (TextView) findViewById(R.id.tool_bar_title);
		if (toolBarTitle != null) {
			toolBarTitle.setText("消息詳情");
		}
		// The layout must contain tv_share; unlike the toolbar title it is not null-checked.
		TextView text = (TextView) findViewById(R.id.tv_share);
		text.setVisibility(View.GONE);
	}

	private void initUI() {
		TextView tv_share_title = (TextView) findViewById(R.id.tv_share_title);
		TextView tv_share_nr = (TextView) findViewById(R.id.tv_share_nr);
		// time is only set from a NewsModel, so the time row appears only for that source; 0 keeps
		// it hidden.
		if (time != 0) {
			TextView tv_share_time = (TextView) findViewById(R.id.tv_share_time);
			tv_share_time.setVisibility(View.VISIBLE);
			tv_share_time.setText(formatTime(time));
		}
		tv_share_title.setText(title);
		tv_share_nr.setText(text);
	}

	@SuppressLint("SimpleDateFormat")
	String formatTime(long time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = new Date(time);
		return simpleDateFormat.format(d1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
