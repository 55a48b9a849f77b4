/*
 * Static request helpers that build form parameters for each remote action and send them through
 * the shared AsyncHttpClientUtil instance, so every method returns at once and its outcome arrives
 * later through a callback. Most methods wrap the response in an anonymous handler that passes the
 * raw body bytes to CallBack.onSuccess, or the body and Throwable to CallBack.onFailure, and drop
 * the status code and headers. The news methods instead give a ModelCallBack to a BaseBack.get
 * handler typed to NewsBean, and banner parses the body itself into BannerModel items. Full URLs
 * are formed at call time by joining a base field with a path field. Signed-in actions read
 * userid, username and rnd from preferences through the passed Context and send them with each
 * request.
 */
package com.renratia.app.licaizixun.util;

import android.content.Context;
import android.util.Log;

import com.renratia.app.licaizixun.bean.BannerModel;
import com.renratia.app.licaizixun.bean.NewsBean;
import com.renratia.app.utillibrary.other.SharedPreferencesUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torvatec.utils.AsyncHttpClientUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * @desc 接口访问服务
 */
public class DataServer {

    /**
     * Public and non-final, and read at every call rather than cached, so assigning a new value
     * redirects every later request built on it.
     */
    public static String URL_BASE_LICAI = "https://www.finance-site.example";
    private static String URL_MORE = "/e/extend/json/json.php";    //用于获取理财更多服务的链接地址
    private static String URL_ZIXUN = "/json/lcsq/lczx.json";      //用于获取理财资讯获取最新消息的链接
    private static String URL_GUSHI = "/json/lcsq/lcgs.json";      //用于获取理财更多的股市导航链接地址
    private static String URL_TOUZI = "/json/lcsq/gptz.json";      //用于获取理财更多的股票投资新手入门的链接地址
    private static String URL_LICAI = "/json/lcsq/yhlc.json";      //用于获取理财更多的锐汇理财的链接地址
    private static String URL_QIHUO = "/json/lcsq/qhkt.json";      //用于获取理财更多的期货开户的链接地址
    private static String URL_WAIHUI = "/json/lcsq/whkt.json";     //用于获取理财更多的外汇开户的链接地址
    public static int SIZE = 10;

    //获取理财时区新闻资讯
    public static void requestNewsDatas(int type, final ModelCallBack callBack) {
        // The order of this array gives type its meaning: 0 selects URL_ZIXUN through 5 for
        // URL_WAIHUI, so type 2 requests URL_BASE_LICAI followed by the gptz.json path. A type
        // outside 0..5 throws ArrayIndexOutOfBoundsException here, before any request is sent.
        String[] url = {URL_ZIXUN, URL_GUSHI, URL_TOUZI, URL_LICAI, URL_QIHUO, URL_WAIHUI};
        // The response is interpreted by the handler from BaseBack.get with NewsBean as the target
        // type, and callBack receives whatever that handler delivers.
        AsyncHttpClientUtil.getInstance().get(URL_BASE_LICAI + url[type], BaseBack.get(NewsBean.class, callBack));
    }

    /*
     * 理财时区服务端接口地址
     */
    private static String URL_NEWS = "https://route.showapi.com/109-35";    //用于获取新闻
    /*
     * 快速财经服务端接口地址
     */
    private static String URL_GLOBAL_INFO = "http://dy.data-feed.example/pdc";     //用于获取全球信息

    /*
     *  国际足坛服务端接口地址
     */
    private static String URL_HOME_INFO_HEAD = "http://sport.community.example:8090"; //用于获取主页首页数据
    /**
     * Positional format pattern: String.format(URL_HOME_INFO, "a", "b") gives "/json/a/b.json",
     * with the first argument filling %1$s and the second %2$s.
     */
    private static String URL_HOME_INFO = "/json/%1$s/%2$s.json";  //用于获取主页数据

    /**
     * Same path as URL_MORE, but requestHomeInfoDatasMore pairs it with URL_HOME_INFO_HEAD instead
     * of URL_BASE_LICAI.
     */
    private static String URL_LOAD_MORE = "/e/extend/json/json.php";  //用于获取主页更多数据
    /*
     * 社区服务端接口地址
     */
    public static String URL_BASE = "https://pvp.community.example:8099";   //服务器地址
    private static String URL_HOME = "/e/DoInfo/ecms.php";     //用于获取主页信息
    /**
     * Shared by registration, login, logout, profile and password edits and all favourite actions;
     * the enews parameter, not the path, selects which action the request asks for.
     */
    private static String URL_USER = "/e/member/doaction.php";    //用于处理用户注册、登录、修改信息、修改密码的服务
    private static String URL_FEEDBACK = "/e/enews/index.php";    //用于处理用户反馈的服务
    /**
     * Shared by reading and adding comments; enews GetPlList or AddAppPl picks the action.
     */
    private static String URL_COMMENT = "/e/pl/doaction.php";    //用于处理评论 收藏 关注的服务
    /**
     * A complete URL rather than a path, so banner uses it without any base prefix.
     */
    private static String URL_BANNER = "http://ad.app-ads.example:8090/appad/wzlygl/index.json";    //用于banner
    public static String URL_MINE = "/e/extend/json/sz.php";    //用于获取上证指数插件

