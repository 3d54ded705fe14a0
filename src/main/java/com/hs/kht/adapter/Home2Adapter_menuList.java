/*
 * Builds the home menu grid rows from the shared HomeBean_menuList list. refreshView copies that
 * list into mAl, leaving out the ids in except, and then notifies the list. getView then turns
 * each remaining entry into an icon, its name and a click action, all chosen by its id. The
 * adapter starts empty, so nothing shows until refreshView is called after the shared list has
 * been filled. A click does one of three things: it opens an activity, it shows the "not yet open
 * in this market" tip, or, for an id with no branch here, it shows a toast asking for an app
 * update.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.activity.AboutActivity_about;
import com.hs.kht.activity.BankActivity_list;
import com.hs.kht.activity.CardActivity_main_list;
import com.hs.kht.activity.CardActivity_reportTheLoss;
import com.hs.kht.activity.CardActivity_vice_list;
import com.hs.kht.activity.ConfirmOrderActivity;
import com.hs.kht.activity.DetectionActivity_applicationCertificate;
import com.hs.kht.activity.DetectionActivity_report;
import com.hs.kht.activity.ExerciseActivity_record;
import com.hs.kht.activity.FeedBackActivity;
import com.hs.kht.activity.LoginActivity_changeMkt;
import com.hs.kht.activity.ModifyCarNoActivity;
import com.hs.kht.activity.ModifyPwdActivity;
import com.hs.kht.bean.HomeBean_menuList;
import com.hs.kht.utils.TipsUtils;
import com.hs.kht.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 菜单列表的适配器
 */
public class Home2Adapter_menuList extends BaseAdapter{

    /**
     * Used to inflate rows, load drawables, start activities and show tips. The click handlers
     * call startActivity on it without FLAG_ACTIVITY_NEW_TASK, so it needs to be an Activity
     * context.
     */
    private Context mContext;
    /**
     * Rows actually shown, in the order of the shared list. It is rebuilt from scratch by each
     * refreshView and read by getCount, getItem and getView.
     */
    private ArrayList<HomeBean_menuList.ListBean> mAl = new ArrayList<>();

    /**
     *  不在菜单中显示的功能id
     */
    private List<String> except = Arrays.asList("10006","10007","10013","10014","10016","10017","10008");

    /**
     * Leaves mAl empty, so getCount is 0 until refreshView runs.
     */
    public Home2Adapter_menuList(Context context, Handler mHandler) {
        this.mContext = context;
        this.mAl.clear();
    }

    /** 刷新界面 */
    public void refreshView(){
        // Clearing first means that calling refreshView twice gives the same rows rather than
        // duplicates.
        mAl.clear();
        for (HomeBean_menuList.ListBean listBean: HomeBean_menuList.instance().getList()){
            // Filters by id: an entry with id 10006 is dropped, while 10009 is kept. A null id is
            // not in except, so it is kept and later falls to the final else branch of getView.
            if (except.contains(listBean.getId())){
                continue;
            }
            mAl.add(listBean);
        }
        // Makes the attached list view call getCount and getView again, so the new rows appear.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int i) {
        return mAl.get(i);
    }

