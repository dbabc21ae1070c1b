/*
 * A dialog with one text field and an OK button. e holds the default: a() puts it in the field,
 * and a() returns it unless OK was pressed. OK goes through b(String) here, which copies the
 * field's text into e first.
 */
package com.zenvania.appui.a;

import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A text field and OK: answers the field's text after OK, the default when closed otherwise. */
public class k extends j {
    private final String mHint;
    private final String mType;
    private EditText mField;

    public k(String hint, String def, String type, int flags) {
        super(0, flags);
        mHint = hint;
        mType = type;
        e = def;
    }

    @Override
    protected void a(LinearLayout content) {
        mField = new EditText(d);
        mField.setHint(mHint);
        mField.setText(e);
        // "number" and "password" each pick a special input type. Any other value, null included,
        // falls through to plain text.
        if ("number".equals(mType))
            mField.setInputType(InputType.TYPE_CLASS_NUMBER);
        else if ("password".equals(mType))
            mField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        else
            mField.setInputType(InputType.TYPE_CLASS_TEXT);
        content.addView(mField);
        a(content, "OK", null);
    }

    @Override
    protected void b(String answer) {
        // mField is only set when a(LinearLayout) builds the content, so this assumes the dialog
        // was built before a button can call it.
        e = mField.getText().toString();
        super.b(answer);
    }
}
