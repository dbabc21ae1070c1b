package com.zenvania.appui.a;

import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * showUI's dialog: the title, a labelled field for each extra and a button for each title in btns.
 * Answers {"button": the 1-based button pressed or 0, and each extra's key with its field's text}.
 */
public class r extends j {
    private final String mTitle;
    private final String mButtons;
    private final Map<String, Object> mExtras;
    private final Map<String, EditText> mFields = new LinkedHashMap<String, EditText>();

    public r(String title, String btns, Map<String, Object> extras, int flags) {
        super(0, flags);
        mTitle = title;
        mButtons = btns;
        mExtras = extras;
        e = "0";
    }

    @Override
    protected void a(LinearLayout content) {
        a(content, mTitle);
        for (Map.Entry<String, Object> extra : mExtras.entrySet()) {
            a(content, extra.getKey());
            EditText field = new EditText(d);
            field.setText(String.valueOf(extra.getValue()));
            content.addView(field);
            mFields.put(extra.getKey(), field);
        }
        String[] titles = mButtons.split(",");
        for (int i = 0; i < titles.length; i++)
            a(content, titles[i], String.valueOf(i + 1));
    }

    @Override
    public String a() {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("button", Integer.valueOf(super.a()));
        for (Map.Entry<String, Object> extra : mExtras.entrySet()) {
            EditText field = mFields.get(extra.getKey());
            answer.put(extra.getKey(), field != null ? field.getText().toString() : String.valueOf(extra.getValue()));
        }
        return new JSONObject(answer).toString();
    }
}
