/*
 * A single process-wide holder for plugin location listeners. The copy-on-write list lets threads
 * add, remove and iterate without a lock. Each iteration sees a snapshot.
 */
package com.zenvania.apputils;

import com.zenvania.plugin.PluginLocationListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class ScriptEnvironment {
    private static final ScriptEnvironment sInstance = new ScriptEnvironment();
    private final CopyOnWriteArrayList<PluginLocationListener> mPluginLocationListeners =
            new CopyOnWriteArrayList<PluginLocationListener>();

    public static ScriptEnvironment get() {
        return sInstance;
    }

    /**
     * Returns the live list, so callers register and unregister on it directly.
     */
    public CopyOnWriteArrayList<PluginLocationListener> getPluginLocationListeners() {
        return mPluginLocationListeners;
    }
}
