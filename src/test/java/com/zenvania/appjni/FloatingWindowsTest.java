/*
 * Checks the floating-window jobs against Robolectric's window manager. Each test calls an
 * AppJNIHelper job, then uses await to run the main looper until the expected number of windows is
 * shown. A HUD is keyed by its id, so a second showHUD with the same id updates that view.
 * dismissUI removes HUDs, audio layers and dialogs alike.
 */
package com.zenvania.appjni;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class FloatingWindowsTest extends WindowJobCase {
    @Test
    public void toastShowsForItsTime() {
        AppJNIHelper.toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // The toast is checked only after the main looper has idled 1500 ms of simulated time,
        // when it has run out and reports cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }

    @Test
    public void showHUDUpdatesByIdThenHideHUD() throws Exception {
        assertEquals(0, AppJNIHelper.showHUD(7, null, 10, 20, "hp", 200, 0xFF0000, 1, 0, 12,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE));
        TextView hud = (TextView) await(1).get(0);
        // The colour is passed as 0xFF0000 and read back as 0xFFFF0000, so the job sets the alpha
        // to full.
        assertEquals(0xFFFF0000, hud.getCurrentTextColor());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) hud.getLayoutParams();
        assertEquals(20, lp.y);
        int flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // Masking with both bits checks that each is set while ignoring any other flags the job
        // adds.
        assertEquals(flags, lp.flags & flags);

        AppJNIHelper.showHUD(7, null, 10, 20, "mp", 200, 0, 0, 0, 12, 0);
        assertSame(hud, await(1).get(0));
        assertEquals("mp", hud.getText().toString());
        assertEquals(0, AppJNIHelper.hideHUD(7));
        await(0);
        // Once the HUD with id 7 is gone, hiding it again returns -1.
        assertEquals(-1, AppJNIHelper.hideHUD(7));
    }

    @Test
    public void showAudioViewShowsOneUntouchableLayer() throws Exception {
        AppJNIHelper.showAudioView("[{\"x\":5,\"y\":6}]");
        AppJNIHelper.showAudioView("[{\"x\":7,\"y\":8}]");
        View layer = await(1).get(0);
        AppJNIHelper.showAudioView("not json");
        // Bad JSON leaves the same single layer in place, just as the second valid call did.
        assertSame(layer, await(1).get(0));
        assertTrue((((WindowManager.LayoutParams) layer.getLayoutParams()).flags
                & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
    }

    @Test
    public void dismissUIClosesEveryFloatingView() throws Exception {
        AppJNIHelper.showHUD(1, null, 0, 0, "a", 100, 0, 0, 0, 12, 0);
        AppJNIHelper.showAudioView("[]");
        AppJNIHelper.dialog("message", 0);
        await(3);
        assertEquals(0, AppJNIHelper.dismissUI());
        await(0);
    }
}
