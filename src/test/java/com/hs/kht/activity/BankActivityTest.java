/*
 * Robolectric tests of the bank-account flows reached from the home screen. The recharge and
 * withdraw buttons gate on whether the account is verified, under review or absent. The bank-card
 * screen shows the account and its state, and the add screen creates, modifies and verifies
 * account details. Most tests log a seed card in at the test server and open home, then walk the
 * screens with next, which returns controllers so a screen can be paused and resumed as when the
 * user comes back. Results are checked both on screen and by calling the server's get_info and
 * regInfo directly.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.kht.AppTest;
import com.hs.kht.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Recharge and withdraw gates, the settlement account: view, add, modify, verify. */
public class BankActivityTest extends AppTest {

    /** The bank choices live in statics that only the add screen's onDestroy resets: a fresh process has them empty. */
    @Before
    public void freshBankStatics() {
        // Modify mode is switched off and every head-bank and branch field is blanked, so each
        // test's add screen starts as a new, unfilled form.
        BankActivity_add.IS_MODIFY = false;
        BankActivity_add.overallBankCode = BankActivity_add.overallBankName = "";
        BankActivity_add.branchBankCode = BankActivity_add.branchBankName = BankActivity_add.branchBankFlag = "";
        // The search screen's mode flag is set to true, the value each test expects when it first
        // opens the search.
        BankActivity_searchOverall.SELECT_OVERALL = true;
    }

    /** Like waitStarted, but hands back the controller so the test can resume the screen as the user returns to it. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // Unlike waitStarted, this takes the first started intent as it is, with no skipping of
        // component-less intents, and its class must match.
        Intent[] next = new Intent[1];
        waitFor(cls.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen is in front.
        return Robolectric.buildActivity(cls, next[0]).setup();
    }

    /**
     * The menu item opens the account list, and for a card with no account the list goes on to
     * start the add form by itself.
     */
    static ActivityController<BankActivity_add> addScreen(HomeActivity_2 home) {
        tapMenu(home, "银行卡");
        return next(next(home, BankActivity_list.class).get(), BankActivity_add.class);
    }

