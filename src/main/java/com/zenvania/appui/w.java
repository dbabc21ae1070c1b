/*
 * Keeps one floating TextView per HUD id. a(id, ...) gets or creates the view under the map's lock
 * and builds new window settings each time. It then posts styling and ae.a to the main thread. ae
 * tracks shown views, so a second call for the same id updates that window rather than adding
 * another. a(id) and a() drop entries from the map and have ae remove their windows.
 */
package com.zenvania.appui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvania.apputils.ContextFinder;

import java.util.HashMap;
import java.util.Map;

/** The HUD manager: one floating text window for each HUD id. */
public class w {
    /**
     * ORed with each call's own flags, so these are always set.
     */
    private final int mWindowFlags;
    private final Map<Long, TextView> mHuds = new HashMap<Long, TextView>();

    public w(int windowFlags) {
        mWindowFlags = windowFlags;
    }

    /** Shows the HUD with that id, or updates it when it is shown. */
    public int a(long id, final String backgroundPngPath, int x, int y, final String content, int width,
                 final int rgbColor, final int bold, final int italic, final int fontSize, int flags) {
        TextView shown;
        synchronized (mHuds) {
            shown = mHuds.get(id);
            if (shown == null)
                mHuds.put(id, shown = new TextView(ContextFinder.getApplication()));
        }
        final TextView hud = shown;
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, mWindowFlags | flags, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.x = x;
        lp.y = y;
        new ax().a(new Runnable() {
            @Override
            public void run() {
                hud.setText(content);
                // Forces full opacity. For example, 0x00FF00 becomes 0xFF00FF00, and any alpha
                // bits in rgbColor are overwritten with FF.
                hud.setTextColor(0xFF000000 | rgbColor);
                // Any nonzero value turns a style on, and both together give bold italic.
                int style = (bold != 0 ? Typeface.BOLD : 0) | (italic != 0 ? Typeface.ITALIC : 0);
                hud.setTypeface(Typeface.DEFAULT, style);
                hud.setTextSize(fontSize);
                // decodeFile gives null when the file is missing or can't be decoded. The
                // background is then cleared instead of kept.
                Bitmap background = BitmapFactory.decodeFile(backgroundPngPath);
                hud.setBackground(background == null ? null : new BitmapDrawable(hud.getResources(), background));
                ae.a(hud, lp);
            }
        });
        // Returns 0 even if showing the window later fails on the main thread.
        return 0;
    }

    /** Hides the HUD with that id: 0, or -1 when none has that id. */
    public int a(long id) {
        TextView hud;
        synchronized (mHuds) {
            hud = mHuds.remove(id);
        }
        // -1 only when the id is not in the map.
        if (hud == null)
            return -1;
        ae.a(hud);
        return 0;
    }

    public void a() {
        synchronized (mHuds) {
            // ae.a only posts the removal, so windows may still be on screen briefly after this
            // returns.
            for (TextView hud : mHuds.values())
                ae.a(hud);
            mHuds.clear();
        }
    }
}
