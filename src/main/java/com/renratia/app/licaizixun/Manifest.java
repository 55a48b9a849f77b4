/*
 * Exposes the app's custom permission name as a compile-time constant for code that checks or
 * requests it.
 */
package com.renratia.app.licaizixun;

public final class Manifest {
  public static final class permission {
    /**
     * @Description: 自定义广播的权限, 用来过滤极光推送
     */
    public static final String JPUSH_MESSAGE = "com.renratia.app.licaizixun.permission.JPUSH_MESSAGE";
  }
}
