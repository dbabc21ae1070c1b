package com.zenvania.appjni;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.gameassist.utils.LoadPluginHelper;
import com.zenvania.appui.a.j;
import com.zenvania.appui.a.k;
import com.zenvania.appui.a.n;
import com.zenvania.appui.a.r;
import com.zenvania.appui.aa;
import com.zenvania.appui.ae;
import com.zenvania.appui.ah;
import com.zenvania.appui.at;
import com.zenvania.appui.ax;
import com.zenvania.appui.w;
import com.zenvania.apputils.ContextFinder;
import com.zenvania.apputils.DeviceUtils;
import com.zenvania.jni.JNIHelper;
import com.zenvania.utils.TEngineLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

public class AppJNIHelper {
    private static final String TAG = "TEngine";

    private static j m_curDlg;
    private static aa mSmallPointView;

    private static MediaPlayer sMediaPlayer = null;
    private static Object sMediaPlayerLock = new Object();

    public static void toast(String content) {
        at.a(content, 1500);
    }

    static View sLastView = null; /** for Senior Plugin Use **/
    public static int mFloatViewFlags;
    private static w sHudMgr;
    static {
        // Runs once on class load. HUD windows get FLAG_LAYOUT_NO_LIMITS and dialog windows get
        // FLAG_LAYOUT_IN_SCREEN. Every dialog built later reads mFloatViewFlags as it stands at
        // that moment.
        int hudFlags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mFloatViewFlags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // The translucent-status bit is added only from API 19, to both flag sets alike.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mFloatViewFlags = mFloatViewFlags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            hudFlags = hudFlags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        sHudMgr = new w(hudFlags);
    }

    /**
     * 显示HUD信息
     *
     * @param id          HUD的Id
     * @param backgoundPngPath   HUD信息背景PNG的文件路径
     * @param x           显示位置的X值
     * @param y           显示位置的Y值
     * @param content     HUD信息内容
     * @param w           HUD显示的宽尺寸
     * @param rgbColor    字体颜色(RGB值)
     * @param bold        字体是否加粗
     * @param italic      字体是否为斜体
     * @param fontSize    文字字号
     * @param flags       标志位
     */
    public static int showHUD(long id, String backgoundPngPath, int x, int y, String content, int w, int rgbColor,
                              int bold, int italic, int fontSize, int flags) {
        return sHudMgr.a(id, backgoundPngPath, x, y, content, w, rgbColor, bold, italic, fontSize, flags);
    }

    /**
     * 隐藏HUD信息
     * @param HUDId HUD的Id
     */
    public static int hideHUD(long HUDId) {
        return sHudMgr.a(HUDId);
    }

    /**
     * 当前设备电池电量以及充电状态
     * 电量取值范围是0-100
     * @return 格式为"[是否充电],[电量]"
     */
    public static String getBatteryStatus() {
        Context context = ContextFinder.getApplication();
        // Registering a null receiver just returns the sticky battery broadcast, so there is
        // nothing to unregister afterwards.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // For example, level 45 at scale 50 gives 90.0, and 2 at scale 3 gives 66.67. The int cast
        // below truncates that to 66.
        float batteryPct = (level / (float) scale) * 100;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging, so it reports 1.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        // Output looks like "1,90": charging flag first, then percent.
        return String.format(Locale.getDefault(),"%d,%d", isCharging?1:0, (int)batteryPct);
    }

    /**
     * 获取设备IMEI
     * @return 从设备读取到的IMEI, 读取不到时为空字符串
     */
    public static String getDeviceIMEI() {
        Context ctx = ContextFinder.getApplication();
        TelephonyManager ts = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String str = ts.getDeviceId();
        // A null ID is turned into "" so the caller never receives null.
        if (str == null)
            str = "";
        return str;
    }

    /**
     * 获取设备IMSI
     * @return 从设备读取到的IMSI, 读取不到时为空字符串
     */
    public static String getDeviceIMSI() {
        Context ctx = ContextFinder.getApplication();
        TelephonyManager ts = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String str = ts.getSubscriberId();
        if (str == null)
            str = "";
        return str;
    }

    /**
     * 读取屏幕密度
     * @return 屏幕的dpi
     */
    public static int getScreenDPI() {
        Context ctx = ContextFinder.getApplication();
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.densityDpi;
    }

    /**
     * 关闭HUD、当前对话框以及其他悬浮UI
     * @return 0
     */
    public static int dismissUI() {
        sHudMgr.a();

        // m_curDlg is not cleared here, so a later dismissUI calls b() on the same dialog again.
        if (m_curDlg != null)
            m_curDlg.b();
        ae.c();
        return 0;
    }

