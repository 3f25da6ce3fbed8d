package com.calmemex.dyjtgcs.activity.fwb;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rich text editor of richeditor-android (jp.wasabeef.richeditor.RichEditor) under the name
 * this package uses.
 */
public class RichEditor extends jp.wasabeef.richeditor.RichEditor {

    /**
     * Every constructor passes straight to the library view, so layouts can inflate this class
     * with or without a style.
     */
    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
