package com.zenvania.appui;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread: at once when already there, else posted to it. */
public class ax {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public void a(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper())
            task.run();
        else
            sMainHandler.post(task);
    }
}
