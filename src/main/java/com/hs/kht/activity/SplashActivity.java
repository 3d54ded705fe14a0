/*
 * Startup screen that runs a fixed chain before leaving. It sets up the image loader, gets privacy
 * consent once, requests permissions, creates working folders and checks for an update. It then
 * opens either the login or the home screen. Each step ends by posting a message to mHandler, and
 * myHandler starts the next step, so the order is driven by message codes rather than direct
 * calls. Consent is remembered as "1" under splash_agree in mSp, so later launches skip the
 * dialog. The final choice depends only on whether the stored uuid is empty.
 */
package com.hs.kht.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import com.hs.kht.Constant;
import com.hs.kht.R;
import com.hs.kht.update.UpdateManager_new;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.PrivacyUtils;
import com.hs.kht.utils.ToastUtil;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class SplashActivity extends BaseActivity {

    ////////////////////////////////////////////////////////////////
    // 变量声明区
    ////////////////////////////////////////////////////////////////
    final private int HANDLER_PERMISSION_OK = 5;
    /**
     * These are the codes posted back by the privacy dialog, the permission request, the update
     * check and the delay thread. The negative values are the refusal replies.
     */
    final private int HANDLER_PERMISSION_ERR = -5;
    final private int HANDLER_SPLASH_OK = 1;
    final private int HANDLER_SHOW_MSG = 4;
    final private int HANDLER_ON_TRUE_USER_AGREE = 7;
    final private int HANDLER_ON_FALSE_USER_AGREE = -7;
    final private int HANDLER_UPDATE_USER_CANCEL = 21;
    final private int HANDLER_UPDATE_IS_NEW = 22;

    ////////////////////////////////////////////////////////////////
    // 事件处理区
    ////////////////////////////////////////////////////////////////
    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {

            // Declining the agreement closes the splash, so no later startup step runs.
            case HANDLER_ON_FALSE_USER_AGREE: {
                finish();
                break;
            }
            case HANDLER_ON_TRUE_USER_AGREE: {
                // The flag is stored before the permission request, so a later launch skips the
                // privacy dialog even if this one stops during the permission step.
                mSp.setString("splash_agree", "1");
                checkPermissions();
                break;
            }

            case HANDLER_SPLASH_OK: {
                // An empty uuid means there is no saved login, so the user goes to LoginActivity;
                // otherwise HomeActivity_2 opens. finish() then removes the splash in both cases.
                if ("".equals(mSp.getString("uuid"))) {
                    Intent it = new Intent().setClass(this, LoginActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent().setClass(this, HomeActivity_2.class);
                    startActivity(it);
                }
                finish();
                break;
            }

            case HANDLER_SHOW_MSG: {
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            }
            // With permissions refused, startup still continues through the same
            // initAfterPermissions path; the only difference is the warning toast.
            case HANDLER_PERMISSION_ERR: {
                // 没有权限,也要进入app
                initAfterPermissions();
                ToastUtil.StartToast(this, "权限不足,部分功能无法使用!");
                break;
            }
            case HANDLER_PERMISSION_OK: {
                // 加载权限 通过
                initAfterPermissions();
                break;
            }

            // Both update outcomes toast the text in msg.obj and then continue to the next screen
            // after the delay.
            case HANDLER_UPDATE_USER_CANCEL:
            case HANDLER_UPDATE_IS_NEW: {
                ToastUtil.StartToast(this, msg.obj.toString());
                delayToNextScreen();
                break;
            }
        }

    }

    ////////////////////////////////////////////////////////////////
    // 函数声明区
    ////////////////////////////////////////////////////////////////
    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void myInitView() {

    }

    /**
     * The loader is configured first. initImageLoader then ends by starting either the consent
     * dialog or the permission step.
     */
    @Override
    public void myInitData() {
        // 先加载图片加载器!
        initImageLoader();
    }

    // 图片加载器!
    private void initImageLoader() {
        // Memory cache capacity is 2 * 1024 * 1024 = 2,097,152 bytes. The disk cache is 50 * 1024
        // * 1024 = 52,428,800 bytes and at most 100 files. Loader threads run at NORM_PRIORITY -
        // 2, which is 5 - 2 = 3.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(480, 800) // max width, max height，即保存的每个缓存文件的最大长宽
                .diskCacheExtraOptions(480, 800, null)
                .threadPriority(Thread.NORM_PRIORITY - 2) // default
                .tasksProcessingOrder(QueueProcessingType.FIFO) // default
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13) // default
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator()) // default
                .imageDownloader(new BaseImageDownloader(this)) // default
                .writeDebugLogs() // 如果已经发布将其注释即可！
                .build();

        // ImageLoader is a process-wide singleton, so this init has to happen before any screen
        // displays an image through it.
        ImageLoader.getInstance().init(config);

        // Only the exact string "1" counts as prior consent. Any other stored value, including a
        // never-set one, shows the dialog again.
        if ("1".equals(mSp.getString("splash_agree"))) {
            checkPermissions();
        } else {
            PrivacyUtils.showPrivacyDialog(this, ((dialog, which) -> {
                // The positive button dismisses the dialog and routes the consent through
                // mHandler, so storing the flag and starting the permission check happen in
                // myHandler.
                dialog.dismiss();
                HandlerUtils.sendMessage(mHandler, HANDLER_ON_TRUE_USER_AGREE, "");
            }));
        }

    }

    // 判断权限!
    private void checkPermissions() {
        // 默认配置
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        // Four permissions are requested, each with its own explanation text and icon. The WIFI
        // and network items share the same icon.
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限\n开启权限后，可在应用内进行文件下载，文件上传等功能使用", R.mipmap.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "设备标识\n开启权限后，可以获取设备ID，用于安全保障等功能", R.mipmap.permission_ic_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_WIFI_STATE, "WIFI状态\n开启权限后，可以在连接WIFI情况下进行应用更新，减少流量消耗。", R.mipmap.permission_ic_location));
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_NETWORK_STATE, "网络状态\n开启权限后，可以在网络异常状态下避免数据发送，节省流量和电量。", R.mipmap.permission_ic_location));


        // onFinish posts OK and onClose posts ERR, and either path reaches initAfterPermissions.
        HiPermission.create(getContext())
                .title("请授予以下权限")
                .permissions(permissionItems)
                .filterColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, getTheme()))//设置标题栏的颜色
                .msg("为保障APP稳定运行或提供服务，需要向您申请以下权限，包括：")
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        // 如果返回了没有权限
                        HandlerUtils.sendMessage(mHandler, HANDLER_PERMISSION_ERR, "");
                    }

                    @Override
                    public void onFinish() {
                        HandlerUtils.sendMessage(mHandler, HANDLER_PERMISSION_OK, "");
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });

    }

    /**
     * Runs once the permission result is known, whether granted or not. Each folder path from
     * Constant is created only if missing, and mkdirs also makes any parent folders along the way.
     */
    private void initAfterPermissions() {
        // 创建文件夹
        if (!new File(Constant.CrashPath).exists()) {
            new File(Constant.CrashPath).mkdirs();
        }
        if (!new File(Constant.LogPath).exists()) {
            new File(Constant.LogPath).mkdirs();
        }
        if (!new File(Constant.UpgPath).exists()) {
            new File(Constant.UpgPath).mkdirs();
        }
        if (!new File(Constant.PhotoPath).exists()) {
            new File(Constant.PhotoPath).mkdirs();
        }
        if (!new File(Constant.PhotoSFZPath).exists()) {
            new File(Constant.PhotoSFZPath).mkdirs();
        }

        // The update result comes back through mHandler as a message, and delayToNextScreen runs from
        // there.
        UpdateManager_new.check_update(this, this, mHandler);

        // 友盟的统计
        UMConfigure.init(this, AnalyticsConfig.getAppkey(this), AnalyticsConfig.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");
        // Analytics is initialised with the app key and channel read through AnalyticsConfig, and
        // page views are then collected automatically.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }

    // 更新检查结束后延时进入下一界面
    private void delayToNextScreen() {
        // A plain thread sleeps 500 ms off the main thread and then posts HANDLER_SPLASH_OK, so
        // navigation runs in myHandler rather than on this thread.
        new Thread() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                mHandler.sendEmptyMessage(HANDLER_SPLASH_OK);
            }
        }.start();

    }

    /**
     * 界面配置变化改变
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the superclass; this screen rebuilds nothing on a configuration
        // change.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myOnDestroy() {

    }

    @Override
    public void onClick(View v) {

    }


}
