package com.zenvania.plugin;

import android.view.View;

/** What a senior plugin extends. Once created, a plugin is the one that SeniorPluginManager holds. */
public abstract class SeniorPlugin {
    public enum UIStateType {
        UIStateTypeRemoveView
    }

    public interface OnPluginUIHideListener {
        void onPluginUIHide();
    }

    public interface OnPluginUIStateChangeListener {
        void onPluginUIStateChanged(UIStateType stateType);
    }

    /** For the plugin to call when it hides its UI. */
    protected OnPluginUIHideListener mOnUIHideListener;
    /** For the plugin to call when it removes its view. */
    protected OnPluginUIStateChangeListener mOnUIStateChangeListener;

    protected SeniorPlugin() {
        SeniorPluginManager.getInstance().setSeniorPlugin(this);
    }

    public abstract boolean isPluginHasUI();

    public abstract View onPluginUIShow();

    public abstract boolean isPluginAutoHide();

    public abstract void onPluginUIClick();

    public abstract LocationDataHandler getLocationDataHandler();

    public void setOnUIHideListener(OnPluginUIHideListener listener) {
        mOnUIHideListener = listener;
    }

    public void setOnUIStateChangeListener(OnPluginUIStateChangeListener listener) {
        mOnUIStateChangeListener = listener;
    }
}
