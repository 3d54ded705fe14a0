/*
 * Application subclass that sets up the XUI widget library, its toast style and a crash handler
 * when the process starts. It publishes itself through static accessors and keeps a static list of
 * registered activities, so exit() can finish them all before killing the process.
 */
package com.hs.kht.application;

import android.app.Activity;
import android.app.Application;

import com.tuzhenlei.crashhandler.CrashHandler;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.ArrayList;

public class MyApplication extends Application {

    private static MyApplication instance;
    public static boolean loginOut = false;
    /**
     * Static, so it is shared across the process; addActivity checks contains first, so each
     * activity appears at most once.
     */
    private static ArrayList<Activity> mAL_list = new ArrayList<>();

    public void addActivity(Activity activity) {
        if (!mAL_list.contains(activity)) {
            mAL_list.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (mAL_list.contains(activity)) {
            mAL_list.remove(activity);
        }
    }

    /**
     * Calls finish on every non-null entry but leaves the entries in the list.
     */
    public void removeAllActivity() {
        for (int i = 0; i < mAL_list.size(); i++) {
            if (mAL_list.get(i) != null) {
                mAL_list.get(i).finish();
            }
        }
    }

    public void exit() {
        removeAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Returns the same object as getMyInstance, typed as Application; instance is set only in
     * onCreate, so a call before then throws a NullPointerException.
     */
    public static Application getInstance() {
        return instance.getApplication();
    }

    public static MyApplication getMyInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        XUI.init(this.getApplication()); //初始化UI框架
        XUI.debug(true);  //开启UI框架调试日志
        // Runs after XUI.init because the typeface comes from XUI.
        XToast.Config.get()
                .setAlpha(200)
                .setToastTypeface(XUI.getDefaultTypeface())
                .allowQueue(false);

        instance = this;
        CrashHandler.getInstance().init(this, false);
    }


    private Application getApplication() {
        return MyApplication.this;
    }
}
