package com.zenvania.apputils;

import android.content.Context;
import android.content.Intent;

public class a {
    /** Starts the app with that package name; false when it has no launch intent. */
    public static boolean a(String bundleId, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(bundleId);
        if (intent == null)
            return false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
