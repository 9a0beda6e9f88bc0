/*
 * Thin wrappers over android.util.Log for error, verbose and info logs under the given tag.
 */
package com.renbevia.velderioModule.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
