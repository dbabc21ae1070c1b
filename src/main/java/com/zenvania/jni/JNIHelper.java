/*
 * Gives the running application's cache directory as an absolute path.
 */
package com.zenvania.jni;

import com.zenvania.apputils.ContextFinder;

public class JNIHelper {
    public static String getTempDir() {
        return ContextFinder.getApplication().getCacheDir().getAbsolutePath();
    }
}
