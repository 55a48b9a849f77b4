package com.torvatec.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvatec.BaseApplication;

import java.util.Set;

public class SharedPreferencesUtil {
	public static String USER_ID = "user_id";
	public static String USER_PWD = "user_pwd";
	public static String USER_qd = "user_qd";
	public static String KEY_sheng = "sheng";
	public static String KEY_city = "city";
	public static final String KEY_sharetext = "sharetext";
	public static final String KEY_sharelink = "sharelink";
	public static final String KEY_qrcode = "qrcode";
	public static final String KEY_fwq_versionCode = "fwq_versionCode";
	public static final String KEY_SZ = "sz";
	public static String IsJPush = "IsJPush";
	public static String IsQd = "IsQd";
	public static String Isjzpwd = "Isjzpwd";
	public static String Iszddl = "Iszddl";
	public static String DownloadAPPName = "TT.apk";

	public static SharedPreferences getSP() {
		// All keys share the private "main" file, so key names must not collide across features.
		return BaseApplication.getInstance().getSharedPreferences("main", Context.MODE_PRIVATE);
	}

	/**
	 * The runtime type of value picks the setter. Anything else is cast to String, so other types
	 * throw ClassCastException, and null stores a null string, which removes the key.
	 */
	public static void putValue(String key, Object value) {

		SharedPreferences.Editor share = getSP().edit();
		if (value instanceof Integer) {
			share.putInt(key, (int) value);
		} else if (value instanceof Long) {
			share.putLong(key, (long) value);
		} else if (value instanceof Float) {
			share.putFloat(key, (float) value);
		} else if (value instanceof Boolean) {
			share.putBoolean(key, (boolean) value);
		} else if (value instanceof Set) {
			share.putStringSet(key, (Set<String>) value);
		} else {
			share.putString(key, (String) value);
		}
		// commit writes synchronously, so the value is on disk before this returns.
		share.commit();
	}

	/**
	 * The default's type picks the getter and so must match the stored type. For example, an
	 * Integer default on a String key throws ClassCastException.
	 */
	public static Object getValue(String key, Object value) {
		SharedPreferences share = getSP();

		if (value instanceof Integer) {
			return share.getInt(key, (int) value);
		} else if (value instanceof Long) {
			return share.getLong(key, (long) value);
		} else if (value instanceof Float) {
			return share.getFloat(key, (float) value);
		} else if (value instanceof Boolean) {
			return share.getBoolean(key, (boolean) value);
		} else if (value instanceof Set) {
			return share.getStringSet(key, (Set<String>) value);
		} else {
			return share.getString(key, (String) value);
		}
	}

	public static String getString(String key, String value) {
		SharedPreferences share = getSP();
		return share.getString(key, value);

	}
}
