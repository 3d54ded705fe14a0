/*
 * Lists cards for reporting a loss, showing card number, holder name, phone and a colored state
 * label. refreshView copies rows from the CardBean_reportTheLoss singleton; getView maps each
 * row's isLose code to a label, a text color and a click action on the whole row. Only a normal
 * card ("1") opens the confirmation dialog through TipDialog with the handler, the int 9 and the
 * row position. Disabled, already-lost and unknown states only show a toast.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.CardBean_reportTheLoss;
import com.hs.kht.dialog.TipDialog;
import com.hs.kht.utils.ToastUtil;

import java.util.ArrayList;

public class CardAdapter_reportTheLoss extends BaseAdapter {

    /**
     * Local copy of the singleton's rows; positions handed to the dialog index into this list as
     * it stood at bind time.
     */
    private ArrayList<CardBean_reportTheLoss.ListBean> mAl = new ArrayList<>();
    private Context mContext;
    private Handler mHandler;

    public CardAdapter_reportTheLoss(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * Clears before adding so a repeat call replaces rows instead of appending duplicates, then
     * redraws.
     */
    public void refreshView() {
        mAl.clear();
        mAl.addAll(CardBean_reportTheLoss.instance().getList());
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
     * Ids equal positions; getItem returns no object, so rows are identified by index alone.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached child views of one row, stored as the row's tag so a recycled row skips the lookups.
     */
    class ViewHolder {
        private TextView tv_card;
        private TextView tv_name;
        private TextView tv_phone;
        private LinearLayout ll_item;
        private TextView tv_state;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View v;
        // Inflates only when no recycled view is offered; reused rows keep their holder, but all
        // their text, colors and listeners are overwritten below.
        if (convertView == null) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_card_report_the_loss_list_item, null);
            vh.tv_card = (TextView) v.findViewById(R.id.activity_card_report_the_loss_list_item_tv_code);
            vh.tv_phone = (TextView) v.findViewById(R.id.activity_card_report_the_loss_list_item_tv_phone);
            vh.tv_name = (TextView) v.findViewById(R.id.activity_card_report_the_loss_list_item_tv_name);
            vh.ll_item = (LinearLayout) v.findViewById(R.id.activity_card_report_the_loss_list_item_ll_item);
            vh.tv_state = (TextView) v.findViewById(R.id.activity_card_report_the_loss_list_item_tv_state);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            v = convertView;
        }

        final CardBean_reportTheLoss.ListBean bean = mAl.get(position);
        vh.tv_card.setText(bean.getLoseCardNum());
        vh.tv_name.setText(bean.getHostName());
        vh.tv_phone.setText(bean.getPhoneNum());
        // The listener goes on the whole row layout rather than a button, so tapping anywhere on
        // the row reacts; each branch replaces it so a recycled row does not keep the previous
        // card's action.
        if("0".equals(bean.getIsLose())){
            vh.tv_state.setText("已禁用");
            vh.tv_state.setTextColor(Color.RED);
            vh.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.StartToast(mContext, "此卡已禁用,请联系市场管理员!");
                }
            });
        }else if("1".equals(bean.getIsLose())){/*正常*/
            vh.tv_state.setText("正常");
            vh.tv_state.setTextColor(Color.GREEN);
            vh.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is a final parameter captured here, so the dialog gets the row
                    // index at the time of binding; the int 9 is passed where the vice-card list
                    // passes 0.
                    TipDialog.instance().showLogOutDialog(mHandler,mContext,"挂失后\n" +
                            "1.此卡将无法交易\n" +
                            "2.此卡将无法登录程序\n" +
                            "3.您只能通过窗口进行恢复使用",9,position);
                }
            });
        }else if("2".equals(bean.getIsLose())){/*已挂失*/
            vh.tv_state.setText("已挂失");
            vh.tv_state.setTextColor(Color.YELLOW);
            vh.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.StartToast(mContext, "此卡已挂失,如需恢复请前往窗口操作!");
                }
            });
        }else{/*其他异常状态*/
            // Reached for any isLose other than "0", "1" or "2", null included; it shares yellow
            // with the lost state but has its own text.
            vh.tv_state.setText("未知");
            vh.tv_state.setTextColor(Color.YELLOW);
            vh.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.StartToast(mContext, "此卡状态异常,请联系管理员");
                }
            });
        }
        return v;
    }
}
