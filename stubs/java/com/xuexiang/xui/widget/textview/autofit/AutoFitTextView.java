/*
 * Stand-in for XUI's AutoFitTextView (XUI is served by no reachable registry): a plain TextView;
 * shrinking long text is left out.
 */
package com.xuexiang.xui.widget.textview.autofit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoFitTextView extends TextView {

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
