package com.zenvania.appjni;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvania.apputils.ContextFinder;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** The jobs that show floating windows: each test leaves none shown. */
@RunWith(RobolectricTestRunner.class)
abstract class WindowJobCase {
    @After
    public void dismissUI() throws Exception {
        AppJNIHelper.dismissUI();
        await(0);
    }

    static List<View> shown() {
        ShadowWindowManagerImpl wm = Shadow.extract(ContextFinder.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /** Runs the main looper until the engine thread's window work leaves n windows shown. */
    static List<View> await(int n) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown().size() == n)
                return shown();
            Thread.sleep(10);
        }
        fail("expected " + n + " windows, found " + shown().size());
        return null;
    }

    /** Makes the call from a second thread, as the engine does. */
    static <T> FutureTask<T> engine(Callable<T> call) {
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task).start();
        return task;
    }

    /** The first view under root that shows that text. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }
}
