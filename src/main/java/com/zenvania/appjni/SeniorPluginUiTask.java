package com.zenvania.appjni;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenvania.appui.ae;
import com.zenvania.apputils.ScriptEnvironment;
import com.zenvania.plugin.LocationDataHandler;
import com.zenvania.plugin.PluginLocationListener;
import com.zenvania.plugin.SeniorPlugin;
import com.zenvania.plugin.SeniorPluginManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Run through ax from playSeniorScript. It does nothing unless a plugin exists, reports a UI, and
 * returns a non-null view.
 */
final class SeniorPluginUiTask implements Runnable {
    @Override
    public final void run() {
        SeniorPlugin plugin = SeniorPluginManager.getInstance().getSeniorPlugin();
        if (plugin != null && plugin.isPluginHasUI()) {
            final View v = plugin.onPluginUIShow();
            if (v != null) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // TYPE_PHONE with FLAG_NOT_TOUCH_MODAL and FLAG_NOT_FOCUSABLE lets touches outside
                // the window and all key input reach the windows behind.
                lp.type = WindowManager.LayoutParams.TYPE_PHONE;
                lp.format = PixelFormat.RGBA_8888;
                lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                lp.gravity = Gravity.TOP | Gravity.LEFT;

                if (plugin.isPluginAutoHide()) {
                    // A view that still has a parent cannot be added to another one; addView would
                    // throw IllegalStateException. A previous layer that held it is taken down.
                    if (v.getParent() != null) {
                        ae.a((View)v.getParent());
                        ((ViewGroup)v.getParent()).removeView(v);
                    }

                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    final FrameLayout fullView = new FrameLayout(v.getContext());
                    // Alpha 0, fully transparent, so only the plugin view is visible over the
                    // full-screen layer.
                    fullView.setBackgroundColor(Color.TRANSPARENT);
                    plugin.setOnUIHideListener(new SeniorPlugin.OnPluginUIHideListener() {
                        @Override
                        public void onPluginUIHide() {
                            ae.a(fullView);
                        }
                    });
                    fullView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The plugin is fetched again at click time, so a plugin that has
                            // since been replaced or cleared is handled.
                            SeniorPlugin plugin = SeniorPluginManager.getInstance().getSeniorPlugin();
                            if (plugin != null) {
                                plugin.onPluginUIClick();
                            }
                        }
                    });
                    v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    fullView.addView(v);
                    ae.a(fullView, lp);
                } else {

                    // The previous view is handed to ae.a before the reference is replaced, so at
                    // most one view is tracked.
                    if (AppJNIHelper.sLastView != null) {
                        ae.a(AppJNIHelper.sLastView);
                        AppJNIHelper.sLastView = null;
                    }
                    AppJNIHelper.sLastView = v;

                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // Offset 100,100 from the top-left corner, following the TOP|LEFT gravity.
                    lp.y = 100;
                    lp.x = 100;
                    plugin.setOnUIHideListener(new SeniorPlugin.OnPluginUIHideListener() {
                        @Override
                        public void onPluginUIHide() {
                            ae.a(v);
                        }
                    });
                    ae.a(v, lp);
                    // Throwable is caught, so an Error from the plugin's setup is logged and the
                    // location wiring below still runs.
                    try {
                        plugin.setOnUIStateChangeListener(new SeniorPlugin.OnPluginUIStateChangeListener() {
                            @Override
                            public void onPluginUIStateChanged(SeniorPlugin.UIStateType stateType) {
                                if (stateType == SeniorPlugin.UIStateType.UIStateTypeRemoveView) {
                                    ae.a(v);
                                }
                            }
                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                try {
                    LocationDataHandler locationDataHandler = plugin.getLocationDataHandler();
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added
                    // meanwhile cause no ConcurrentModificationException.
                    CopyOnWriteArrayList<PluginLocationListener> listeners = ScriptEnvironment.get().getPluginLocationListeners();
                    for (PluginLocationListener listener : listeners) {
                        listener.setLocationDataHandler(locationDataHandler);
                        listener.syncBaseIfNeed();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
