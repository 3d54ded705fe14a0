/*
 * Walks the login screen under Robolectric: agreement tick, phone, market and card pickers, SMS
 * and voice codes, and the hand-off to Home. The helpers type into fields, wait for the list
 * dialogs the screen opens, and click rows, idling the main looper after each step so posted work
 * runs. Tests then assert on toasts, stored preferences and records read back from the server.
 * Several tests fill fields one at a time, so each action meets a known set of filled fields and
 * the first failing check decides the toast.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.kht.AppTest;
import com.hs.kht.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Login by phone, market, card and SMS or voice code, with the login screen's checks. */
public class LoginActivityTest extends AppTest {

    /**
     * Idling after setText starts whatever reacts to the new text, such as the market lookup that
     * follows a full phone number.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a shown dialog holding this list, with its rows laid out. */
    static ListView dialogList(int listId) {
        // A one-element array lets the polling lambda hand the found list out, since locals
        // captured by a lambda must be effectively final.
        ListView[] lv = new ListView[1];
        waitFor("dialog list", () -> {
            Dialog d = latestDialog();
            // Only a showing dialog counts, so an earlier dismissed dialog holding the same list
            // id is not picked.
            lv[0] = d != null && d.isShowing() ? d.findViewById(listId) : null;
            return lv[0] != null && lv[0].getAdapter() != null && lv[0].getAdapter().getCount() > 0;
        });
        // Robolectric lays out no rows by itself. populateItems creates the child views that
        // getChildAt and performItemClick need.
        shadowOf(lv[0]).populateItems();
        return lv[0];
    }

    /** Picks the market row with this name in the market dialog. */
    static void pickMarket(String name) {
        ListView lv = dialogList(R.id.dialog_login_server_lv);
        // Rows are matched by their visible name. A name missing from the laid-out rows fails the
        // test instead of falling back to any row.
        for (int i = 0; i < lv.getChildCount(); i++)
            if (name.equals(((TextView) lv.getChildAt(i).findViewById(R.id.login_item_server_name)).getText().toString())) {
                lv.performItemClick(lv.getChildAt(i), i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError("no market " + name);
    }

    /** In the card dialog, checks which tab shows, then picks the card on the given tab (0 卖方, 1 买方). */
    static void pickCard(int shownTab, int tab, String card) {
        ListView lv = dialogList(R.id.dialog_login_get_card_lv);
        Dialog d = latestDialog();
        TabLayout tabs = d.findViewById(R.id.dialog_login_get_card_tl);
        // The dialog must open on shownTab, which the login screen chooses, and that choice is
        // checked before any switch.
        waitFor("tab " + shownTab, () -> tabs.getSelectedTabPosition() == shownTab);
        if (tab != shownTab) {
            tabs.getTabAt(tab).select();
            // Selecting another tab reloads the list, so it is fetched and laid out again before
            // searching.
            lv = dialogList(R.id.dialog_login_get_card_lv);
        }
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView row = lv.getChildAt(i).findViewById(R.id.login_item_server_name);
            // Row text ends with a space and the card number, so endsWith finds the card whatever
            // precedes it.
            if (row.getText().toString().endsWith(" " + card)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // Picking a card must also close the dialog.
                assertFalse(d.isShowing());
                return;
            }
        }
        throw new AssertionError("no card " + card);
    }

    @Test
    public void logsInWithPhoneMarketCardAndSmsCode() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        assertEquals("登录", text(login, R.id.tittle_bar_tv_tittle));
        click(login, R.id.login_ll_agree);
        // Ten digits is one short of a full number, so asking for the market is refused with the
        // phone-number toast.
        type(login, R.id.login_et_phone, "1380000000");
        click(login, R.id.login_et_mkt_name);
        waitToast("请输入正确的手机号!");

        type(login, R.id.login_et_phone, "13800000001");
        pickMarket("示例农贸市场");
        waitToast("已选择 :示例农贸市场");
        assertEquals("示例农贸市场", text(login, R.id.login_et_mkt_name));
        assertEquals("1", prefs().getString("login_agree"));
        // After the market is picked, the card dialog opens by itself on tab 1, and the seller
        // card S1001 is taken from tab 0.
        pickCard(1, 0, "S1001");
        assertEquals("S1001", text(login, R.id.login_et_card));

        click(login, R.id.login_btn_get_sms_code);
        waitToast("短信验证码发送成功");
        // While the countdown runs, the button shows digits followed by the seconds character, and
        // the phone field is locked.
        waitFor("countdown", () -> text(login, R.id.login_btn_get_sms_code).matches("\\d+秒"));
        assertFalse(login.findViewById(R.id.login_et_phone).isEnabled());
        // The code is read back from the server for this market and card.
        String code = server.lastCode("M001", "S1001");
        EditText et = login.findViewById(R.id.login_et_code);
        // Appending one character at a time mimics typing. Login starts by itself once the code is
        // complete, without pressing the login button.
        for (char c : code.toCharArray())
            et.append(String.valueOf(c));
        waitToast("登录成功!");
        HomeActivity_2 home = waitStarted(login, HomeActivity_2.class);
        waitFor("balance and menu", () -> "1091.46".equals(text(home, R.id.activity_home_2_tv_balance))
                && ((android.widget.GridView) home.findViewById(R.id.activity_home_2_gv_menu)).getAdapter().getCount() == 12);
        // The login screen finishes after starting Home. cardType 0 is stored for the card picked
        // on tab 0.
        assertTrue(login.isFinishing());
        assertEquals("S1001", prefs().getString("cardCode"));
        assertEquals("0", prefs().getString("cardType"));
        JSONObject info = call("get_info", "uuid", prefs().getString("uuid"));
        assertEquals("S1001", info.getJSONObject("user_info").getString("master_card_code"));
    }

