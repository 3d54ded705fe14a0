/*
 * Starts the app at its launcher screen through AppTest.launch, with permissions granted or
 * denied, and follows the consent dialog, the version-check toast and the screen opened next.
 * agreePrivacy taps the positive button of the latest AlertDialog and idles the main looper so the
 * click's effects run before the next wait.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.hs.kht.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: consent, permissions, update check, then login or home. */
public class SplashActivityTest extends AppTest {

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
        // Agreeing stores splash_agree as "1".
        assertEquals("1", prefs().getString("splash_agree"));
    }

    @Test
    public void storedSessionArrivesAtHomeWithoutAskingAgain() throws Exception {
        loggedIn("M001", "示例农贸市场", "S1001");
        Activity splash = launch(true);
        // With a stored session no dialog is shown at all, so the latest AlertDialog stays null.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        waitStarted(splash, HomeActivity_2.class);
    }

    @Test
    public void deniedPermissionsStillStart() throws Exception {
        // With permissions denied the start still goes on, after a warning toast.
        Activity splash = launch(false);
        agreePrivacy();
        waitToast("权限不足,部分功能无法使用!");
        waitStarted(splash, LoginActivity.class);
    }
}
