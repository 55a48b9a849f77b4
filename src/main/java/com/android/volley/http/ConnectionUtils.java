/*
 * Answers three questions about the device's active network through ConnectivityManager: whether
 * one exists and is available, and whether it is Wi-Fi or mobile. isWIFI and isMobile call
 * isConnected first and read the network type only when it returns true, so a missing network
 * yields false rather than a type check.
 */
package com.android.volley.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils
{
	public static boolean isWIFI(Context context)
	{
		boolean result = false;
		if (isConnected(context))
		{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			int type = info.getType();
			if (ConnectivityManager.TYPE_WIFI == type)
			{
				result = true;
			}
		}

		return result;
	}

	//判断移动数据是否可用
	public static boolean isMobile(Context context)
	{
		boolean result = false;
		if (isConnected(context))
		{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			int type = info.getType();
			if (ConnectivityManager.TYPE_MOBILE == type)
			{
				result = true;
			}
		}

		return result;
	}

	public static boolean isConnected(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		// No active network gives null, which counts as not connected.
		return info == null ? false : info.isAvailable();
	}
}
