package com.zenvania.appui.a;

import android.widget.LinearLayout;

/** Title, message and two buttons: answers "1" or "2" for the button pressed, "0" when closed otherwise. */
public class a extends j {
    private final String mTitle;
    private final String mMsg;
    private final String mTitle1;
    private final String mTitle2;

    public a(String title, String msg, String title1, String title2, int level, int flags) {
        super(level, flags);
        mTitle = title;
        mMsg = msg;
        mTitle1 = title1;
        mTitle2 = title2;
        e = "0";
    }

    @Override
    protected void a(LinearLayout content) {
        a(content, mTitle);
        a(content, mMsg);
        a(content, mTitle1, "1");
        a(content, mTitle2, "2");
    }
}
