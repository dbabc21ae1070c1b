package com.zenvania.plugin;

/** A plugin's location data, handed on to the engine's PluginLocationListeners. */
public interface LocationDataHandler {
}
