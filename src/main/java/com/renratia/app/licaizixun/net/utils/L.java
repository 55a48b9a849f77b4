/*
 * Declares an empty class with no fields or methods.
 */
package com.renratia.app.licaizixun.net.utils;

public class L
{
}
