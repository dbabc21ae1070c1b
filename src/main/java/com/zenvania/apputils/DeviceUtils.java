/*
 * Static device helpers, each using one system service. The setters for airplane mode and
 * Bluetooth answer 0 or -1 instead of throwing.
 */
package com.zenvania.apputils;

import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;

public class DeviceUtils {
    public static void vibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Always a fixed 100 ms buzz.
        vibrator.vibrate(100);
    }

    /** The primary clip's text, "" when there is none. */
    public static String getClipboardText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0)
            return "";
        // Only the first item is read. coerceToText turns non-text items, such as a URI, into
        // text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void setClipboardText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** 0 when the setting was written and announced, -1 when it can't be written. */
    public static int setAirplaneMode(Context context, boolean enable) {
        try {
            // putInt returns false when the write did not happen. Writing global settings without
            // permission throws SecurityException, which also gives -1.
            if (!Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, enable ? 1 : 0))
                return -1;
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            // The broadcast carries the new value as "state" so that receivers see whether the
            // mode is on or off.
            intent.putExtra("state", enable);
            context.sendBroadcast(intent);
        } catch (SecurityException e) {
            return -1;
        }
        return 0;
    }

    /** 0 when the default adapter took the request, -1 when there is none or it refused. */
    public static int setBTEnable(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null)
            return -1;
        // enable() and disable() only start the change, so 0 means the request was taken, not that
        // the radio has switched.
        return (enable ? adapter.enable() : adapter.disable()) ? 0 : -1;
    }
}
