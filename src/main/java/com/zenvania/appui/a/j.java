package com.zenvania.appui.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvania.appui.ae;
import com.zenvania.appui.ax;
import com.zenvania.apputils.ContextFinder;

import java.util.concurrent.CountDownLatch;

/**
 * The base of the floating dialogs. c() shows the dialog and returns at once, a() waits until it
 * closes and returns its answer, b() closes it from any thread.
 */
public abstract class j {
    protected final Context d = ContextFinder.getApplication();
    /** The answer that a() returns. */
    protected volatile String e;
    private final int mType;
    private final int mFlags;
    private final CountDownLatch mClosed = new CountDownLatch(1);
    private View mRoot;

    protected j(int level, int flags) {
        mType = level != 0 ? level : WindowManager.LayoutParams.TYPE_PHONE;
        mFlags = flags;
    }

    /** Builds the dialog's content, on the main thread. */
    protected abstract void a(LinearLayout content);

    public void c() {
        new ax().a(new Runnable() {
            @Override
            public void run() {
                if (mClosed.getCount() == 0)
                    return;
                LinearLayout content = new LinearLayout(d);
                content.setOrientation(LinearLayout.VERTICAL);
                content.setBackgroundColor(Color.WHITE);
                content.setPadding(32, 32, 32, 32);
                a(content);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, mType, mFlags, PixelFormat.TRANSLUCENT);
                mRoot = content;
                ae.a(content, lp);
            }
        });
    }

    public String a() {
        try {
            mClosed.await();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
        return e;
    }

    public void b() {
        mClosed.countDown();
        new ax().a(new Runnable() {
            @Override
            public void run() {
                if (mRoot != null)
                    ae.a(mRoot);
            }
        });
    }

    protected void a(LinearLayout content, String text) {
        TextView view = new TextView(d);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        content.addView(view);
    }

    /** A button that closes the dialog through b(String) with that answer. */
    protected void a(LinearLayout content, String title, final String answer) {
        Button button = new Button(d);
        button.setText(title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b(answer);
            }
        });
        content.addView(button);
    }

    /** Closes the dialog with a button's answer; null keeps the one set. */
    protected void b(String answer) {
        if (answer != null)
            e = answer;
        b();
    }
}