    /**
     * setText runs the field's text watchers as typing would, which is what the search screen's
     * filter reacts to.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Reads the texts of a compound view through RecordTest.texts, for views that are not a single
     * TextView.
     */
    static String shown(Activity a, int id) {
        return RecordTest.texts(a.findViewById(id));
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Picks the one row the search shows for the typed text; the add screen comes back to the front. */
    static void pick(ActivityController<BankActivity_add> add, String query) {
        // The toast count is taken first because the search screen toasts once its list loads and
        // again after each filter, and the waits below key off those counts.
        int toasts = ShadowToast.shownToastCount();
        BankActivity_searchOverall search = next(add.get(), BankActivity_searchOverall.class).get();
        RecyclerView rv = search.findViewById(R.id.bank_add_rv_search);
        waitFor("search list", () -> ShadowToast.shownToastCount() > toasts);
        // The first load must report success before any filtering starts.
        assertEquals("查询成功", ShadowToast.getTextOfLatestToast());
        int listed = ShadowToast.shownToastCount();
        type(search, R.id.bank_add_et_search, query);
        // Waits for a new toast and exactly one row, so each query must narrow the list to a
        // single entry.
        waitFor(query, () -> ShadowToast.shownToastCount() > listed && rv.getAdapter().getItemCount() == 1);
        RecordTest.row(rv, 0).performClick();
        // Tapping the row finishes the search screen, which hands the choice back.
        waitFor("search closed", search::isFinishing);
        // Pausing and resuming replays the add screen's return to the front, so its resume
        // handling runs on the choice.
        add.pause().resume();
    }

    /**
     * Makes two server calls: get_info yields the payment account's merchant id, then regInfo
     * returns the registration data submitted for it.
     */
    JSONObject regInfo() throws Exception {
        String uuid = prefs().getString("uuid");
        String id = call("get_info", "uuid", uuid).getJSONObject("hs_pay_acc").getString("merchant_id");
        return call("pay_api/merchant/regInfo", "subMerId", id, "uuid", uuid).getJSONObject("data");
    }

    /** A verified account's recharge screen shows the account to pay into and copies what it shows; no account → add one. */
    @Test
    public void rechargeShowsAndCopiesTheAccount() throws Exception {
        // S1001 has a verified account, so recharge opens straight onto the account to pay into.
        HomeActivity_2 home = home("S1001");
        click(home, R.id.activity_home_2_tv_recharge);
        RechanrgeActivity recharge = waitStarted(home, RechanrgeActivity.class);
        assertEquals("张三", text(recharge, R.id.recharge_tv_user_name));
        assertEquals("9558800000000001", text(recharge, R.id.recharge_tv_account));
        assertEquals("中国工商银行杭州西湖支行", text(recharge, R.id.recharge_tv_bank_name));
        // The list under the account details holds two entries.
        assertEquals(2, ((RecyclerView) recharge.findViewById(R.id.recharge_rv_qa)).getAdapter().getItemCount());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the account number on the clipboard and toasts.
        click(recharge, R.id.recharge_btn_copy_account);
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        assertEquals("9558800000000001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Tapping the bank name also copies it, replacing the account number on the clipboard.
        click(recharge, R.id.recharge_tv_bank_name);
        assertEquals("中国工商银行杭州西湖支行", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // B2001 has no account, so recharge toasts and sends the user to the bank-card list
        // instead.
        HomeActivity_2 buyer = home("B2001");
        click(buyer, R.id.activity_home_2_tv_recharge);
        assertEquals("您还未添加银行卡，请先添加银行卡", ShadowToast.getTextOfLatestToast());
        assertEquals(BankActivity_list.class.getName(), shadowOf(buyer).getNextStartedActivity().getComponent().getClassName());
    }

    /** A verified account's withdraw only says it is not open yet; an account under review gets the review tip. */
    @Test
    public void withdrawGate() throws Exception {
        // Even for a verified account, withdraw only toasts that the market has not opened it, and
        // starts no screen.
        HomeActivity_2 home = home("S1001");
        click(home, R.id.activity_home_2_tv_withdraw);
        assertEquals("该市场暂未开放此功能，敬请期待！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // S1002's account is under review, which the home screen reports in an alert instead of a
        // toast.
        HomeActivity_2 review = home("S1002");
        click(review, R.id.activity_home_2_tv_withdraw);
        assertEquals("您的银行卡还未通过审核，请耐心等待", alert());
        assertNull(shadowOf(review).getNextStartedActivity());
    }

    /** The other sides of the gate: withdraw without an account goes to add one; recharge under review only tips. */
    @Test
    public void gatesOfTheOtherButton() throws Exception {
        // Without an account, withdraw behaves as recharge does: it toasts and starts the
        // bank-card list.
        HomeActivity_2 buyer = home("B2001");
        click(buyer, R.id.activity_home_2_tv_withdraw);
        assertEquals("您还未添加银行卡，请先添加银行卡", ShadowToast.getTextOfLatestToast());
        assertEquals(BankActivity_list.class.getName(), shadowOf(buyer).getNextStartedActivity().getComponent().getClassName());

        HomeActivity_2 review = home("S1002");
        click(review, R.id.activity_home_2_tv_recharge);
        assertEquals("您的银行卡还未通过审核，请耐心等待", alert());
        assertNull(shadowOf(review).getNextStartedActivity());
    }

    /** The menu's bank card screen shows the verified account, its recharge number, bank and state. */
    @Test
    public void bankAccountAndState() throws Exception {
        // Two numbers appear: the bank card on file, and the account that recharge pays into, the
        // same one the recharge screen shows.
        HomeActivity_2 home = home("S1001");
        tapMenu(home, "银行卡");
        BankActivity_list list = waitStarted(home, BankActivity_list.class);
        assertEquals("6222020000000001", text(list, R.id.bank_tv_account));
        assertEquals("9558800000000001", text(list, R.id.bank_tv_czcard_num));
        assertEquals("中国工商银行杭州西湖支行", text(list, R.id.bank_tv_bank_name));
        assertEquals("正常", text(list, R.id.bank_tv_czcard_state));
    }

    /** Without an account the add form opens prefilled; as 个体户 with the looked-up head bank and a searched branch it is submitted. */
    @Test
    public void addBankAccount() throws Exception {
        // The form is prefilled from the holder's info (phone, name and shop name) and opens on
        // the first tab.
        ActivityController<BankActivity_add> c = addScreen(home("B2001"));
        BankActivity_add add = c.get();
        assertEquals("13800000001", text(add, R.id.bank_add_et_phone));
        assertEquals("张三", text(add, R.id.bank_add_et_user_name));
        assertEquals("张三水果店", text(add, R.id.bank_add_et_men_dian));
        assertEquals("个人商户信息", text(add, R.id.bank_add_tv_select_tag));
        // The tab control's children are the tabs in order; index 1 is the company form, which
        // hides the shop row.
        View tabs = add.findViewById(R.id.add_bank_tcv);
        ((android.view.ViewGroup) tabs).getChildAt(1).performClick();
        assertEquals("公司企业信息", text(add, R.id.bank_add_tv_select_tag));
        assertEquals(View.GONE, add.findViewById(R.id.bank_add_ll_men_dian).getVisibility());
        ((android.view.ViewGroup) tabs).getChildAt(2).performClick();
        // The third tab is the individual-business form, which shows the company-name row.
        assertEquals("个体工商户信息", text(add, R.id.bank_add_tv_select_tag));
        assertEquals(View.VISIBLE, add.findViewById(R.id.bank_add_ll_qi_ye_name).getVisibility());
        type(add, R.id.bank_add_et_bank_code, "6222020000000099");
        type(add, R.id.bank_add_et_qi_ye_name, "张三果品商行");
        // A blank ICP field blocks submit with a toast before any request is made.
        type(add, R.id.bank_add_et_icp, "");
        click(add, R.id.bank_add_btn_submit);
        assertEquals("ICP备案号不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.bank_add_et_icp, "示ICP备00000001号");

        // The first submit with a card number looks up the head bank from it, and the second tap
        // opens the branch search.
        click(add, R.id.bank_add_btn_submit);
        waitFor("head bank", () -> shown(add, R.id.bank_add_stv_zong).equals("中国工商银行"));
        click(add, R.id.bank_add_btn_submit);
        pick(c, "城东");
        assertEquals("中国工商银行杭州城东支行", shown(add, R.id.bank_add_stv_zhi));
        // Once a branch is chosen, the button changes to the submit label and the next tap sends
        // the form.
        assertEquals("提交", text(add, R.id.bank_add_btn_submit));
        click(add, R.id.bank_add_btn_submit);
        waitToast("信息已提交,请前往认证");
        // A successful submit toasts and closes the screen.
        assertTrue(add.isFinishing());

        JSONObject acc = call("get_info", "uuid", prefs().getString("uuid")).getJSONObject("hs_pay_acc");
        // The server now records status 3, with the chosen branch as the bank name.
        assertEquals("3", acc.getString("status"));
        assertEquals("中国工商银行杭州城东支行", acc.getString("bank_name"));
        JSONObject info = regInfo();
        // merchantType 3 matches the third tab used here; the modify test finds 2 for the company
        // tab and the unknown-card test finds 1 for the first tab.
        assertEquals(3, info.getInt("merchantType"));
        assertEquals("张三果品商行", info.getString("companyName"));
        assertEquals("6222020000000099", info.getString("account"));
    }

    /** Tapping the account opens the form filled from regInfo on the merchant's tab; the change is submitted with the kept branch. */
    @Test
    public void modifyBankAccount() throws Exception {
        HomeActivity_2 home = home("S1002");
        tapMenu(home, "银行卡");
        BankActivity_list list = waitStarted(home, BankActivity_list.class);
        // Tapping the account row opens the form in modify mode, which first warns that a change
        // means verifying again.
        click(list, R.id.bank_list_ll);
        ActivityController<BankActivity_add> c = next(list, BankActivity_add.class);
        BankActivity_add add = c.get();
        assertEquals("修改银行卡信息将导致此银行卡需要重新认证，在认证期间将无法进行任何交易。如非必要，请勿修改！", alert());
        assertTrue(shown(add, R.id.my_new_title_bar).contains("修改银行卡信息"));
        assertEquals("公司企业信息", text(add, R.id.bank_add_tv_select_tag));
        // The tab is chosen from the stored registration, here the company tab.
        assertTrue(((android.view.ViewGroup) add.findViewById(R.id.add_bank_tcv)).getChildAt(1).isSelected());
        assertEquals("6228480000000002", text(add, R.id.bank_add_et_bank_code));
        assertEquals("示例果品有限公司", text(add, R.id.bank_add_et_qi_ye_name));
        // A blank reserved phone number stops submit with its own toast.
        type(add, R.id.bank_add_et_phone, "");
        click(add, R.id.bank_add_btn_submit);
        assertEquals("预留手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.bank_add_et_phone, "13800000002");
        type(add, R.id.bank_add_et_qi_ye_name, "示例果品股份有限公司");

        // The same two-tap flow: the first tap finds the head bank from the card number, and since
        // the branch is kept from regInfo, the second tap submits.
        click(add, R.id.bank_add_btn_submit);
        waitFor("head bank", () -> shown(add, R.id.bank_add_stv_zong).equals("中国农业银行"));
        click(add, R.id.bank_add_btn_submit);
        waitToast("信息已提交,请前往认证");
        JSONObject info = regInfo();
        assertEquals(2, info.getInt("merchantType"));
        assertEquals("示例果品股份有限公司", info.getString("companyName"));
        // The branch code stays the one from the stored registration.
        assertEquals("103331000201", info.getString("bankCode"));
    }

    /** An account awaiting verification opens its sign page; once verified there, the screen shows it normal on return. */
    @Test
    public void verifyBankAccount() throws Exception {
        HomeActivity_2 home = home("S1002");
        tapMenu(home, "银行卡");
        ActivityController<BankActivity_list> c = next(home, BankActivity_list.class);
        BankActivity_list list = c.get();
        // An account awaiting verification shows a tappable state and no recharge account yet.
        assertEquals("待认证 (去认证>>>)", text(list, R.id.bank_tv_czcard_state));
        assertEquals("等待认证中", text(list, R.id.bank_tv_czcard_num));
        assertTrue(RecordTest.texts(list.getWindow().getDecorView()).contains("完成认证后才可以使用哦"));
        // Tapping the state opens the sign page for this merchant id and sets a per-merchant
        // preference to "1".
        click(list, R.id.bank_tv_czcard_state);
        AgentWebViewActivity web = waitStarted(list, AgentWebViewActivity.class);
        String url = web.getIntent().getStringExtra("url");
        assertTrue(url, url.endsWith("/verify?subMerId=SM0002"));
        assertEquals("1", prefs().getString("tips_banks_sign_SM0002"));
        // Fetching the page outside the app completes verification at the server, as the user
        // signing there would.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("认证成功"));
        web.finish();
        // Pause and resume make the list fetch again; the wait covers the background reply showing
        // the normal state and the recharge account.
        c.pause().resume();
        waitFor("verified", () -> text(list, R.id.bank_tv_czcard_state).equals("正常"));
        assertEquals("9558800000000002", text(list, R.id.bank_tv_czcard_num));
    }

    /** A card number the BIN lookup can't place: tip, then the head bank by hand; a new head bank clears the chosen branch. */
    @Test
    public void unknownCardNumberLeadsToManualHeadBank() throws Exception {
        ActivityController<BankActivity_add> c = addScreen(home("B2001"));
        BankActivity_add add = c.get();
        // The BIN lookup cannot place this number, so submit shows a tip dialog instead of filling
        // the head bank.
        type(add, R.id.bank_add_et_bank_code, "6200000000000001");
        click(add, R.id.bank_add_btn_submit);
        // The tip is a custom Dialog, so it is recognised by its OK button's id instead of as an
        // AlertDialog.
        waitFor("tip", () -> latestDialog() != null && latestDialog().findViewById(R.id.dialog_tip_btn_ok) != null);
        Dialog tip = latestDialog();
        assertEquals("请再次核对您的银行卡号码！\n\n如您确保准确无误后，请手动选择开户银行信息",
                ((TextView) tip.findViewById(R.id.dialog_tip_tv_message)).getText().toString());
        tip.findViewById(R.id.dialog_tip_btn_ok).performClick();
        // After OK, the head-bank search opens; picking a bank fills it, and the button then asks
        // for the account details.
        pick(c, "农业");
        assertEquals("中国农业银行", shown(add, R.id.bank_add_stv_zong));
        assertEquals("选择开户信息", text(add, R.id.bank_add_btn_submit));
        click(add, R.id.bank_add_btn_submit);
        pick(c, "城西");
        assertEquals("提交", text(add, R.id.bank_add_btn_submit));

        // Tapping the head-bank row reopens the search; choosing a different bank clears the
        // branch and resets the button label.
        add.findViewById(R.id.bank_add_stv_zong).performClick();
        pick(c, "中国银行");
        assertEquals("", shown(add, R.id.bank_add_stv_zhi));
        assertEquals("选择开户信息", text(add, R.id.bank_add_btn_submit));
        click(add, R.id.bank_add_btn_submit);
        pick(c, "滨江");
        click(add, R.id.bank_add_btn_submit);
        waitToast("信息已提交,请前往认证");
        JSONObject info = regInfo();
        assertEquals(1, info.getInt("merchantType"));
        // The final branch's code and the first tab's type 1 are what reach the server.
        assertEquals("104331000301", info.getString("bankCode"));
        assertEquals("张三水果", info.getString("abbName"));
    }

    /** The form's checks follow the tab: 个人户 needs the address, 公司户 only the company name; the ID number is locked. */
    @Test
    public void formChecksFollowTheTab() throws Exception {
        BankActivity_add add = addScreen(home("B2001")).get();
        // The ID number field cannot take focus, and a tap explains in an alert that it is changed
        // only at the service desk.
        assertFalse(add.findViewById(R.id.bank_add_et_id_num).isFocusable());
        click(add, R.id.bank_add_et_id_num);
        assertEquals("为了保证您的信息安全，暂不支持在此处修改证件号码；如需修改，请携带有效证件前往服务台进行修改，\n给您带来的不便深感歉意，请谅解。", alert());
        type(add, R.id.bank_add_et_bank_code, "6222020000000099");
        // The first tab requires the address, so a blank one stops submit with its toast.
        type(add, R.id.bank_add_et_address, "");
        click(add, R.id.bank_add_btn_submit);
        assertEquals("通讯地址不能为空", ShadowToast.getTextOfLatestToast());
        ((android.view.ViewGroup) add.findViewById(R.id.add_bank_tcv)).getChildAt(1).performClick();
        // The company tab skips the address check and stops at the missing company name instead.
        click(add, R.id.bank_add_btn_submit);
        assertEquals("企业名称不能为空", ShadowToast.getTextOfLatestToast());
        // The head-bank row is still hidden after the failed check.
        assertEquals(View.GONE, add.findViewById(R.id.bank_add_ll_zong_hang).getVisibility());
    }
}
