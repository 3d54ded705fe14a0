package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hs.kht.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: consent, permissions, update check, then login or home. */
public class SplashActivityTest extends AppTest {

    /** Starts the activity that the manifest's launcher intent names, as the phone's launcher does. */
    static Activity launch(boolean grant) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (grant)
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static void agreePrivacy() {
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartAsksConsentAndArrivesAtLogin() throws Exception {
        Activity splash = launch(true);
        assertTrue(splash instanceof SplashActivity);
        agreePrivacy();
        waitToast("当前已是最新版本");
        waitStarted(splash, LoginActivity.class);
        assertEquals("1", prefs().getString("splash_agree"));
    }

    @Test
    public void storedSessionArrivesAtHomeWithoutAskingAgain() throws Exception {
        loggedIn("M001", "示例农贸市场", "S1001");
        Activity splash = launch(true);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        waitStarted(splash, HomeActivity_2.class);
    }

    @Test
    public void deniedPermissionsStillStart() throws Exception {
        Activity splash = launch(false);
        agreePrivacy();
        waitToast("权限不足,部分功能无法使用!");
        waitStarted(splash, LoginActivity.class);
    }
}