    @Test
    public void voiceCodeForTheOnlyMarketsCard() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_ll_agree);
        type(login, R.id.login_et_phone, "13800000002");
        // A phone bound to one market gets it picked automatically, and its card dialog opens.
        // That dialog is cancelled here so the empty-card check can be reached.
        waitToast("已选择 :示例农贸市场");
        dialogList(R.id.dialog_login_get_card_lv);
        latestDialog().cancel();
        click(login, R.id.login_tv_get_voice_code);
        waitToast("卡号不能为空");

        click(login, R.id.login_et_card);
        pickCard(0, 0, "S1002");
        click(login, R.id.login_tv_get_voice_code);
        waitToast("语音验证码发送成功");
        String code = server.lastCode("M001", "S1002");
        assertNotNull(code);
        View voiceOk = login.findViewById(R.id.login_tv_voice_ok);
        assertEquals(View.VISIBLE, voiceOk.getVisibility());
        waitFor("countdown", () -> text(login, R.id.login_btn_get_sms_code).matches("\\d+秒"));
        // During the countdown, a second voice request must show no new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        click(login, R.id.login_tv_get_voice_code);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Advancing the main looper 61 seconds runs the countdown out. That hides the voice notice
        // and restores the button text and the phone field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.GONE, voiceOk.getVisibility());
        assertEquals("获取验证码", text(login, R.id.login_btn_get_sms_code));
        assertTrue(login.findViewById(R.id.login_et_phone).isEnabled());
    }

    /** Each action checks agreement, phone, its fields and the market in that order; an unbound phone gets the server's text; an only market picked unticked stores no consent. */
    @Test
    public void actionsCheckInOrder() {
        LoginActivity login = open(LoginActivity.class);
        assertFalse(((CheckBox) login.findViewById(R.id.login_cb_agree)).isChecked());
        // The card field is clicked with nothing ticked or filled, so the agreement check answers
        // first.
        click(login, R.id.login_et_card);
        waitToast("请先勾选下方用户协议");
        click(login, R.id.login_ll_agree);
        click(login, R.id.login_et_card);
        waitToast("请输入预留手机号!");
        click(login, R.id.login_btn_get_sms_code);
        // This check answers at once, so the latest toast is read without waiting.
        assertEquals("请输入预留手机号!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_phone, "13900000000");
        // An unbound phone gets the server's own message.
        waitToast("该手机号未绑定市场");
        click(login, R.id.login_btn_get_sms_code);
        waitToast("卡号不能为空");
        click(login, R.id.login_et_card);
        waitToast("请先选择市场");
        // Clearing the toasts makes the next wait need a new card-empty toast from code entry, not
        // the one left by the SMS click.
        ShadowToast.reset();
        // Typing a code starts a login attempt, which first stops at the empty card.
        type(login, R.id.login_et_code, "1234");
        waitToast("卡号不能为空");
        // This second click unticks the agreement, so the voice request below is refused on that
        // first.
        click(login, R.id.login_ll_agree);
        click(login, R.id.login_tv_get_voice_code);
        waitToast("请先勾选下方用户协议");
        type(login, R.id.login_et_phone, "13800000002");
        waitToast("已选择 :示例农贸市场");
        // The market picked while unticked leaves login_agree empty.
        assertEquals("", prefs().getString("login_agree"));

        prefs().setString("login_agree", "1");
        // A stored consent of "1" makes a newly opened screen start ticked.
        assertTrue(((CheckBox) open(LoginActivity.class).findViewById(R.id.login_cb_agree)).isChecked());
    }

    /** A wrong code shows the server's text and leaves login possible again. */
    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_ll_agree);
        type(login, R.id.login_et_phone, "13800000002");
        pickCard(0, 0, "S1002");
        click(login, R.id.login_btn_get_sms_code);
        waitToast("短信验证码发送成功");
        // Taking "1111" when the real code is "0000", and "0000" otherwise, always gives a code
        // that differs.
        String wrong = server.lastCode("M001", "S1002").equals("0000") ? "1111" : "0000";
        type(login, R.id.login_et_code, wrong);
        waitToast("验证码错误或已过期");
        assertTrue(login.findViewById(R.id.login_btn_login).isClickable());
        // No uuid is stored and the screen stays open, so the failed attempt leaves no session.
        assertEquals("", prefs().getString("uuid"));
        assertFalse(login.isFinishing());
    }

    /** Back twice on the login screen: a hint, then the app exits. */
    @Test
    public void twoBackPressesExit() {
        LoginActivity login = open(LoginActivity.class);
        assertTrue(SessionTest.exitsOnSecondBack(login));
    }
}
