/*
 * Holds shared string constants, grouped by the Chinese section comments into news, layout, login,
 * register and favourites, plus two public arrays of numeric ids and home-screen titles. Each
 * value is a literal, case-sensitive string that other code passes along or reads back. Names
 * beginning EXTRA_ are kept apart from names beginning KEY_, even where they hold the same text.
 * Nothing here runs logic or keeps state beyond the two arrays, which stay mutable.
 */
package com.renratia.app.licaizixun.util;

/**
 * Params Key
 */
public class ParamsKey {

    /**
     * Changing a value changes the key itself, so any reader that uses the literal text instead of
     * the constant would stop matching.
     */
    public static final String EXTRA_SZBEAN = "SzBean";
    /**
     * Holds the same text as KEY_TITLE, so the two give identical keys even though they belong to
     * different groups.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_VALUE1 = "value1";
    public static final String EXTRA_VALUE2 = "value2";
    public static final String EXTRA_TYPE = "type";

    public static final String KEY_APIID = "apiId";

    public static final String KEY_SHOWAPI_APPID = "showapi_appid";
    public static final String KEY_SHOWAPI_SIGN = "showapi_sign";

    public static final String KEY_NEED_ALLLIST = "needAllList";
    public static final String KEY_NEED_CONTENT = "needContent";
    public static final String KEY_NEED_HTML = "needHtml";

    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_RN = "rn";
    public static final String KEY_PN = "pn";

    /**
     * Some values are capitalised action names such as GetPlList, while others are lower-case
     * field names; case is part of the string and must be kept exactly.
     */
    public static final String KEY_GET_PLLIST = "GetPlList";
    /*新闻*/
    public static final String KEY_GET_INFO = "GetInfo";
    public static final String KEY_CLASSID = "classid";
    public static final String KEY_ENEWS = "enews";
    public static final String KEY_GETLIST = "GetList";
    public static final String KEY_AREA = "area";                   //地区;
    public static final String KEY_NEWSTEXT = "newstext";           //内容或标准
    public static final String KEY_FIELDS = "fields";               //查询字段
    public static final String KEY_NEWSTIME = "newstime";           //过滤时间;
    public static final String KEY_CP = "cp";                       //排序条件;
    public static final String KEY_PAGENUM = "pagenum";             //返回页数;
    public static final String KEY_PAGE = "page";                   //当前页数;
    public static final String KEY_RND = "rnd";                     //是否使用随机条数(数值为天)
    /*排版*/
    public static final String KEY_CID = "cid";
    public static final String KEY_SID = "sid";
    public static final String KEY_BID = "bid";
    public static final String KEY_KEYWORD = "keyword";                 //关键字;
    public static final String KEY_MAX_RESULT = "maxResult";            //最大要返回的条数;
    /*登录*/
    public static final String KEY_LOGIN = "login";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_MYCALL = "mycall";
    public static final String KEY_PARTNERID = "partnerId";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_OLD_PASSWORD = "oldpassword";
    public static final String KEY_REPASSWORD = "repassword";
    public static final String KEY_TOKEN = "token";
    /**
     * Listed under the login heading, but it is an action name in the same capitalised style as
     * GetInfo, not a field name.
     */
    public static final String KEY_GET_FAVALIST = "GetFavaList";

    public static final String KEY_EDIT_SAFE_INFO = "EditSafeInfo";

    /*注册*/
    public static final String KEY_REGISTER = "register";
    public static final String KEY_USERPIC = "userpic";
    public static final String KEY_NAME = "name";
    public static final String KEY_GROUPNAME = "groupname";
    public static final String KEY_TRUENAME = "truename";
    public static final String KEY_PHONE = "phone";

    /*收藏*/
    public static final String KEY_DEL_FAVA = "DelFava";
    public static final String KEY_ADD_FAVA = "AddFava";
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_FAVA_ID = "favaid";

    public static final String KEY_ADD_FEEDBACK = "AddFeedback";
    public static final String KEY_DEL_FAVA_ALL = "DelFava_All";
    public static final String KEY_ADD_APPPL = "AddAppPl";
    public static final String KEY_SAYTEXT = "saytext";
    
    /**
     * Holds six ids, while HOME_TITLE holds nine labels, so an index that is valid for HOME_TITLE
     * is not always valid here. It is public, static and not final, so any code can replace
     * elements at runtime and every reader sees the change.
     */
    public static int[] CLASS_ID = {263, 264, 265, 266, 267, 268};
    /**
     * The nine labels run in pairs as laid out, but nothing in the code ties a label to an entry
     * of CLASS_ID.
     */
    public static String[] HOME_TITLE = {
            "每日更新", "对战视频",
            "攻略心得", "游戏攻略",
            "英雄图鉴", "装备图鉴",
            "游戏问答", "游戏活动",
            "游戏资讯"
    };
}
