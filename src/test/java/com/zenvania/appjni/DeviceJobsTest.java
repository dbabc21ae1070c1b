/*
 * Robolectric tests of AppJNIHelper's device calls. Each test prepares shadow services, settings,
 * packages or broadcasts on the test Application. It then calls the static helper and checks the
 * answer or the state it leaves behind. Some tests reach private state by reflection where no
 * getter exists.
 */
package com.zenvania.appjni;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * The assertions read services from this Application, so they hold only when the helper
     * reaches this same one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void getBatteryStatus() {
        // Sent sticky so that a later read of ACTION_BATTERY_CHANGED still finds it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        // Expects "1,90": a full status gives the leading 1, and level 45 of scale 50 gives 90
        // percent.
        assertEquals("1,90", AppJNIHelper.getBatteryStatus());
    }

    @Test
    public void getDeviceIMEIAndIMSI() {
        // Before any device id is set, the answer is "" rather than null.
        assertEquals("", AppJNIHelper.getDeviceIMEI());
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("356938035643809");
        shadowOf(tm).setSubscriberId("310260000000000");
        assertEquals("356938035643809", AppJNIHelper.getDeviceIMEI());
        assertEquals("310260000000000", AppJNIHelper.getDeviceIMSI());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void getScreenDPI() {
        // The hdpi qualifier means a density of 240 dpi.
        assertEquals(240, AppJNIHelper.getScreenDPI());
    }

    @Test
    public void inputTextNamesTheDefaultOrFirstEnabledInputMethod() {
        InputMethodInfo first = new InputMethodInfo("com.example.ime", "com.example.ime.Keys", "Keys", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(first));
        // With no default input method set, the answer is the id of the first enabled one. Once
        // DEFAULT_INPUT_METHOD is written below, that setting wins.
        assertEquals(first.getId(), AppJNIHelper.inputText(""));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.other/.Ime");
        assertEquals("com.other/.Ime", AppJNIHelper.inputText(""));
    }

    @Test
    public void vibrator() {
        AppJNIHelper.vibrator();
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void setWifiEnableReturnsThePreviousState() {
        // Expects 1, the state before the call, since wifi starts enabled in the shadow. Passing 0
        // then leaves it off.
        assertEquals(1, AppJNIHelper.setWifiEnable(0));
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
    }

    @Test
    public void writePasteboardThenReadPasteboard() {
        // An empty clipboard reads as "".
        assertEquals("", AppJNIHelper.readPasteboard());
        AppJNIHelper.writePasteboard("copied");
        assertEquals("copied", AppJNIHelper.readPasteboard());
    }

    @Test
    public void setAirplaneModeWritesAndAnnounces() {
        // 1 asks for airplane mode on. Index 0 works because this test sends no other broadcast.
        assertEquals(0, AppJNIHelper.setAirplaneMode(1));
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, sent.getAction());
        assertTrue(sent.getBooleanExtra("state", false));
    }

    @Test
    public void setBTEnable() {
        // 1 asks to enable, and 0 back means the adapter took the request.
        assertEquals(0, AppJNIHelper.setBTEnable(1));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    /**
     * Registers an activity with that filter so that intent resolution in the shadow package
     * manager finds it.
     */
    private void addActivity(String pkg, IntentFilter filter) {
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void openUrlAddsHttpAndNeedsAHandler() throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        addActivity("com.example.browser", filter);
        assertTrue(AppJNIHelper.openUrl("localhost/page"));
        assertEquals("http://localhost/page", shadowOf(app).getNextStartedActivity().getDataString());
        // False because no activity here handles https, so no handler means no start.
        assertFalse(AppJNIHelper.openUrl("https://localhost/page"));
    }

    /**
     * Reads the private static sMediaPlayer by reflection to check which player is current.
     */
    private static MediaPlayer player() throws Exception {
        Field field = AppJNIHelper.class.getDeclaredField("sMediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    @Test
    public void playAudioPlayAudioOnceAndStopAudio() throws Exception {
        // Lets the shadow player prepare this path: 1000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppJNIHelper.playAudio("/sdcard/a.mp3");
        MediaPlayer looping = player();
        // playAudio leaves a playing player that loops.
        assertTrue(looping.isPlaying() && looping.isLooping());
        AppJNIHelper.playAudioOnce("/sdcard/a.mp3");
        // After playAudioOnce the looping player is released (state END) and a new one plays
        // without looping.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(looping).getState());
        assertTrue(player().isPlaying() && !player().isLooping());
        AppJNIHelper.stopAudio();
        // stopAudio clears the field to null.
        assertNull(player());
    }

    @Test
    public void getFilePathForTestCopiesAShippedFile() throws Exception {
        File copy = new File(app.getCacheDir(), "sample.txt");
        // The shipped file is copied into the cache dir under the same name, and that path is
        // returned.
        assertEquals(copy.getPath(), AppJNIHelper.getFilePathForTest("sample.txt"));
        assertTrue(new String(Files.readAllBytes(copy.toPath()), "UTF-8").startsWith("A file"));
        // A name with no shipped file gives null.
        assertNull(AppJNIHelper.getFilePathForTest("missing.txt"));
    }

    @Test
    public void getScreenDirection() {
        // Portrait answers 0. After the "land" qualifier below, landscape answers 1.
        assertEquals(0, AppJNIHelper.getScreenDirection());
        RuntimeEnvironment.setQualifiers("land");
        assertEquals(1, AppJNIHelper.getScreenDirection());
    }

    @Test
    public void runAppStartsAnInstalledApp() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        addActivity("com.example.game", filter);
        // A launcher filter is needed for the package to have a launch intent. An unknown package
        // answers false.
        assertTrue(AppJNIHelper.runApp("com.example.game"));
        assertEquals("com.example.game", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(AppJNIHelper.runApp("com.example.unknown"));
    }

    @Test
    public void deviceIsLock() {
        // The answer follows the keyguard's restricted input mode.
        assertFalse(AppJNIHelper.deviceIsLock());
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        assertTrue(AppJNIHelper.deviceIsLock());
    }
}
