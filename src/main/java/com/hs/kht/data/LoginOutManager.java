/*
 * Resets cached state on logout or when the user switches account. Both public methods end by
 * clearing the printing bean singletons. Logout also wipes all shared preferences and the user
 * bean, while an account switch only blanks the two selected-bank keys.
 */
package com.hs.kht.data;

import android.content.Context;

import com.hs.kht.bean.PrintBean_allDay_consume;
import com.hs.kht.bean.PrintBean_day_consume;
import com.hs.kht.bean.PrintBean_day_dPay;
import com.hs.kht.bean.PrintBean_eachOrder;
import com.hs.kht.bean.PrintBean_month;
import com.hs.kht.bean.PrintBean_total_dayOrMonth;
import com.hs.kht.bean.UserBean;
import com.hs.kht.utils.SharedPreferencesUtils;

/**
 * 有相关的缓存需要清空的时候 都使用此方法清空
 */
public class LoginOutManager {

    /**
     * Set only when the instance is first created; a Context passed to any later instance() call
     * is ignored.
     */
    private static Context mContext;
    private static LoginOutManager mLoginOutManager;

    private LoginOutManager(){

    }

    public static LoginOutManager instance(Context context){
        if (mLoginOutManager==null){
            synchronized (LoginOutManager.class){
                if (mLoginOutManager==null){
                    mLoginOutManager=new LoginOutManager();
                    mContext =context;
                }
            }
        }
        return mLoginOutManager;
    }

    /**
     * "重新选择账户"需要清除的
     */
    public void clearCacheOnChangeAccount(){

        // The bank selection is set to empty strings rather than removed, and the other
        // preferences and UserBean are not touched here.
        SharedPreferencesUtils.instance(mContext).setString("bank_select_id", "");
        SharedPreferencesUtils.instance(mContext).setString("bank_select_alias", "");

        //清除相关的 单例 缓存
        alwaysClear();
    }

    /**
     * "登出"清除的
     */
    public void clearCache(){
        SharedPreferencesUtils.instance(mContext).clear();
        UserBean.instance().clear();

        //清除相关的 单例 缓存
        alwaysClear();
    }

    /**
     * 通用清除的地方
     */
    private void alwaysClear(){
        //打印机相关的数据也清一下
        PrintBean_allDay_consume.instance().clear();
        PrintBean_day_consume.instance().clear();
        PrintBean_eachOrder.instance().clear();
        PrintBean_month.instance().clear();
        PrintBean_total_dayOrMonth.instance().clear();
        PrintBean_day_dPay.instance().clear();
    }

}
