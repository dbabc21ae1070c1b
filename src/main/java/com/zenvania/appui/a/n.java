/*
 * Shows one message and an OK button. OK closes with a null answer, and n never sets e.
 */
package com.zenvania.appui.a;

import android.widget.LinearLayout;

public class n extends j {
    private final String mMsg;

    public n(String msg, int level, int flags) {
        super(level, flags);
        mMsg = msg;
    }

    @Override
    protected void a(LinearLayout content) {
        a(content, mMsg);
        a(content, "OK", null);
    }
}
