package com.torvatec.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * @Description 检测网络状态
 */
public class NetworkStateUtil {
	public OnClickListener mClickListener;

	public interface OnClickListener {
		public void setNegativeButtonClickListener();
	}

	/**
	 * False when there is no active network, otherwise whether that network is available.
	 */
	public static boolean checkNetworkState(Context context) {
		boolean flag = false;

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (manager.getActiveNetworkInfo() != null) {
			flag = manager.getActiveNetworkInfo().isAvailable();
		}

		return flag;
	}

	/**
	 * 弹出对话框提示用户网络不可用
	 */
	public static void setNetwork(final Context context, final OnClickListener clickListener

	) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("网络提示信息");
		builder.setMessage("网络不可用，如果继续，请先设置网络！");
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				Intent intent = null;

				// 先判断当前系统版本
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) { // 3.0以上
					intent = new Intent(Settings.ACTION_WIFI_SETTINGS);

				} else {
					intent = new Intent();

					ComponentName component = new ComponentName("com.android.settings",
							"com.android.settings.WirelessSettings");

					intent.setComponent(component);

					intent.setAction(Intent.ACTION_VIEW);
				}

				context.startActivity(intent);

			}
		});
		// The retry button exists only when a listener is passed. This method reads its parameter,
		// not mClickListener.
		if (clickListener != null) {
			builder.setNegativeButton("重试", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface anInterface, int i) {
					clickListener.setNegativeButtonClickListener();
					anInterface.dismiss();
				}
			});
		}
		builder.create();

		builder.show();

	}

	public void setOnClickListener(final OnClickListener clickListener) {
		this.mClickListener = clickListener;
	}

}
