/*
 * Stand-in for the outside plugin loader, which can't be had here. A plugin package is a jar
 * (the JVM's stand-in for one) whose manifest names the plugin's class in "Plugin-Class".
 */
package com.gameassist.utils;

import android.app.Application;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;

public class LoadPluginHelper {
    /** 0 when the plugin was created, 1 when the file is missing, 2 when no class loads from it. */
    public static int loadPlugin(Application app, String path) {
        File file = new File(path);
        if (!file.isFile())
            return 1;
        try {
            JarFile jar = new JarFile(file);
            String className;
            try {
                className = jar.getManifest().getMainAttributes().getValue("Plugin-Class");
            } finally {
                jar.close();
            }
            ClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, app.getClassLoader());
            loader.loadClass(className).getDeclaredConstructor().newInstance();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }
}
