package com.torvatec.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	/**
	 * One shared Toast is reused so a new message replaces the shown one instead of queueing
	 * behind it.
	 */
	private static Toast toast = null;

	private static Toast getToast(Context context) {
		// The first non-null context creates the toast on its application context, which the static
		// toast may keep. With a null context and no toast yet, nothing is shown.
		if (context == null || toast != null) {
			return toast;
		} else {
			return toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
		}
	}

	public static void toastShow(Context context, int resId) {
		if (context == null || context.getString(resId) == null) {
			return;
		}
		toastShow(context, "" + context.getString(resId));
	}

	public static void toastShow(Context context, CharSequence text) {
		// Concatenation makes the argument a String, so this calls the String overload rather than
		// itself. A null text is shown as "null".
		toastShow(context, "" + text);

	}

	public static void toastShow(Context context, String msg) {
		if (msg == null) {
			return;
		}
		getToast(context);
		if (toast != null) {
			toast.setText("" + msg);
			toast.show();
		}

	}

	public static void onFailure(Context context, int statusCode) {
		toastShow(context, StausCodeUtil.getStausCode(statusCode));
	}

}
