package com.torvatec.utils;

public class StausCodeUtil {
    /**
     * Short message for an HTTP status code; 0 means no connection was made.
     */
    public static String getStausCode(int statusCode) {
        switch (statusCode) {
            case 0:
                return "网络连接失败，请检查网络";
            case 404:
                return "请求的资源不存在(404)";
            case 500:
                return "服务器内部错误(500)";
            default:
                return "请求失败，错误码：" + statusCode;
        }
    }
}
