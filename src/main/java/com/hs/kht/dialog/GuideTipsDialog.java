/*
 * Pages through a list of tip strings one at a time, with previous and next buttons and an
 * optional close icon. showTips by default shows the dialog only when the joined tips differ from
 * the text saved under "tips" in shared preferences, saving the new text first, so the same tips
 * appear once; passing true skips both the check and the save. mIndex tracks the tip on screen,
 * onClick moves it within the list bounds, and switchTipInfo updates the text and which buttons
 * are enabled.
 */
package com.hs.kht.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.utils.SharedPreferencesUtils;

import java.util.List;

public class GuideTipsDialog extends Dialog implements View.OnClickListener{
    private TextView mTvTitle, mTvContent,mTvPrevious,mTvNext;

    /**
     * Stays -1 when the list is null or empty, which keeps both navigation branches in onClick
     * from moving.
     */
    private int mIndex = -1;

    private List<String> mTips;

    private Context mContext;

    public GuideTipsDialog(Context context,List<String> list) {
        super(context, R.style.MainUpdateDialog);
        setContentView(R.layout.dialog_guide_tips);
        mContext = context;
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        mTvPrevious = (TextView) findViewById(R.id.tv_previous);
        mTvNext = (TextView) findViewById(R.id.tv_next);

        // The close icon is optional in the layout, so it is wired only if found.
        if(ivClose != null){
            ivClose.setOnClickListener(this);
        }
        mTvPrevious.setOnClickListener(this);
        mTvNext.setOnClickListener(this);

        // Starting state for the first tip; with a single tip Next stays enabled, but onClick's
        // bound check keeps it from moving.
        mTvPrevious.setEnabled(false);
        mTvNext.setEnabled(true);
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        updateTips(list);
    }


    public static void showTips(Context context,List<String> list,boolean showCurrentTip){
        if(!showCurrentTip) {
            // Tips are joined with no separator, so ["ab","c"] and ["a","bc"] both give "abc" and
            // count as the same tips.
            StringBuilder tip = new StringBuilder();
            for (String str : list) {
                tip.append(str);
            }
            String curTip = SharedPreferencesUtils.instance(context).getString("tips");
            // A missing saved value never equals the joined text, so first-time tips are always
            // shown.
            if (tip.toString().equals(curTip)) {
                return;
            }
            // Saved before showing, so the tips count as seen even if the dialog is closed at
            // once.
            SharedPreferencesUtils.instance(context).setString("tips", tip.toString());
        }
        GuideTipsDialog dialog = new GuideTipsDialog(context,list);
        dialog.show();
    }

    public static void showTips(Context context,List<String> list){
        showTips(context,list,false);
    }

    private void updateTips(List<String> tips){
        this.mTips = tips;
        if(mTips != null && mTips.size() > 0 && mTvContent != null){
            mIndex = 0;
            mTvContent.setText(mTips.get(mIndex));
        }
    }

    private void switchTipInfo(int index){
        if(mTips == null || mTips.size() <= 0 || mTvContent == null) return;
        // Indexes outside 0..size-1 are ignored and leave the text and buttons unchanged.
        if(index < 0 || index > mTips.size() - 1) return;
        mTvContent.setText(mTips.get(index));

        // Index 0 disables Previous and the last index disables Next; a one-tip list matches the
        // first case.
        if(index == 0){
            mTvPrevious.setEnabled(false);
            mTvNext.setEnabled(true);
        }else if(index == mTips.size() - 1){
            mTvPrevious.setEnabled(true);
            mTvNext.setEnabled(false);
        }else{
            mTvPrevious.setEnabled(true);
            mTvNext.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_previous:
                if(mIndex > 0){
                    mIndex--;
                    switchTipInfo(mIndex);
                }
                break;
            case R.id.tv_next:
                // Moves forward only while the current tip is not the last one.
                if(mIndex < mTips.size() - 1){
                    mIndex++;
                    switchTipInfo(mIndex);
                }
                break;
        }
    }
}
