package com.torvatec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.torvatec.base.WebActivity;
import com.torvatec.beans.SzBean;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.Calendar;

public class KaiguanClients {
	private static boolean isStart;

	public static String getmetaData(Context context) {
		String msg = null;
		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			msg = appInfo.metaData.getString("JPUSH_CHANNEL");
			Log.e("getmetaData", " msg == " + msg);

		} catch (PackageManager.NameNotFoundException e) {
			Log.d("getmetaData", " msg == ", e);
		}
		return msg;
	}

	/**
	 * Maps the JPUSH_CHANNEL meta-data to a flag number and is true only when that number is in
	 * szBean.arr. For example, "MeiZu" maps to 8 and looks for 9 in arr; unknown channels return
	 * false.
	 */
	public static boolean isopen(Context context, SzBean szBean) {
		if (szBean != null && szBean.arr != null) {
			String msg = getmetaData(context);
			if (msg == null || (!msg.equals("XiaoMi") && !msg.equals("HuaWei") && !msg.equals("Vivo")
					&& !msg.equals("360") && !msg.equals("BaiDu") && !msg.equals("WanDouJia") && !msg.equals("SouGou")
					&& !msg.equals("MeiZu") && !msg.equals("Other"))) {
				ToastUtil.toastShow(context, "重大错误：渠道JPUSH_CHANNEL=" + msg + "错误，请修改");
			}
			int channelNo = 0;
			// A missing channel ("null") matches no case and returns false.
			switch (String.valueOf(msg)) {
			case "XiaoMi":
				channelNo = 1;
				break;
			case "HuaWei":
				channelNo = 2;
				break;
			case "Vivo":
				channelNo = 3;
				break;
			case "360":
				channelNo = 4;
				break;
			case "BaiDu":
				channelNo = 5;
				break;
			case "WanDouJia":
				channelNo = 6;
				break;
			case "SouGou":
				channelNo = 7;
				break;
			case "MeiZu":
				channelNo = 8;
				break;
			case "Other":
				channelNo = 9;
				break;
			}

			switch (channelNo) {
			case 0:
				return false;
			case 1:
				return contains(szBean.arr, 2);

			case 2:
				return contains(szBean.arr, 3);

			case 3:
				return contains(szBean.arr, 4);

			case 4:
				return contains(szBean.arr, 5);

			case 5:
				return contains(szBean.arr, 6);

			case 6:
				return contains(szBean.arr, 7);

			case 7:
				return contains(szBean.arr, 8);

			case 8:
				return contains(szBean.arr, 9);
			case 9:
				return contains(szBean.arr, 10);
			}
		}
		return false;
	}

	/**
	 * Sorts the caller's array in place, which binarySearch requires, so the order of szBean.arr
	 * changes after a call. Any exception yields false.
	 */
	public static boolean contains(int[] args, int k) {
		boolean flag = false;
		try {
			Arrays.sort(args);
			int pre = Arrays.binarySearch(args, k);
			flag = pre >= 0 && pre < args.length;

		} catch (Exception e) {

		}
		return flag;

	}

	/**
	 * Starts the request and also schedules sz after 3000 ms, so the decision still runs from the
	 * cached result if the request is slow. When both run, isStart and the isFinishing checks keep
	 * the second run from opening a screen again.
	 */
	public static void load(final Context context, final Class activity, final String url) {
		Log.e("sssssssssssss", " kgurl == " + url);
		isStart = false;
		final Calendar calendar = Calendar.getInstance();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (context != null && !((Activity) context).isFinishing())
					sz(context, calendar, activity, url);

			}
		}, 3000);
		loadSZ(context, activity, url);
	}

	public static void loadSZ(final Context context, final Class activity, final String url) {
		// Shows a warning toast for the test hosts but still loads the url.
		if (url.indexOf("www.test-host.example") != -1 || url.indexOf("staging.test-forum.example") != -1) {
			ToastUtil.toastShow(context, "当前为测试链接，正式发布请修改" + url);
		}
		final Calendar calendar = Calendar.getInstance();
		AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response = new String(responseBody);
				// Only a successful body is cached; on failure sz falls back to the last cached
				// response.
				SharedPreferencesUtil.putValue(SharedPreferencesUtil.KEY_SZ, response);
				Log.e("KaiguanClients", "ssssssssss" + response);
				sz(context, calendar, activity, url);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				sz(context, calendar, activity, url);
			}
		});
	}

	/**
	 * Decides on the cached KEY_SZ response, never on the live one directly. A parse failure goes
	 * to the catch and opens the fallback activity.
	 */
	private static void sz(final Context context, final Calendar calendar, final Class activity, final String url) {
		final String response = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.KEY_SZ, "");
		Log.e("sssssssssssssresponse", response + "sss");
		try {

			final SzBean szBean = GsonUtil.buildGson().fromJson(response, SzBean.class);
			// Created on the calling thread so the result is posted back there, not run on the
			// worker.
			final Handler handler = new Handler();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Holds the screen at least 2000 ms from when calendar was taken; for
						// example 500 ms elapsed means sleeping 1500 ms.
						float elapsed = Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis();
						Log.e("ssss", Calendar.getInstance().getTimeInMillis() + "sss" + calendar.getTimeInMillis()
								+ "ssss" + elapsed);
						if (elapsed < 2000) {
							Thread.sleep(2000 - (long) elapsed);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (context != null)
								if (isopen(context, szBean)) {
									// isStart is static and reset only by load, so WebActivity
									// opens at most once per load call.
									if (!isStart) {
										WebActivity.start(context, url, szBean, "", "");
										((Activity) context).finish();
										isStart = true;
									}
								} else {
									if (!((Activity) context).isFinishing()) {
										context.startActivity(new Intent(context, activity));
										((Activity) context).finish();
									}

								}
						}
					});

				}
			}).start();

		} catch (Exception e) {
			if (context != null && !((Activity) context).isFinishing()) {
				context.startActivity(new Intent(context, activity));
				((Activity) context).finish();
			}
		}
	}

}
