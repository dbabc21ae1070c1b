/*
 * A listener that takes a plugin's LocationDataHandler and can be asked to sync.
 */
package com.zenvania.plugin;

public interface PluginLocationListener {
    void setLocationDataHandler(LocationDataHandler handler);

    void syncBaseIfNeed();
}
