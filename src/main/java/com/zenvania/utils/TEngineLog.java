/*
 * Logs formatted messages under one tag. String.format throws when the args don't fit the format.
 */
package com.zenvania.utils;

import android.util.Log;

public class TEngineLog {
    private static final String TAG = "TEngine";

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }
}
