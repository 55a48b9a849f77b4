/*
 * Declares an empty marker interface that OnLoginLinstener extends.
 */
package com.renratia.app.licaizixun.listener;

public interface OnBaseUIListener {

}
