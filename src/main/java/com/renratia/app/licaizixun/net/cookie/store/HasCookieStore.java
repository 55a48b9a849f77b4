/*
 * Declares one accessor that returns an object's CookieStore.
 */
package com.renratia.app.licaizixun.net.cookie.store;

public interface HasCookieStore
{
    CookieStore getCookieStore();
}
