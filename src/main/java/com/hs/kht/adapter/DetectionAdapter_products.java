/*
 * Tag adapter for the flow layout: each string is shown in the tv_tag TextView of the library's
 * tag item layout. The TextView itself serves as the view holder.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hs.kht.R;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

// 检测界面
public class DetectionAdapter_products extends BaseTagAdapter<String, TextView> {

    public DetectionAdapter_products(Context context) {
        super(context);
    }

    @Override
    protected TextView newViewHolder(View view) {
        return view.findViewById(R.id.tv_tag);
    }

    @Override
    protected void convert(TextView textView, String s, int position) {
        textView.setText(s);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xui_adapter_item_tag;
    }

}
