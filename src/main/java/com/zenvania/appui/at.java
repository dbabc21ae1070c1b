/*
 * Shows a toast for about ms milliseconds.
 */
package com.zenvania.appui;

import android.os.Handler;
import android.widget.Toast;

import com.zenvania.apputils.ContextFinder;

public class at {
    /** A toast with that text, shown for ms milliseconds. */
    public static void a(final String text, final int ms) {
        new ax().a(new Runnable() {
            @Override
            public void run() {
                // Above 2000 ms it picks the long length, else the short one. For example, 1500
                // gives short.
                final Toast toast = Toast.makeText(ContextFinder.getApplication(), text,
                        ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.show();
                // The handler is bound to the main looper because ax runs this there. cancel can
                // end the toast early but cannot keep it past its length.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, ms);
            }
        });
    }
}
