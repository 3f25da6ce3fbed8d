// Stand-in for the flowlayout library (com.zhy.view.flowlayout): a FlowLayout filled from a
// TagAdapter. setAdapter replaces the children with getView(this, i, item) for every item.
// Tag selection is not modelled (the app only shows stored tags).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {
    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Added as is; the library wraps each tag view in a TagView.
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
