/*
 * Lists vice cards with number, name and phone, each row carrying a state button and a bind/modify
 * button. refreshView copies rows from the CardBean_vice_list singleton. getView first puts the
 * modify button in its locked form, then lets the isLose code pick the state button's text, color
 * and action. Only a normal card ("1") unlocks modify, which opens CardDialog_bind with this
 * adapter and the row position. For that card the state button instead opens the loss-report
 * dialog through TipDialog with the handler, 0 and the position; other states show a toast from
 * either button.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.CardBean_vice_list;
import com.hs.kht.dialog.CardDialog_bind;
import com.hs.kht.dialog.TipDialog;
import com.hs.kht.utils.ToastUtil;

import java.util.ArrayList;

public class CardAdapter_vice_cardList extends BaseAdapter {

    /**
     * Rows of the singleton's code list as of the last refreshView; positions passed to the
     * dialogs index into it.
     */
    private ArrayList<CardBean_vice_list.CodeListBean> mAl = new ArrayList<>();
    private Context mContext;
    private Handler mHandler;

    public CardAdapter_vice_cardList(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * Rebuilds from the singleton and redraws; clearing first keeps repeated calls from doubling
     * rows.
     */
    public void refreshView() {
        mAl.clear();
        mAl.addAll(CardBean_vice_list.instance().getCodeList());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Positions serve as ids, so an id names a slot, not a particular card.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Filled once per inflated row and kept as its tag, so rebinding a recycled row skips the view
     * lookups.
     */
    class ViewHolder {
        private Button btn_change_card_state;//(禁用/正常/挂失/异常)(改变卡状态按钮)
        private Button btn_modify;//绑定/修改
        private TextView tv_card;//卡号
        private TextView tv_name;//姓名
        private TextView tv_phone;//手机
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View v;
        // Null means no row to recycle, so a new one is inflated and its views looked up;
        // otherwise the existing holder is reused.
        if (convertView == null) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_card_vice_card_list_item, null);
            vh.btn_change_card_state = (Button) v.findViewById(R.id.activity_card_card_list_item_btn_change_card_state);
            vh.btn_modify = (Button) v.findViewById(R.id.activity_card_card_list_item_btn_bind);
            vh.tv_card = (TextView) v.findViewById(R.id.activity_card_card_list_item_tv_card);
            vh.tv_name = (TextView) v.findViewById(R.id.activity_card_card_list_item_tv_name);
            vh.tv_phone = (TextView) v.findViewById(R.id.activity_card_card_list_item_tv_phone);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            v = convertView;
        }

        final CardBean_vice_list.CodeListBean bean = mAl.get(position);
        // Card number and phone get a label prefix here, unlike the name.
        vh.tv_card.setText("卡号:  " + bean.getMcode());
        vh.tv_name.setText(bean.getMname());
        vh.tv_phone.setText("手机:  " + bean.getMtel());

        // Set unconditionally before the state check because rows are recycled: a row that last
        // showed a normal card would otherwise keep the live bind listener while showing a card in
        // another state.
        vh.btn_modify.setBackgroundColor(Color.parseColor("#4f5555"));
        vh.btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.StartToast(mContext, "请将卡状态恢复至正常,然后才能修改!");
            }
        });

        // Each branch sets text, background and listener of the state button together, so nothing
        // carries over from the row's previous card.
        if ("0".equals(bean.getIsLose())) {/*禁用*/
            vh.btn_change_card_state.setText("已禁用");
            vh.btn_change_card_state.setBackgroundColor(Color.parseColor("#4f5555"));
            vh.btn_change_card_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.StartToast(mContext, "此卡已禁用,请联系市场管理员!");
                }
            });
        } else if ("1".equals(bean.getIsLose())) {/*正常*/
            vh.btn_change_card_state.setText("挂失");
            vh.btn_change_card_state.setBackgroundColor(Color.parseColor("#038DDE"));
            vh.btn_change_card_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same dialog call as the loss-report list, but with 0 as the int argument
                    // instead of 9.
                    TipDialog.instance().showLogOutDialog(mHandler,mContext,"挂失后\n" +
                            "1.此卡将无法交易\n" +
                            "2.此卡将无法登录程序\n" +
                            "3.您只能通过窗口进行恢复使用",0,position);
                }
            });
            vh.btn_modify.setBackgroundColor(Color.parseColor("#038DDE"));
            vh.btn_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the adapter itself, so the dialog can act on this list, along with
                    // the position captured at bind time.
                    CardDialog_bind.instance().showDialog(mContext, CardAdapter_vice_cardList.this, position);
                }
            });
        } else if ("2".equals(bean.getIsLose())) {/*已挂失*/
            vh.btn_change_card_state.setText("已挂失");
            vh.btn_change_card_state.setBackgroundColor(Color.parseColor("#77787b"));
            vh.btn_change_card_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.StartToast(mContext, "此卡已挂失,如需恢复请前往窗口操作!");
                }
            });
        } else {
            // Catches every isLose value outside "0", "1" and "2", including null.
            vh.btn_change_card_state.setText("异常");
            vh.btn_change_card_state.setBackgroundColor(Color.parseColor("#f0dc70"));
            vh.btn_change_card_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.StartToast(mContext, "此卡状态异常,请联系管理员");
                }
            });
        }
        return v;
    }
}
