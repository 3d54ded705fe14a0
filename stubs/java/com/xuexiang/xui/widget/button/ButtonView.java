/*
 * Stand-in for XUI's ButtonView (XUI is served by no reachable registry): a plain clickable button
 * showing its text.
 */
package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonView extends Button {

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
