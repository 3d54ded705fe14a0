/*
 * Base for the app's screens: it fixes the lifecycle order and routes every handler message
 * through one place before the subclass sees it. onCreate applies the XUI theme, calls myOnCreate
 * (where subclasses set their layout) and registers the activity. It then builds the preferences
 * helper and a non-cancelable loading dialog, and only then calls myInitView and myInitData, so
 * views are found before data code uses them. mHandler closes the loading dialog on any message.
 * When MyApplication.loginOut is set, it clears the cache and returns to login instead of passing
 * the message on.
 */
package com.hs.kht.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.hs.kht.application.MyApplication;
import com.hs.kht.data.LoginOutManager;
import com.hs.kht.dialog.LoadingDialog;
import com.hs.kht.utils.SharedPreferencesUtils;
import com.hs.kht.utils.TipsUtils;
import com.hs.kht.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xui.XUI;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in onCreate after myOnCreate, so subclass code in myOnCreate must not touch this
     * field or mSp.
     */
    public LoadingDialog mLoadingDialog;
    public SharedPreferencesUtils mSp;
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity, and
     * replies posted from worker threads run there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Errors from the dialog are ignored so that message handling still goes on.
            try {
                if (mLoadingDialog.isShowing())
                    mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
            // A global flag checked on every message. Once handled it is reset, and the message
            // that triggered it is dropped rather than passed to myHandler.
            if (MyApplication.loginOut) {
                LoginOutManager.instance(getContext()).clearCache();
                MobclickAgent.onProfileSignOff();
                MyApplication.getMyInstance().removeAllActivity();
                startActivity(new Intent().setClass(getContext(), LoginActivity.class));
                toast("登录信息已过期，请重新登录。");
                MyApplication.loginOut = false;
                finish();
                return;
            }
            myHandler(msg);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        myOnResume();
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive its window.
        if (mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
        myOnDestroy();
        new MyApplication().removeActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XUI.initTheme(this);
        super.onCreate(savedInstanceState);
        myOnCreate();
        new MyApplication().addActivity(this);
        //全局必用的mUitl
        mSp = SharedPreferencesUtils.instance(this);
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        myInitView();
        myInitData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public abstract void myOnResume();

    public abstract void myOnDestroy();

    public abstract void myOnCreate();

    public abstract void myHandler(Message msg);

    public abstract void myInitView();

    public abstract void myInitData();

    @Override
    public abstract void onClick(View v);

    public void jumpActivity(Class cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void toast(String tip) {
        ToastUtil.StartToast(getContext(), tip);
    }

    public void tip(String tip) {
        TipsUtils.simpleTips(getContext(), tip);
    }

    /**
     * Returns this, so lambdas and inner classes in subclasses can reach the activity.
     */
    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }
}
