/*
 * Holds the one current SeniorPlugin. Every SeniorPlugin constructor registers itself here, so the
 * latest plugin built replaces any earlier one.
 */
package com.zenvania.plugin;

public class SeniorPluginManager {
    private static final SeniorPluginManager sInstance = new SeniorPluginManager();
    private volatile SeniorPlugin mSeniorPlugin;

    public static SeniorPluginManager getInstance() {
        return sInstance;
    }

    public SeniorPlugin getSeniorPlugin() {
        return mSeniorPlugin;
    }

    /**
     * Package-private, so only the plugin package can set it. The field is volatile, so other
     * threads see the newest plugin.
     */
    void setSeniorPlugin(SeniorPlugin plugin) {
        mSeniorPlugin = plugin;
    }
}
