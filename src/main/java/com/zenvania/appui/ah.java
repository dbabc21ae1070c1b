package com.zenvania.appui;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenvania.appui.a.j;

/** A web view that loads the url, and a close button; answers "0" once closed. */
public class ah extends j {
    private final String mUrl;

    public ah(String url, int flags) {
        super(0, flags);
        mUrl = url;
        e = "0";
    }

    @Override
    protected void a(LinearLayout content) {
        WebView web = new WebView(d);
        web.loadUrl(mUrl);
        content.addView(web);
        a(content, "Close", null);
    }
}