    /**
     * UI侧显示对话框.
     * @param msg msg
     * @param level level
     */
    public static void dialog(String msg, int level) {
        j dlg = new n(msg, level, mFloatViewFlags);
        // Stored before c(), so dismissUI acts on this dialog. Only the most recent dialog is
        // tracked.
        m_curDlg = dlg;
        dlg.c();
    }

    /**
     * UI侧显示输入对话框.
     * @param hint 提示信息
     * @param def 默认内容
     * @param type 输入格式
     * @return 对话框返回的内容
     */
    public static String dialogInput(String hint, String def, String type) {
        j dlg = new k(hint, def, type, mFloatViewFlags);
        m_curDlg = dlg;
        dlg.c();
        return dlg.a();
    }

    /**
     * UI侧显示对话框.
     * @param title 对话框标题
     * @param msg 消息内容
     * @param title1 按钮1标题
     * @param title2 按钮2标题
     * @param level 窗口等级
     * @return 返回的是对哪按钮进行触发
     */
    public static int dialogRet(String title, String msg, String title1, String title2, int level) {
        j dlg = new com.zenvania.appui.a.a(title, msg, title1, title2, level, mFloatViewFlags);
        m_curDlg = dlg;
        dlg.c();
        // a() must yield a decimal integer string here. Anything else makes parseInt throw
        // NumberFormatException to the caller.
        return Integer.parseInt(dlg.a());
    }

    /**
     * 读取当前默认输入法.
     * @param text msg
     * @return 默认输入法的ID, 未设置时取第一个已启用输入法的ID
     */
    public static String inputText(String text) {
        Context context = ContextFinder.getApplication();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        String id = null;
        String current_input_name = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // When no default is stored, the first enabled input method is used. An empty list makes
        // get(0) throw. The text argument is not read.
        if (current_input_name == null || current_input_name.length() == 0) {
            id = imm.getEnabledInputMethodList().get(0).getId();
        } else {
            id = current_input_name;
        }
        return id;
    }

    public static void vibrator() {
        Context ctx = ContextFinder.getApplication();
        DeviceUtils.vibrator(ctx);
    }

    // returns the previous state: 1 enabled, 0 disabled
    public static int setWifiEnable(int enable) {
        Context ctx = ContextFinder.getApplication();
        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // Read before the change, so the caller can later pass it back to restore the earlier
        // state.
        int previous = wifiManager.isWifiEnabled() ? 1 : 0;
        wifiManager.setWifiEnabled(enable != 0);
        return previous;
    }

    /**
     *读取粘贴板内容
     * @return 粘贴板内容
     */
    public static String readPasteboard() {
        Context ctx = ContextFinder.getApplication();
        return DeviceUtils.getClipboardText(ctx);
    }

    public static void writePasteboard(String text) {
        Context ctx = ContextFinder.getApplication();
        DeviceUtils.setClipboardText(ctx, text);
    }

    /**
     * @brief Enable airplane mode
     */
    public static int setAirplaneMode(int enable) {
        Context ctx = ContextFinder.getApplication();
        return DeviceUtils.setAirplaneMode(ctx, enable != 0);
    }

    /**
     * @brief Enable BlueTooth mode
     */
    public static int setBTEnable(int enable) {
        return DeviceUtils.setBTEnable(enable != 0);
    }

    @SuppressWarnings("unchecked")
    public static String showUI(String title, String btns, Map extras) {
        j dlg = new r(title, btns, extras, mFloatViewFlags);
        m_curDlg = dlg;
        dlg.c();
        return dlg.a();
    }

    public static int stopSeniorScript() {
        return 0;
    }

    /**
     * load senior plugin from the given path
     * @param localPluginPath localPluginPath
     * @return error code
     */
    public static int loadSeniorScript(String localPluginPath) {
        int ret = LoadPluginHelper.loadPlugin((Application)ContextFinder.getApplication(), localPluginPath);
        // A non-zero code is logged and returned unchanged.
        if (ret != 0)
            TEngineLog.e("loadPlugin error return %d", ret);
        return ret;
    }

    public static int playSeniorScript() {
        // Returns 0 whether or not a plugin is present. SeniorPluginUiTask itself skips the work
        // when there is none.
        new ax().a(new SeniorPluginUiTask());
        return 0;
    }

    /**
     * Show WebView
     * @param url start page
     * @return error code
     */
    public static int showWebView(String url) {
        j dlg = new ah(url, mFloatViewFlags);
        m_curDlg = dlg;
        dlg.c();
        return Integer.parseInt(dlg.a());
    }

