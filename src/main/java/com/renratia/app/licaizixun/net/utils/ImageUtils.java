/*
 * Declares an empty utility class with no members.
 */
package com.renratia.app.licaizixun.net.utils;

public class ImageUtils {
}
