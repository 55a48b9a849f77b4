/*
 * Wraps each server request the app makes as a static method that reports back through one of the
 * nested callback interfaces. Most methods fill a parameter map whose "enews" entry names the
 * server action and send it to BaseUrl + MemberPath with OkHttpUtils. They pass the expected bean
 * class to BaseCallBack and cast the result to the type the callback takes. AD instead GETs a JSON
 * array from BaseAdvertUrl and parses it itself with Gson. Calls tied to a signed-in user expect
 * userid, username and rnd in the first three slots of their info array, and every failure reaches
 * the caller as a bare onFailure().
 */
package com.renratia.app.licaizixun.engine;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renratia.app.licaizixun.bean.AdvertBean;
import com.renratia.app.licaizixun.bean.FavaBean;
import com.renratia.app.licaizixun.bean.MessageBean;
import com.renratia.app.licaizixun.bean.UserBean;
import com.renratia.app.licaizixun.bean.UserInfo;
import com.renratia.app.licaizixun.net.BaseCallBack;
import com.renratia.app.licaizixun.net.OkHttpUtils;
import com.renratia.app.licaizixun.net.builder.PostFormBuilder;
import com.renratia.app.licaizixun.net.callback.StringCallback;
import com.renratia.app.utillibrary.other.MyProgressDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 网络接口调用类
 * 
 */
public class NetUtil {
	/**
	 * These fields are public, static and not final, so reassigning one changes the address of
	 * every request built after it; each account and favourites call here joins BaseUrl with
	 * MemberPath.
	 */
	public static String BaseUrl = "https://news-api.example:8099/";
	public static String InfoPath = "e/DoInfo/ecms.php";
	public static String MemberPath = "e/member/doaction.php";
	/**
	 * Only AD reads this host.
	 */
	public static String BaseAdvertUrl = "http://promo-api.example:8090/";

	/**
	 * 广告页信息
	 */
	public static void AD(Context mContext,
			final AdvertCallBack mCallBack) {
		// StringCallback hands back the raw body, so AD parses the JSON itself instead of passing
		// a bean class as the other methods do.
		OkHttpUtils.get()
				.url(BaseAdvertUrl + "appad/gjbjy/index.json")
				.build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e,
							String errMsg) {
						mCallBack.onFailure();
					}

					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						// The anonymous TypeToken subclass keeps the generic type
						// ArrayList<AdvertBean> at runtime, which type erasure would otherwise
						// lose, so Gson can build a list of AdvertBean rather than generic maps.
						Type type = new TypeToken<ArrayList<AdvertBean>>() {
						}.getType();

