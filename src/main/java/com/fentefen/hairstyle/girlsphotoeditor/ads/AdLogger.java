/*
 * Offers static logging hooks for ad events; each body is empty, so calls produce no output.
 */
package com.fentefen.hairstyle.girlsphotoeditor.ads;

public class AdLogger {

    public static void logInfo(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logEvent(String tag, String event) {
    }

}
