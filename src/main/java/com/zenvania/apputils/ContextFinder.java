package com.zenvania.apputils;

import android.content.Context;

/**
 * Finds the running Application for the static JNI entry points, which nobody hands a Context.
 */
public class ContextFinder {
    public static Context getApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
