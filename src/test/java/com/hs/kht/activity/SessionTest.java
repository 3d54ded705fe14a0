/*
 * Exercises session changes through Robolectric: switching market or card from the menu or from
 * settings, logging out, a forced logout after the session's card is reported lost, the WeChat
 * mini-program hint and the double back press that exits. Helpers log in through AppTest, check
 * the home header, report a card lost through a separate server session, and catch System.exit
 * with a temporary SecurityManager. After each flow the tests read the shared preferences, so they
 * check both the screens started and the stored keys such as uuid, cardCode and market_id.
 */
package com.hs.kht.activity;

import static com.hs.kht.activity.LoginActivityTest.pickCard;
import static com.hs.kht.activity.LoginActivityTest.pickMarket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.hs.kht.AppTest;
import com.hs.kht.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** Switching market or account, logging out, forced logout and exit. */
public class SessionTest extends AppTest {

    /**
     * Thrown by the temporary SecurityManager instead of letting System.exit end the JVM, so the
     * test can catch the exit request.
     */
    private static class ExitAsked extends SecurityException {
    }

    /** Presses back twice; true when the second press finished the screen and asked the process to end. */
    @SuppressWarnings("removal")
    static boolean exitsOnSecondBack(Activity a) {
        // The same ACTION_DOWN event is dispatched twice; the first press must only show the hint
        // toast and must not finish the screen.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(a.isFinishing());
        // The current manager is saved and restored in finally, so the exit hook covers the second
        // press only and later tests run without it.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Both checkPermission overloads allow everything, so only checkExit changes behaviour
            // and the test keeps running.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            // Throwing here stops System.exit before the JVM halts; the exception leaves
            // dispatchKeyEvent and reaches the catch below.
            @Override
            public void checkExit(int status) {
                throw new ExitAsked();
            }
        });
        boolean exited = false;
        try {
            a.dispatchKeyEvent(back);
        } catch (ExitAsked e) {
            exited = true;
        } finally {
            System.setSecurityManager(before);
        }
        // Because the exception ends the back handler at System.exit, this is only true if the
        // finish and the process kill for this pid happened before the exit call; without the
        // exception exited stays false.
        return exited && a.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    /** Home of a stored session, with get_info loaded. */
    HomeActivity_2 home(String card, String userDesc) throws Exception {
        HomeActivity_2 home = home(card);
        // The user description on Home is checked, which makes sure get_info has loaded before the
        // test goes on.
        assertEquals(userDesc, text(home, R.id.activity_home_2_tv_user_desc));
        return home;
    }

    /** Reports a card lost at the stand-in through a session of another (or the same) card. */
    void reportLost(String market, String through, String card) throws Exception {
        // A verification code is requested and then read back from the server for this market and
        // card, logging in a separate session beside the app's own.
        call("devGetVerifyCode", "aUserCode", through, "aType", "m", "mkt_key", market, "uuid", "");
        String uuid = call("do_login", "card_number", through, "card_type", "", "code", server.lastCode(market, through),
                "os", "android", "mkt_key", market, "uuid", "").getString("uuid");
        // Status 0 is required, so a rejected report fails here rather than later in the UI.
        assertEquals(0, call("changeLoseCardState", "aOperCardNo", card, "aState", "2", "uuid", uuid).getInt("status"));
    }

    @Test
    public void switchesMarketFromTheMenu() throws Exception {
        HomeActivity_2 home = home("S1001", "张三 (示例农贸市场)");
        // The uuid is kept to show that the switch keeps the same session and only rebinds its
        // card.
        String uuid = prefs().getString("uuid");
        tapMenu(home, "切换市场");
        LoginActivity_changeMkt change = waitStarted(home, LoginActivity_changeMkt.class);
        assertEquals("切换市场", text(change, R.id.tittle_bar_tv_tittle));
        pickMarket("示例水产市场");
        waitToast("已选择 :示例水产市场");
        pickCard(1, 1, "B5001");
        waitToast("切换成功!");
        // After the switch the app restarts through SplashActivity and finishes Home.
        waitStarted(change, SplashActivity.class);
        assertTrue(home.isFinishing());
        assertEquals("M002", prefs().getString("market_id"));
        assertEquals("示例水产市场", prefs().getString("market_name"));
        assertEquals("B5001", prefs().getString("cardCode"));
        assertEquals("1", prefs().getString("cardType"));
        // The uuid is unchanged, yet get_info now reports B5001 as master card, so the switch
        // happened on the server and not only in the preferences.
        assertEquals(uuid, prefs().getString("uuid"));
        JSONObject info = call("get_info", "uuid", uuid);
        assertEquals("B5001", info.getJSONObject("user_info").getString("master_card_code"));
    }

    /** The only card of the chosen market lost after the market list came: the card dialog says so. */
    @Test
    public void noCardsLeftInTheChosenMarket() throws Exception {
        HomeActivity_2 home = home("S1001", "张三 (示例农贸市场)");
        tapMenu(home, "切换市场");
        LoginActivity_changeMkt change = waitStarted(home, LoginActivity_changeMkt.class);
        // The market list is fetched before the loss report, so the market is still offered when
        // its only card is already gone.
        LoginActivityTest.dialogList(R.id.dialog_login_server_lv);
        reportLost("M002", "B5001", "B5001");
        pickMarket("示例水产市场");
        waitToast("未能查询到绑定卡信息");
        // The stored market stays M001 and the switch screen stays open, so a failed card lookup
        // changes nothing.
        assertEquals("M001", prefs().getString("market_id"));
        assertFalse(change.isFinishing());
    }

    /** Settings offers the market list even for a phone bound to one market. */
    @Test
    public void switchesAccountFromSettings() throws Exception {
        HomeActivity_2 home = home("S1002", "周八 (示例农贸市场)");
        click(home, R.id.activity_home_2_iv_setting);
        SettingActivity settings = waitStarted(home, SettingActivity.class);
        click(settings, R.id.setting_stv_change_account);
        pickMarket("示例农贸市场");
        waitToast("已选择 :示例农贸市场");
        pickCard(0, 0, "S1002");
        waitToast("切换成功!");
        waitStarted(settings, SplashActivity.class);
        assertTrue(home.isFinishing());
        assertEquals("S1002", prefs().getString("cardCode"));
        assertEquals("0", prefs().getString("cardType"));
        // Status 0 from get_info shows the stored uuid is still a valid session after the switch.
        assertEquals(0, call("get_info", "uuid", prefs().getString("uuid")).getInt("status"));
    }

    @Test
    public void wxminiRowTellsWhereToFindTheMiniProgram() throws Exception {
        loggedIn("M001", "示例农贸市场", "S1001");
        click(open(SettingActivity.class), R.id.setting_stv_wxmini);
        assertEquals("请在微信中搜索 \"示例市场结算系统用户端\"",
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void logsOutFromSettings() throws Exception {
        HomeActivity_2 home = home("S1001", "张三 (示例农贸市场)");
        // login_agree is set first so the test can check that logging out clears it too.
        prefs().setString("login_agree", "1");
        click(home, R.id.activity_home_2_iv_setting);
        SettingActivity settings = waitStarted(home, SettingActivity.class);
        click(settings, R.id.setting_stv_exit);
        Dialog confirm = latestDialog();
        assertEquals("确定要退出当前账号吗？", ((TextView) confirm.findViewById(R.id.dialog_tip_tv_message)).getText().toString());
        // Cancel must close the dialog and keep both the settings screen and the uuid; the looper
        // is idled so the dismissal is processed before the checks.
        confirm.findViewById(R.id.dialog_tip_btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertFalse(settings.isFinishing());
        assertTrue(prefs().getString("uuid").length() > 0);

        click(settings, R.id.setting_stv_exit);
        latestDialog().findViewById(R.id.dialog_tip_btn_ok).performClick();
        waitStarted(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        // Each of these keys must be emptied, both consent flags included.
        for (String key : new String[]{"uuid", "cardCode", "splash_agree", "login_agree", "tips", "market_id"})
            assertEquals(key, "", prefs().getString(key));
    }

    /** The session's card reported lost through another session: the next screen's reply logs out. */
    @Test
    public void lostCardForcesLogout() throws Exception {
        HomeActivity_2 home = home("S1001", "张三 (示例农贸市场)");
        // Another card's session reports S1001 lost, so the app's own uuid becomes invalid without
        // any local change.
        reportLost("M001", "B2001", "S1001");
        tapMenu(home, "交易记录");
        ExerciseActivity_record records = waitStarted(home, ExerciseActivity_record.class);
        // The next screen's first request gets the expired-session reply; after its toast
        // LoginActivity starts and both open screens finish.
        waitToast("登录信息已过期，请重新登录。");
        waitStarted(records, LoginActivity.class);
        assertTrue(records.isFinishing());
        assertTrue(home.isFinishing());
        assertEquals("", prefs().getString("uuid"));
        assertEquals("", prefs().getString("cardCode"));
    }

    /** Back twice on Home ends the app; presses more than 2 s apart only give the hint. */
    @Test
    public void twoBackPressesOnHomeExit() throws Exception {
        loggedIn("M001", "示例农贸市场", "S1001");
        HomeActivity_2 home = open(HomeActivity_2.class);
        // By the helper's first press this one is 2.1 s old, so that press must show the hint
        // again; toasts are reset so the helper's check sees a fresh one.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Thread.sleep(2100);
        ShadowToast.reset();
        assertTrue(exitsOnSecondBack(home));
    }
}