						List<AdvertBean> list = gson.fromJson(response, type);
						mCallBack.onSuccess(list);
					}
				}, mContext);
	}

	/**
	 * 登录
	 */
	public static void login(Context mContext, String username, String password,
			final UserCallBack mCallBack) {
		// Login is sent as a POST form with a fixed "type" of "4", the same value that register
		// and EditSafeInfo send.
		Map<String, String> map = new HashMap<String, String>();
		map.put("enews", "login");
		map.put("username", username);
		map.put("password", password);
		map.put("type", "4");

		OkHttpUtils.post().url(BaseUrl + MemberPath).params(map).build()
				.execute(new BaseCallBack() {
					@Override
					public void onError(Call call, Exception e, String errMsg) {
						mCallBack.onFailure();
					}

					@Override
					public void onResponse(Object response) {
						// The cast only holds because UserBean.class is passed to execute below;
						// if the two are changed separately, this line throws ClassCastException.
						mCallBack.onSuccess((UserBean) response);
					}
				}, UserBean.class, mContext);

	}

	/**
	 * 注册
	 */
	public static void register(Context mContext, String[] info,
			final UserCallBack mCallBack) {
		// info must hold at least seven entries in this order (username, password, repassword,
		// email, userpicfile, truename, phone); a shorter array throws
		// ArrayIndexOutOfBoundsException before any request is made.
		Map<String, String> map = new HashMap<String, String>();
		map.put("enews", "register");
		map.put("username", info[0]);
		map.put("password", info[1]);
		map.put("repassword", info[2]);
		map.put("email", info[3]);
		map.put("userpicfile", info[4]);
		map.put("truename", info[5]);
		map.put("phone", info[6]);
		map.put("type", "4");

		OkHttpUtils.post().url(BaseUrl + MemberPath).params(map).build()
				.execute(new BaseCallBack() {
					@Override
					public void onError(Call call, Exception e, String errMsg) {
						mCallBack.onFailure();
					}

					@Override
					public void onResponse(Object response) {
						mCallBack.onSuccess((UserBean) response);
					}
				}, UserBean.class, mContext);

	}

	/**
	 * 退出
	 */
	public static void exit(Context mContext, String[] info,
			final OnMessageCallBack mCallBack) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("enews", "exit");
		map.put("userid", info[0]);
		map.put("username", info[1]);
		map.put("rnd", info[2]);

		// Unlike login and register, this and the favourites calls use GET, so the map goes out as
		// query parameters.
		OkHttpUtils.get().url(BaseUrl + MemberPath).params(map).build()
				.execute(new BaseCallBack() {
					@Override
					public void onError(Call call, Exception e, String errMsg) {
						mCallBack.onFailure();
					}

					@Override
					public void onResponse(Object response) {
						mCallBack.onSuccess((MessageBean) response);
					}
				}, MessageBean.class, mContext);

	}

	/**
	 * 修改个人信息
	 */
	public static void EditInfo(Context mContext, String[] message,
			UserInfo info, File bitmap, final UserCallBack mCallBack) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("enews", "EditInfo");
		// Concatenating with "" turns the user id into a string because the map only holds
		// strings.
		map.put("userid", info.getUserid() + "");
		map.put("username", info.getUsername());
		map.put("rnd", info.getRnd());
		// message is an optional single field to change, and only its first two slots are read;
		// for example {"truename", "Li"} adds truename=Li to the request.
		if (message != null) {
			map.put(message[0], message[1]);
		}
		// The builder is kept in a variable so that the picture can be attached conditionally
		// before build() is called.
		PostFormBuilder params = OkHttpUtils.post().url(BaseUrl + MemberPath)
				.params(map);
		Log.e("main", "" + map.keySet().toString());
		if (bitmap != null) {
			// The file is uploaded under the form field "userpic" with the fixed file name
			// "MyPic.png", whatever the local file is called.
			params.addFile("userpic", "MyPic.png", bitmap);
		}
		params.build().execute(new BaseCallBack() {
			@Override
			public void onError(Call call, Exception e, String errMsg) {
				// Within this class only EditInfo hides MyProgressDialog, and it does so on both
				// outcomes before notifying the caller, so callers are expected to have shown the
				// dialog first.
				MyProgressDialog.dialogHide();
				mCallBack.onFailure();
			}

			@Override
			public void onResponse(Object response) {
				MyProgressDialog.dialogHide();
				mCallBack.onSuccess((UserBean) response);
			}
		}, UserBean.class, mContext);

	}

	/**
	 * 修改安全信息(密码)
	 */
	public static void EditSafeInfo(Context mContext, String[] info,
			final OnMessageCallBack mCallBack) {
		// info needs six entries: the session triple, then oldpassword, password and repassword.
		Map<String, String> map = new HashMap<String, String>();
		map.put("enews", "EditSafeInfo");
		map.put("userid", info[0]);
		map.put("username", info[1]);
		map.put("rnd", info[2]);
		map.put("oldpassword", info[3]);
		map.put("password", info[4]);
		map.put("repassword", info[5]);
		map.put("type", "4");

		OkHttpUtils.post().url(BaseUrl + MemberPath).params(map).build()
				.execute(new BaseCallBack() {
					@Override
					public void onError(Call call, Exception e, String errMsg) {
						mCallBack.onFailure();
					}

					@Override
					public void onResponse(Object response) {
						mCallBack.onSuccess((MessageBean) response);
					}
				}, MessageBean.class, mContext);

	}

	/**
	 * 收藏
	 */
	public static void AddFava(Context mContext, String[] info,
			final OnMessageCallBack mCallBack) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("enews", "AddFava");
		map.put("userid", info[0]);
		map.put("username", info[1]);
		map.put("rnd", info[2]);
		// Slots 3 and 4 identify the item to save by its id and classid.
		map.put("id", info[3]);
		map.put("classid", info[4]);

		OkHttpUtils.get().url(BaseUrl + MemberPath).params(map).build()
				.execute(new BaseCallBack() {
					@Override
					public void onError(Call call, Exception e, String errMsg) {
						mCallBack.onFailure();
					}

					@Override
					public void onResponse(Object response) {
						mCallBack.onSuccess((MessageBean) response);
					}
				}, MessageBean.class, mContext);

	}

	/**
	 * 编辑模式下删除收藏
	 */
	public static void DelFava_All(Context mContext, String[] info,
			final OnMessageCallBack mCallBack) {
		Map<String, String> map = new HashMap<String, String>();
		// DelFava_All and DelFava send the same fields and differ only in the "enews" action, so
		// the server decides how favaid is treated.
		map.put("enews", "DelFava_All");
		map.put("userid", info[0]);
		map.put("username", info[1]);
		map.put("rnd", info[2]);
		map.put("favaid", info[3]);

		OkHttpUtils.get().url(BaseUrl + MemberPath).params(map).build()
				.execute(new BaseCallBack() {
					@Override
					public void onError(Call call, Exception e, String errMsg) {
						mCallBack.onFailure();
					}

					@Override
					public void onResponse(Object response) {
						mCallBack.onSuccess((MessageBean) response);
					}
				}, MessageBean.class, mContext);

	}

	/**
	 * 删除收藏
	 */
	public static void DelFava(Context mContext, String[] info,
			final OnMessageCallBack mCallBack) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("enews", "DelFava");
		map.put("userid", info[0]);
		map.put("username", info[1]);
		map.put("rnd", info[2]);
		map.put("favaid", info[3]);

		OkHttpUtils.get().url(BaseUrl + MemberPath).params(map).build()
				.execute(new BaseCallBack() {
					@Override
					public void onError(Call call, Exception e, String errMsg) {
						mCallBack.onFailure();
					}

					@Override
					public void onResponse(Object response) {
						mCallBack.onSuccess((MessageBean) response);
					}
				}, MessageBean.class, mContext);

	}

	/**
	 * 我的收藏
	 */
	public static void GetFavaList(Context mContext, String[] info,
			final OnFavaCallBack mCallBack) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("enews", "GetFavaList");
		map.put("userid", info[0]);
		map.put("username", info[1]);
		map.put("rnd", info[2]);
		// "type" is fixed at "1"; info[3] and info[4] carry the category id and the page number,
		// both as strings.
		map.put("type", "1");
		map.put("cid", info[3]);
		map.put("page", info[4]);

		OkHttpUtils.get().url(BaseUrl + MemberPath).params(map).build()
				.execute(new BaseCallBack() {
					@Override
					public void onError(Call call, Exception e, String errMsg) {
						mCallBack.onFailure();
					}

					@Override
					public void onResponse(Object response) {
						mCallBack.onSuccess((FavaBean) response);
					}
				}, FavaBean.class, mContext);

	}

	/**
	 * 广告页回调
	 * 
	 */
	public interface AdvertCallBack {
		void onFailure();

		void onSuccess(List<AdvertBean> list);
	}

	/**
	 * 获取搜索结果回调
	 * 
	 */
	public interface OnGetSearchListCallBack {
		void onFailure();

		void onSuccess(MessageBean info);
	}

	/**
	 * 编辑信息回调
	 * 
	 */
	public interface OnEditInfoCallBack {
		void onFailure();

		void onSuccess(MessageBean info);
	}

	/**
	 * 返回String数据回调
	 * 
	 */
	public interface OnMessageCallBack {
		void onFailure();

		/**
		 * Receives the MessageBean from exit, EditSafeInfo, AddFava, DelFava_All and DelFava.
		 */
		void onSuccess(MessageBean info);
	}

	/**
	 * 登录、注册接口回调
	 * 
	 */
	public interface UserCallBack {
		void onFailure();

		/**
		 * Receives the UserBean from login, register and EditInfo.
		 */
		void onSuccess(UserBean info);
	}

	/**
	 * 我的收藏接口回调
	 * 
	 */
	public interface OnFavaCallBack {
		void onFailure();

		/**
		 * Receives the FavaBean from GetFavaList.
		 */
		void onSuccess(FavaBean info);
	}
}