    /**
     * Every row reports id 0, so the id cannot be used to tell rows apart; getItem returns the
     * ListBean at the position instead.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Inflates a new row on every call instead of reusing the passed view, so icons and listeners
     * from an earlier row never carry over. The row is inflated with no parent, so layout_
     * attributes on the item's root view are not applied.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_home_2_menu_item,null);

        LinearLayout ll_panel = inflate.findViewById(R.id.activity_home_2_menu_item_ll);
        TextView tv_text = inflate.findViewById(R.id.activity_home_2_menu_item_tv);
        ImageView iv_img = inflate.findViewById(R.id.activity_home_2_menu_item_iv);
        // A TextView with marquee ellipsizing scrolls a too-long name only while it is selected,
        // so this matters if the item layout uses marquee.
        tv_text.setSelected(true);

        // The id picks both the icon and the click action below, while the name is shown exactly
        // as given.
        String id = mAl.get(i).getId();
        String name = mAl.get(i).getName();
        tv_text.setText(name);

        // Ids are compared as strings with the constant first, so a null id matches no branch and
        // ends in the final else. For example, id 10009 shows home_left_show_main_card and opens
        // CardActivity_main_list. Id 10019 has no branch, so it gets the maintain icon and the
        // update toast.
        if ("10001".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_bakcard));
            ll_panel.setOnClickListener(view1 -> mContext.startActivity(new Intent().setClass(mContext, BankActivity_list.class)));
        }else if ("10002".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_consume));
            ll_panel.setOnClickListener(view1 -> mContext.startActivity(new Intent().setClass(mContext, ExerciseActivity_record.class)));
        }else if ("10003".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_fu_card));
            ll_panel.setOnClickListener(view1 -> mContext.startActivity(new Intent().setClass(mContext, CardActivity_vice_list.class)));
        }else if ("10004".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_debt));
            // The row is still shown and clickable; its only action is the same not-yet-open tip
            // used by the other unavailable entries.
            ll_panel.setOnClickListener(v->TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10005".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_origin));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10006".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_feedback));
            ll_panel.setOnClickListener(v -> mContext.startActivity(new Intent().setClass(mContext, FeedBackActivity.class)));
        }else if ("10007".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_about));
            ll_panel.setOnClickListener(v -> mContext.startActivity(new Intent().setClass(mContext, AboutActivity_about.class)));
        }else if ("10008".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_wait_pay));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10009".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_show_main_card));
            ll_panel.setOnClickListener(v -> mContext.startActivity(new Intent().setClass(mContext, CardActivity_main_list.class)));
        }else if ("10010".equals(id)){
            tv_text.setText(name);
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_show_pool));
            ll_panel.setOnClickListener(v-> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10011".equals(id)){
            tv_text.setText(name);
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_origin));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10012".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_lose));
            ll_panel.setOnClickListener(v -> mContext.startActivity(new Intent().setClass(mContext, CardActivity_reportTheLoss.class)));
        }else if ("10013".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_menu_scan));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10014".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_textsize));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10015".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_changemarket));
            ll_panel.setOnClickListener(view1 -> mContext.startActivity(new Intent().setClass(mContext, LoginActivity_changeMkt.class)));
        } else if ("10016".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_menu_icon));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10017".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_show_etc));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10018".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_span_mkt));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10020".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_jinhuo));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10021".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_pandian));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10022".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_xingzhuan));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10023".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_yingli));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10024".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_peisong));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10025".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_weiyang));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10027".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_add_water));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10028".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_liwu));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10031".equals(id)){
            // Shares the debt icon with 10004. Icons are not unique per id: 10005 and 10011
            // likewise share the origin icon.
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_debt));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10032".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_feiyong));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10033".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_daimai));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10034".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_baobiao));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10035".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_shouyin));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        }else if ("10036".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_mod_pwd));
            // Uses the Intent(Context, Class) constructor, which targets the activity the same way
            // as setClass in the other branches.
            ll_panel.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, ModifyPwdActivity.class)));
        }else if ("10037".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_contract));
            ll_panel.setOnClickListener(v -> TipsUtils.simpleTips(mContext,"该市场暂未开放此功能，敬请期待！"));
        } else if ("10038".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_zhengming));
            ll_panel.setOnClickListener(view1 -> mContext.startActivity(new Intent().setClass(mContext, DetectionActivity_applicationCertificate.class)));
        }else if ("10039".equals(id)){
            // Same icon as 10038, but opens the report screen instead of the certificate
            // application.
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_zhengming));
            ll_panel.setOnClickListener(view1 -> mContext.startActivity(new Intent().setClass(mContext, DetectionActivity_report.class)));
        }else if ("10040".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_car));
            ll_panel.setOnClickListener(view1 -> mContext.startActivity(new Intent().setClass(mContext, ModifyCarNoActivity.class)));
        }else if ("10041".equals(id)){
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_confirm));
            ll_panel.setOnClickListener(view1 -> mContext.startActivity(new Intent().setClass(mContext, ConfirmOrderActivity.class)));
        }else {
            // Fallback for any id with no branch above, such as 10019 or 10026. The entry still
            // renders with the maintain icon and a toast asking the user to update, rather than
            // being left blank.
            iv_img.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.home_left_maintain));
            ll_panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.StartToast(mContext,"请将程序更新至最新版本,才可以使用此功能!");
                }
            });
        }

        // Returns the freshly built row. No tag is set on it, since every call builds a new one.
        return inflate;
    }
}
