/*
 * Groups five public static, non-final string settings, an application id and four position ids,
 * so any class can read or reassign them at run time.
 */
package com.tellanex.wbzdd;

public class Constans {
    public static String VIVO_APPID ="YOUR_VIVO_APP_ID";
    public static String SPLASH_POSITION_ID="YOUR_SPLASH_POSITION_ID";
    public static String VIVO_BANNER_ID="YOUR_VIVO_BANNER_ID";
    public static String VIVO_INTERSTIAL_ID="YOUR_VIVO_INTERSTITIAL_ID";
    public static String NATIVE_POSITION_ID="YOUR_NATIVE_POSITION_ID";
}