    public static int engineAppInit() {
        return 0;
    }

    /**
     * Open url with the matching app
     * @param url default use http
     * @return if false, not has app to open it.
     */
    public static boolean openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri data;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            data = Uri.parse("http://" + url);
        } else {
            data = Uri.parse(url);
        }
        intent.setData(data);
        // Needed because the activity is started from the Application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = ContextFinder.getApplication();

        // Checking for a handler first avoids ActivityNotFoundException; false means no app can
        // open the URL.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            // No Supports
            return false;
        }

        return true;
    }

    /**
     * Show Audio view with the given JSON array
     * @param msg msg
     */
    public static void showAudioView(String msg) {
        // Created once and reused across calls. If the JSON fails to parse, the error is printed
        // and the view is still passed to ae.a.
        if (null == mSmallPointView) {
            mSmallPointView = new aa(ContextFinder.getApplication());
        }
        mSmallPointView.a();
        try {
            JSONArray json = new JSONArray(msg);
            mSmallPointView.a(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ae.a(mSmallPointView, mSmallPointView.c);
    }

    public static void playAudio(String audioPath) {
        synchronized (sMediaPlayerLock) {
            // Any earlier player is released before being replaced, so at most one exists. The
            // same lock guards playAudioOnce, stopAudio and engineAppFini.
            if (sMediaPlayer != null)
                sMediaPlayer.release();

            sMediaPlayer = new MediaPlayer();
            sMediaPlayer.setLooping(true);
            try {
                sMediaPlayer.setDataSource(audioPath);
                // prepare() is synchronous and runs under the lock, so other audio calls wait
                // until it finishes.
                sMediaPlayer.prepare();
                sMediaPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void playAudioOnce(String audioPath) {
        synchronized (sMediaPlayerLock) {
            if (sMediaPlayer != null)
                sMediaPlayer.release();

            sMediaPlayer = new MediaPlayer();
            sMediaPlayer.setLooping(false);
            try {
                sMediaPlayer.setDataSource(audioPath);
                sMediaPlayer.prepare();
                sMediaPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void stopAudio() {
        synchronized (sMediaPlayerLock) {
            if (sMediaPlayer != null)
                sMediaPlayer.release();
            sMediaPlayer = null;
        }
    }

    public static String getFilePathForTest(String szFileName)
    {
        Context context = ContextFinder.getApplication();
        String szFilePath = JNIHelper.getTempDir();
        File file = new File(szFilePath, szFileName);
        // Reset so an IOException during the copy makes the method return null.
        szFilePath = null;
        // A stale copy is deleted first, so the file always comes fresh from
        // assets/just_for_test/.
        if (file.exists())
            file.delete();
        InputStream is = null;
        FileOutputStream fos = null;
        try
        {
            is = context.getAssets().open("just_for_test/" + szFileName);
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[512];
            int count = 0;
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }

            fos.flush();
            // ownerOnly is false, so read and write access is granted to every user, not only the
            // app's uid.
            file.setReadable(true, false);
            file.setWritable(true, false);

            szFilePath = file.getAbsolutePath();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return szFilePath;
    }

    public static int getScreenDirection() {
        Context ctx = ContextFinder.getApplication();
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int orientation = ctx.getResources().getConfiguration().orientation;
        // The result is normalised so even values mean portrait and odd values mean landscape. For
        // example, rotation 0 on a landscape-natural device gives 1, and rotation 3 seen as
        // portrait gives 2.
        if (rotation == 0 || rotation == 2) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rotation++;
            }
        } else if ((rotation == 1 || rotation == 3) && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // ORIENTATION_UNDEFINED and SQUARE leave the rotation unchanged.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                rotation--;
            }
        }
        return rotation;
    }

    public static int engineAppFini() {
        TEngineLog.i("client call engineAppFini");
        // Same release under the same lock as stopAudio, done before any dialog is dismissed.
        synchronized (sMediaPlayerLock) {
            if (sMediaPlayer != null)
                sMediaPlayer.release();
            sMediaPlayer = null;
        }
        dismissUI();
        TEngineLog.i("client finish engineAppFini");
        return 0;
    }

    public static boolean runApp(String bundle_id) {
        return com.zenvania.apputils.a.a(bundle_id, ContextFinder.getApplication());
    }

    public static boolean deviceIsLock() {
        Context ctx = ContextFinder.getApplication();
        KeyguardManager keyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        // A screen that is off counts as locked even when no keyguard is shown.
        return !pm.isScreenOn() || keyguardManager.inKeyguardRestrictedInputMode();
    }
}
