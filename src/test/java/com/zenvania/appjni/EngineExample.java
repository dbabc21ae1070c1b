/*
 * Drives AppJNIHelper's static jobs one after another under Robolectric, in the way the native
 * engine would call them. It prints each result rather than asserting on it. The battery broadcast
 * is sent first so that getBatteryStatus has a level to report.
 */
package com.zenvania.appjni;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays the native engine's part: calls a few jobs as it would and prints what they return. */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {
    @Test
    public void run() {
        // Sent as a sticky broadcast with level 80 of scale 100, so any later registration for
        // ACTION_BATTERY_CHANGED receives it at once. A registration made before the broadcast
        // would not see these values.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));

        System.out.println("engineAppInit: " + AppJNIHelper.engineAppInit());
        System.out.println("getBatteryStatus: " + AppJNIHelper.getBatteryStatus());
        AppJNIHelper.writePasteboard("hello from the engine");
        System.out.println("readPasteboard: " + AppJNIHelper.readPasteboard());
        System.out.println("showHUD: " + AppJNIHelper.showHUD(1, null, 10, 10, "score 42", 300, 0xFFFFFF, 1, 0, 14, 0));
        System.out.println("getFilePathForTest: " + AppJNIHelper.getFilePathForTest("sample.txt"));
        System.out.println("engineAppFini: " + AppJNIHelper.engineAppFini());
    }
}
