/*
 * Drives each floating dialog end to end. engine runs an AppJNIHelper call on another thread, and
 * await gives the shown windows once their count matches. find locates a view in a dialog by its
 * text. Each test then presses a button or edits a field on the main thread and checks what the
 * engine call returned. Timeouts of five seconds turn a call that never returns into a failure
 * instead of a hang.
 */
package com.zenvania.appjni;

import static android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/** Each call comes from a second thread, as the engine makes it; the buttons are pressed on the main thread. */
public class DialogsTest extends WindowJobCase {
    private static void click(View dialog, String title) {
        find(dialog, title).performClick();
    }

    @Test
    public void dialogShowsAtItsLevelWithoutWaiting() throws Exception {
        engine(new Callable<Void>() {
            public Void call() { AppJNIHelper.dialog("hello", TYPE_APPLICATION_OVERLAY); return null; }
        }).get(5, SECONDS);
        View dialog = await(1).get(0);
        // The level argument becomes the window type.
        assertEquals(TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) dialog.getLayoutParams()).type);
        click(dialog, "OK");
        // Zero windows after OK means the click closed the dialog.
        await(0);
    }

    @Test
    public void dialogInputAnswersTheTypedText() throws Exception {
        Future<String> answer = engine(new Callable<String>() {
            public String call() { return AppJNIHelper.dialogInput("age", "18", "number"); }
        });
        View dialog = await(1).get(0);
        // The field is found by its default text "18", which the dialog puts in it.
        EditText field = (EditText) find(dialog, "18");
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
        // Whatever the field holds when OK is pressed becomes the answer.
        field.setText("42");
        click(dialog, "OK");
        assertEquals("42", answer.get(5, SECONDS));
    }

    @Test
    public void dialogRetAnswersTheButtonOrZero() throws Exception {
        Callable<Integer> dialogRet = new Callable<Integer>() {
            public Integer call() { return AppJNIHelper.dialogRet("title", "msg", "yes", "no", 0); }
        };
        Future<Integer> answer = engine(dialogRet);
        click(await(1).get(0), "no");
        // "no" is the second button, so the answer is 2.
        assertEquals(2, (int) answer.get(5, SECONDS));
        answer = engine(dialogRet);
        await(1);
        // Closing without a button keeps the preset "0", so the answer is 0.
        AppJNIHelper.dismissUI();
        assertEquals(0, (int) answer.get(5, SECONDS));
    }

    @Test
    public void showUIAnswersTheButtonAndFields() throws Exception {
        final Map<String, Object> extras = new LinkedHashMap<String, Object>();
        extras.put("name", "bob");
        extras.put("city", "paris");
        Future<String> answer = engine(new Callable<String>() {
            public String call() { return AppJNIHelper.showUI("profile", "save,cancel", extras); }
        });
        View dialog = await(1).get(0);
        find(dialog, "bob").setText("alice");
        click(dialog, "cancel");
        // "cancel" is the second title in "save,cancel", so button is 2. The fields follow the
        // extras' insertion order: the edited name and the untouched city.
        assertEquals("{\"button\":2,\"name\":\"alice\",\"city\":\"paris\"}", answer.get(5, SECONDS));
    }

    @Test
    public void showWebViewLoadsTheUrlAndAnswersZero() throws Exception {
        Future<Integer> answer = engine(new Callable<Integer>() {
            public Integer call() { return AppJNIHelper.showWebView("https://localhost/help"); }
        });
        View dialog = await(1).get(0);
        // The WebView is the dialog's first child, placed before the Close button.
        assertEquals("https://localhost/help", shadowOf((WebView) ((ViewGroup) dialog).getChildAt(0)).getLastLoadedUrl());
        click(dialog, "Close");
        // Close answers 0, the same as any other way of closing.
        assertEquals(0, (int) answer.get(5, SECONDS));
    }
}
