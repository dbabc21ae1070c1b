/*
 * Exercises the plugin jobs. loadSeniorScript loads, through LoadPluginHelper, a jar whose
 * manifest names a plugin class, and playSeniorScript then shows that plugin's view in a floating
 * window. Tests run in name order because the first one also checks that playSeniorScript shows
 * nothing before any plugin exists. Later tests rely on a freshly created Plugin being the one
 * playSeniorScript shows.
 */
package com.zenvania.appjni;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvania.apputils.ContextFinder;
import com.zenvania.apputils.ScriptEnvironment;
import com.zenvania.plugin.LocationDataHandler;
import com.zenvania.plugin.PluginLocationListener;
import com.zenvania.plugin.SeniorPlugin;
import com.zenvania.plugin.SeniorPluginManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/** The load test runs first: until it loads one, no plugin exists. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SeniorPluginTest extends WindowJobCase {
    /**
     * A minimal plugin that each test adjusts. autoHide chooses how the view is shown, clicks
     * counts clicks passed through to the plugin, and the plugin returns itself as its location
     * handler so tests can check that it is handed on.
     */
    public static class Plugin extends SeniorPlugin implements LocationDataHandler {
        boolean autoHide;
        int clicks;
        final TextView view = new TextView(ContextFinder.getApplication());

        public boolean isPluginHasUI() { return true; }
        public View onPluginUIShow() { return view; }
        public boolean isPluginAutoHide() { return autoHide; }
        public void onPluginUIClick() { clicks++; }
        public LocationDataHandler getLocationDataHandler() { return this; }
        /**
         * Fires the hide listener held by the base class, as a plugin closing its own UI would;
         * the caller then waits for zero windows.
         */
        void hide() { mOnUIHideListener.onPluginUIHide(); }
    }

    @Test
    public void loadSeniorScriptMakesThePluginTheManagers() throws Exception {
        AppJNIHelper.playSeniorScript();
        await(0);
        // A path that is not a file makes LoadPluginHelper return 1, and the job must report
        // failure with a nonzero result.
        assertNotEquals(0, AppJNIHelper.loadSeniorScript("/no/such/plugin.jar"));

        File jar = File.createTempFile("plugin", ".jar");
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("Plugin-Class", Plugin.class.getName());
        // A jar holding only the manifest is enough: the URLClassLoader's parent is the app class
        // loader, which already finds Plugin.
        new JarOutputStream(new FileOutputStream(jar), manifest).close();
        assertEquals(0, AppJNIHelper.loadSeniorScript(jar.getPath()));
        assertTrue(SeniorPluginManager.getInstance().getSeniorPlugin() instanceof Plugin);
    }

    @Test
    public void playSeniorScriptShowsTheViewAndHandsOnItsLocation() throws Exception {
        Plugin plugin = new Plugin();
        final LocationDataHandler[] got = new LocationDataHandler[1];
        ScriptEnvironment.get().getPluginLocationListeners().add(new PluginLocationListener() {
            public void setLocationDataHandler(LocationDataHandler handler) { got[0] = handler; }
            public void syncBaseIfNeed() { }
        });
        AppJNIHelper.playSeniorScript();
        assertSame(plugin.view, await(1).get(0));
        assertEquals(100, ((WindowManager.LayoutParams) plugin.view.getLayoutParams()).x);
        // The listener registered in ScriptEnvironment receives the plugin itself as its
        // LocationDataHandler.
        assertSame(plugin, got[0]);
        plugin.hide();
        await(0);
    }

    @Test
    public void playSeniorScriptAutoHideLayerPassesClicks() throws Exception {
        Plugin plugin = new Plugin();
        plugin.autoHide = true;
        AppJNIHelper.playSeniorScript();
        ViewGroup layer = (ViewGroup) await(1).get(0);
        // With autoHide set, the view is wrapped in a ViewGroup layer rather than added directly,
        // and a click on that layer reaches onPluginUIClick.
        assertSame(plugin.view, layer.getChildAt(0));
        layer.performClick();
        assertEquals(1, plugin.clicks);
        AppJNIHelper.playSeniorScript();
        // Playing again replaces the layer with a new one while still leaving a single window.
        assertNotSame(layer, await(1).get(0));
    }
}