    //获取主页信息
    public static void requestHomeInfoDatas(String sid, String classid, final CallBack callBack) {
        // sid and classid are passed through unchanged as strings, and enews "show" selects the
        // action on the URL_MORE endpoint under URL_BASE_LICAI.
        RequestParams params = new RequestParams();
        params.put("enews", "show");
        params.put("sid", sid);
        params.put("classid", classid);
        AsyncHttpClientUtil.getInstance().get(URL_BASE_LICAI + URL_MORE, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is forwarded as raw bytes, and parsing is left to the caller's
                // CallBack.
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure, bytes may hold an error body or nothing, and throwable carries the
                // cause; both go to the caller unchanged.
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //获取更多主页信息
    public static void requestHomeInfoDatasMore(int pager, int classid, final ModelCallBack callBack) {
        RequestParams urlParams = new RequestParams();
        urlParams.put("enews", "list");
        // Integers are turned into text by string concatenation, so pager 3 is sent as star=3 and
        // classid 12 as classid=12.
        urlParams.put("star", "" + pager);
        urlParams.put("classid", "" + classid);
        // Unlike requestHomeInfoDatas, this call builds on URL_HOME_INFO_HEAD and decodes through
        // BaseBack.get into NewsBean for a ModelCallBack.
        AsyncHttpClientUtil.getInstance().get(URL_HOME_INFO_HEAD + URL_LOAD_MORE, urlParams, BaseBack.get(NewsBean.class, callBack));
    }

    /*******************************************
     * 社区服务端接口
     **************************************************************/

    //注册
    public static void regist(String userName, String password, String rePassWord, String email, String userPic, String trueName, String phone, final CallBack callBack) {
        // Every field is passed through as given, including both password copies, so any matching
        // or format rule must be applied by the caller or the server.
        RequestParams urlParams = new RequestParams();
        urlParams.put("enews", "register");
        urlParams.put("username", userName);
        urlParams.put("password", password);
        urlParams.put("repassword", rePassWord);
        urlParams.put("email", email);
        urlParams.put("userpic", userPic);
        urlParams.put("truename", trueName);
        urlParams.put("phone", phone);
        // Sent as POST, so the parameters travel in the request body rather than the query string.
        AsyncHttpClientUtil.getInstance().post(URL_BASE + URL_USER, urlParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //登录
    public static void login(String userName, String passWord, final CallBack callBack) {
        RequestParams urlParams = new RequestParams();
        urlParams.put("enews", "login");
        urlParams.put("username", userName);
        urlParams.put("password", passWord);
        // Posted like regist, on the same URL_USER path; the result bytes go to callBack for the
        // caller to parse.
        AsyncHttpClientUtil.getInstance().post(URL_BASE + URL_USER, urlParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //退出登录
    public static void signOut(Context context, final CallBack callBack) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("enews", "exit");
        // The three session values come from preferences through the given Context. When a key has
        // never been stored, the empty-string default is sent in its place and the request still
        // goes out.
        requestParams.put("userid", SharedPreferencesUtils.getPrefString(context, "userid", ""));
        requestParams.put("username", SharedPreferencesUtils.getPrefString(context, "username", ""));
        requestParams.put("rnd", SharedPreferencesUtils.getPrefString(context, "rnd", ""));
        // Sent as GET, so the session values appear in the query string.
        AsyncHttpClientUtil.getInstance().get(URL_BASE + URL_USER, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //修改基本信息
    public static void changeInfo(Context context, String truename, String phone, String saytext, final CallBack callBack) {
        // Sends the same session values as signOut, followed by the three editable profile fields,
        // all under enews EditInfo.
        RequestParams requestParams = new RequestParams();
        requestParams.put("enews", "EditInfo");
        requestParams.put("userid", SharedPreferencesUtils.getPrefString(context, "userid", ""));
        requestParams.put("username", SharedPreferencesUtils.getPrefString(context, "username", ""));
        requestParams.put("rnd", SharedPreferencesUtils.getPrefString(context, "rnd", ""));
        requestParams.put("truename", truename);
        requestParams.put("phone", phone);
        requestParams.put("saytext", saytext);
        AsyncHttpClientUtil.getInstance().get(URL_BASE + URL_USER, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //修改密码
    public static void changePassWord(Context context, String oldPassWord, String passWord, String rePassWord, final CallBack callBack) {
        RequestParams urlParams = new RequestParams();
        // Posted like regist; the old password and both copies of the new one travel with the
        // session values.
        urlParams.put("enews", "EditSafeInfo");
        urlParams.put("userid", SharedPreferencesUtils.getPrefString(context, "userid", ""));
        urlParams.put("username", SharedPreferencesUtils.getPrefString(context, "username", ""));
        urlParams.put("rnd", SharedPreferencesUtils.getPrefString(context, "rnd", ""));
        urlParams.put("oldpassword", oldPassWord);
        urlParams.put("password", passWord);
        urlParams.put("repassword", rePassWord);
        AsyncHttpClientUtil.getInstance().post(URL_BASE + URL_USER, urlParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //反馈
    public static void requestFeedBack(Context context, String phone, String sayText, final CallBack callBack) {
        RequestParams urlParams = new RequestParams();
        urlParams.put("enews", "AddFeedback");
        urlParams.put("userid", SharedPreferencesUtils.getPrefString(context, "userid", ""));
        urlParams.put("username", SharedPreferencesUtils.getPrefString(context, "username", ""));
        urlParams.put("rnd", SharedPreferencesUtils.getPrefString(context, "rnd", ""));
        // A fixed bid value is sent with every feedback, and the phone argument goes out under the
        // key mycall.
        urlParams.put("bid", "2");
        urlParams.put("mycall", phone);// 联系方式
        urlParams.put("saytext", sayText);  //内容
        // Feedback uses its own URL_FEEDBACK path rather than URL_USER.
        AsyncHttpClientUtil.getInstance().get(URL_BASE + URL_FEEDBACK, urlParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //搜索用到
    public static void requestSearchList(int pager, String keyWord, final CallBack callBack) {
        RequestParams urlParams = new RequestParams();
        // Search and requestCommunityList share enews GetList on URL_HOME and differ only in
        // sending keyword or classid alongside the page number.
        urlParams.put("enews", "GetList");
        urlParams.put("page", "" + pager);
        urlParams.put("keyword", keyWord);
        AsyncHttpClientUtil.getInstance().get(URL_BASE + URL_HOME, urlParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //发现页面加载数据
    public static void requestCommunityList(int pager, int classId, final CallBack callBack) {
        RequestParams urlParams = new RequestParams();
        urlParams.put("enews", "GetList");
        urlParams.put("page", "" + pager);
        urlParams.put("classid", "" + classId);
        AsyncHttpClientUtil.getInstance().get(URL_BASE + URL_HOME, urlParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //请求评论列表
    public static void requestCommentList(int pager, String aid, String classId, final CallBack callBack) {
        // Declared final because the success handler below reads it to log the full request.
        final RequestParams urlParams = new RequestParams();
        urlParams.put("enews", "GetPlList");
        urlParams.put("page", "" + pager);
        urlParams.put("id", aid);
        urlParams.put("classid", classId);
        AsyncHttpClientUtil.getInstance().get(URL_BASE + URL_COMMENT, urlParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Logs the base URL, the path and the parameters' toString form, joined by '?',
                // each time a comment list loads.
                Log.e("onSuccess : ", URL_BASE + URL_COMMENT + "?" + urlParams.toString());
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //提交评论
    public static void requestComment(Context context, String aid, String classId, String sayText, final CallBack callBack) {
        RequestParams urlParams = new RequestParams();
        // Adding a comment needs the session values plus the article id, its classid and the text,
        // the same id and classid pair that requestCommentList sends.
        urlParams.put("enews", "AddAppPl");
        urlParams.put("userid", SharedPreferencesUtils.getPrefString(context, "userid", ""));
        urlParams.put("username", SharedPreferencesUtils.getPrefString(context, "username", ""));
        urlParams.put("rnd", SharedPreferencesUtils.getPrefString(context, "rnd", ""));
        urlParams.put("id", aid);
        urlParams.put("classid", classId);
        urlParams.put("saytext", sayText);
        AsyncHttpClientUtil.getInstance().get(URL_BASE + URL_COMMENT, urlParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //获取收藏列表
    public static void requestFavaList(Context context, int pager, final CallBack callBack) {
        RequestParams urlParams = new RequestParams();
        urlParams.put("enews", "GetFavaList");
        urlParams.put("userid", SharedPreferencesUtils.getPrefString(context, "userid", ""));
        urlParams.put("username", SharedPreferencesUtils.getPrefString(context, "username", ""));
        urlParams.put("rnd", SharedPreferencesUtils.getPrefString(context, "rnd", ""));
        // cid is fixed at "0" here and in requestFava.
        urlParams.put("cid", "0");
        urlParams.put("page", "" + pager);
        AsyncHttpClientUtil.getInstance().get(URL_BASE + URL_USER, urlParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //收藏文章
    public static void requestFava(Context context, String aid, String classId, final CallBack callBack) {
        // Favourites go to URL_USER, not URL_COMMENT, with enews AddFava.
        RequestParams urlParams = new RequestParams();
        urlParams.put("enews", "AddFava");
        urlParams.put("userid", SharedPreferencesUtils.getPrefString(context, "userid", ""));
        urlParams.put("username", SharedPreferencesUtils.getPrefString(context, "username", ""));
        urlParams.put("rnd", SharedPreferencesUtils.getPrefString(context, "rnd", ""));
        urlParams.put("id", aid);
        urlParams.put("cid", "0");
        urlParams.put("classid", classId);
        AsyncHttpClientUtil.getInstance().get(URL_BASE + URL_USER, urlParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //删除收藏
    public static void delFava(Context context, String favaid, final CallBack callBack) {
        RequestParams urlParams = new RequestParams();
        urlParams.put("enews", "DelFava");
        urlParams.put("userid", SharedPreferencesUtils.getPrefString(context, "userid", ""));
        urlParams.put("username", SharedPreferencesUtils.getPrefString(context, "username", ""));
        urlParams.put("rnd", SharedPreferencesUtils.getPrefString(context, "rnd", ""));
        // favaid is sent as given; delFavaAll takes the same key as an int and converts it by
        // concatenation, so 7 becomes "7".
        urlParams.put("favaid", favaid);
        AsyncHttpClientUtil.getInstance().get(URL_BASE + URL_USER, urlParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }

    //删除收藏全部
    public static void delFavaAll(Context context, int favaid, final CallBack callBack) {
        RequestParams urlParams = new RequestParams();
        // Uses enews DelFava_All instead of DelFava and is otherwise built like delFava.
        urlParams.put("enews", "DelFava_All");
        urlParams.put("userid", SharedPreferencesUtils.getPrefString(context, "userid", ""));
        urlParams.put("username", SharedPreferencesUtils.getPrefString(context, "username", ""));
        urlParams.put("rnd", SharedPreferencesUtils.getPrefString(context, "rnd", ""));
        urlParams.put("favaid", "" + favaid);
        AsyncHttpClientUtil.getInstance().get(URL_BASE + URL_USER, urlParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                callBack.onSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                callBack.onFailure(bytes, throwable);
            }
        });
    }


    /**
     * Banner results arrive already parsed into BannerModel items, unlike CallBack, which receives
     * raw bytes.
     */
    public interface CallBackBanner {
        void onSuccess(List<BannerModel> banners);

        void onFailure(byte[] bytes, Throwable throwable);
    }


    /**
     * Fetches URL_BANNER with no parameters and turns the JSON array body into BannerModel objects
     * before reporting.
     */
    public static void banner(final CallBackBanner callBack) {
        AsyncHttpClientUtil.getInstance().get(URL_BANNER, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the bytes with the platform default charset.
                String response = new String(bytes);
                ArrayList<BannerModel> listimg = new ArrayList<>();
                try {
                    // The body must be a top-level JSON array of objects; an empty array yields
                    // onSuccess with an empty list.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(index);
                        // getString throws JSONException if title or titlepic is missing from any
                        // element, which stops the whole parse.
                        String title = jsonObject.getString("title");
                        String titlepic = jsonObject.getString("titlepic");
                        // The constructor takes the picture first and the title second.
                        BannerModel bannerUrl = new BannerModel(titlepic, title);
                        listimg.add(bannerUrl);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any parse error reports failure with the original bytes and the exception.
                    // The return keeps onSuccess from also firing, so items parsed before the
                    // error are dropped.
                    callBack.onFailure(bytes, e);
                    return;
                }

                // Reached only when every element parsed, so the list is complete: a three-element
                // array gives three models in array order.
                callBack.onSuccess(listimg);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network or HTTP failures skip parsing and are forwarded as they are.
                callBack.onFailure(bytes, throwable);
            }
        });
    }
}
