package com.zenvania.appui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.zenvania.apputils.ContextFinder;

import java.util.ArrayList;
import java.util.List;

/** Keeps the floating windows. Callable from any thread; the window work runs on the main thread. */
public class ae {
    private static final List<View> sShown = new ArrayList<View>();

    private static WindowManager b() {
        return (WindowManager) ContextFinder.getApplication().getSystemService(Context.WINDOW_SERVICE);
    }

    /** Shows the view, or updates its layout when it is shown already. */
    public static void a(final View view, final WindowManager.LayoutParams lp) {
        new ax().a(new Runnable() {
            @Override
            public void run() {
                if (sShown.contains(view)) {
                    b().updateViewLayout(view, lp);
                } else {
                    b().addView(view, lp);
                    sShown.add(view);
                }
            }
        });
    }

    /** Removes the view when it is shown. */
    public static void a(final View view) {
        new ax().a(new Runnable() {
            @Override
            public void run() {
                if (sShown.remove(view))
                    b().removeView(view);
            }
        });
    }

    public static void c() {
        new ax().a(new Runnable() {
            @Override
            public void run() {
                for (View view : sShown)
                    b().removeView(view);
                sShown.clear();
            }
        });
    }
}
