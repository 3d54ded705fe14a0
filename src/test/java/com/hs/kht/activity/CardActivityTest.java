/*
 * Drives the vice-card, main-card and loss-list screens under Robolectric, logging in as a card
 * and waiting for each screen's ListView adapter to reach a known row count before reading rows.
 * The helpers find a row by a card number in its texts, read a TextView, click a view and compare
 * the latest toast, and accept the loss warning dialog. After each action the tests query the
 * server again through state or call, so they check both what the screen shows and what the server
 * stored. The guard tests write isLose straight into the bean singletons and call refreshView, so
 * the adapters re-render states the server never sends.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.kht.AppTest;
import com.hs.kht.R;
import com.hs.kht.adapter.CardAdapter_main_cardList;
import com.hs.kht.adapter.CardAdapter_reportTheLoss;
import com.hs.kht.adapter.CardAdapter_vice_cardList;
import com.hs.kht.bean.CardBean_main_list;
import com.hs.kht.bean.CardBean_reportTheLoss;
import com.hs.kht.bean.CardBean_vice_list;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Vice cards, main cards and switching, the loss list and the state guards of their rows. */
public class CardActivityTest extends AppTest {

    /**
     * confirmLost compares the dialog message with this exact text before pressing OK, so any
     * wording change in the dialog breaks both loss tests.
     */
    static final String LOST_WARNING = "挂失后\n1.此卡将无法交易\n2.此卡将无法登录程序\n3.您只能通过窗口进行恢复使用";

    /**
     * The lists load asynchronously, so this blocks through waitFor until the adapter holds
     * exactly rows items; a count that is higher or lower keeps it waiting.
     */
    static ListView list(BaseActivity a, int id, int rows) {
        ListView lv = a.findViewById(id);
        waitFor(rows + " rows", () -> lv.getAdapter().getCount() == rows);
        return lv;
    }

    /**
     * populateItems makes Robolectric create the child views so getChildAt works. A row matches
     * when any of its texts contains the card number, and the first match in child order is
     * returned.
     */
    static View row(ListView lv, String card) {
        shadowOf(lv).populateItems();
        for (int i = 0; i < lv.getChildCount(); i++)
            if (RecordTest.texts(lv.getChildAt(i)).contains(card))
                return lv.getChildAt(i);
        // fail throws an AssertionError, so the return below is never reached; it is only there
        // because the method must return a value.
        fail("no row " + card);
        return null;
    }

    static String t(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The toast is read right after performClick, so the click must show its toast synchronously
     * for the comparison to see it.
     */
    static void tap(View row, int id, String toast) {
        row.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * latestDialog is the dialog opened by the caller's preceding click. Pressing OK is what sends
     * the loss request.
     */
    static void confirmLost() {
        Dialog d = latestDialog();
        assertEquals(LOST_WARNING, ((TextView) d.findViewById(R.id.dialog_tip_tv_message)).getText().toString());
        d.findViewById(R.id.dialog_tip_btn_ok).performClick();
    }

    /** The isLose of a card in a list the stand-in sends for the session in prefs. */
    String state(String endpoint, String key, String card) throws Exception {
        // Returns null when the card is missing from the list, so an assertEquals against an
        // expected state fails cleanly instead of throwing.
        JSONArray l = call(endpoint, "uuid", prefs().getString("uuid")).getJSONArray("list");
        for (int i = 0; i < l.length(); i++)
            if (card.equals(l.getJSONObject(i).getString(key)))
                return l.getJSONObject(i).getString("isLose");
        return null;
    }

    /**
     * VICE_STATE is the state label and also the loss button of a vice row. LOSS_ROW is the whole
     * clickable row of the loss list.
     */
    static final int VICE_STATE = R.id.activity_card_card_list_item_btn_change_card_state;
    static final int VICE_BIND = R.id.activity_card_card_list_item_btn_bind;
    static final int LOSS_STATE = R.id.activity_card_report_the_loss_list_item_tv_state;
    static final int LOSS_ROW = R.id.activity_card_report_the_loss_list_item_ll_item;
    static final int MAIN_BTN = R.id.activity_card_main_card_list_item_btn_change;

    /** The buyer card's four vice cards with number, holder, phone and state button. */
    @Test
    public void viceCardsListed() throws Exception {
        // B2001 owns four vice cards covering normal, lost and disabled states.
        loggedIn("M001", "示例农贸市场", "B2001");
        CardActivity_vice_list vice = open(CardActivity_vice_list.class);
        assertEquals("副卡管理", text(vice, R.id.tittle_bar_tv_tittle));
        ListView lv = list(vice, R.id.activity_card_vice_card_list_lv, 4);
        View v2101 = row(lv, "V2101");
        assertEquals("卡号:  V2101", t(v2101, R.id.activity_card_card_list_item_tv_card));
        assertEquals("李四", t(v2101, R.id.activity_card_card_list_item_tv_name));
        assertEquals("手机:  13800000003", t(v2101, R.id.activity_card_card_list_item_tv_phone));
        // The button shows the action text for normal cards V2101 and V2102. It shows a status
        // text for lost V2103 and disabled V2104.
        assertEquals("挂失", t(v2101, VICE_STATE));
        assertEquals("挂失", t(row(lv, "V2102"), VICE_STATE));
        assertEquals("已挂失", t(row(lv, "V2103"), VICE_STATE));
        assertEquals("已禁用", t(row(lv, "V2104"), VICE_STATE));
    }

    /** A normal vice card reported lost after the warning is listed as lost; a lost one only gets a toast. */
    @Test
    public void reportViceCardLost() throws Exception {
        loggedIn("M001", "示例农贸市场", "B2001");
        CardActivity_vice_list vice = open(CardActivity_vice_list.class);
        ListView lv = list(vice, R.id.activity_card_vice_card_list_lv, 4);
        // An already lost card only answers with a toast and opens no dialog, so no confirmation
        // follows it.
        tap(row(lv, "V2103"), VICE_STATE, "此卡已挂失,如需恢复请前往窗口操作!");
        row(lv, "V2101").findViewById(VICE_STATE).performClick();
        confirmLost();
        // The row updates asynchronously after the request, so the test polls the label. V2102
        // staying unchanged shows that only the confirmed card was reported lost.
        waitFor("V2101 lost", () -> "已挂失".equals(t(row(lv, "V2101"), VICE_STATE)));
        assertEquals("挂失", t(row(lv, "V2102"), VICE_STATE));
        // The server now stores isLose "2" for V2101, the same value mainRowGuards sends to mark a
        // card lost.
        assertEquals("2", state("devGetAllCodeList", "mcode", "V2101"));
    }

    /** A new phone for a normal vice card is saved and shown; a lost card can't be changed. */
    @Test
    public void changeViceCardPhone() throws Exception {
        loggedIn("M001", "示例农贸市场", "B2001");
        CardActivity_vice_list vice = open(CardActivity_vice_list.class);
        ListView lv = list(vice, R.id.activity_card_vice_card_list_lv, 4);
        // The bind button on lost V2103 refuses with a toast and opens no dialog.
        tap(row(lv, "V2103"), VICE_BIND, "请将卡状态恢复至正常,然后才能修改!");
        row(lv, "V2102").findViewById(VICE_BIND).performClick();
        Dialog d = latestDialog();
        EditText phone = d.findViewById(R.id.dialog_cardlist_bind_et_phone);
        // The dialog shows the card's current phone and holder as hints, not as text, so an
        // untouched field stays empty.
        assertEquals("13800000004", phone.getHint().toString());
        assertEquals("王五", ((EditText) d.findViewById(R.id.dialog_cardlist_bind_et_name)).getHint().toString());
        phone.setText("13900000004");
        d.findViewById(R.id.dialog_cardlist_bind_btn_ok).performClick();
        waitToast("修改成功");
        assertFalse(d.isShowing());
        assertEquals("手机:  13900000004", t(row(lv, "V2102"), R.id.activity_card_card_list_item_tv_phone));
        JSONArray l = call("devGetAllCodeList", "uuid", prefs().getString("uuid")).getJSONArray("list");
        // Index 1 of the server list is V2102. The mcode check makes a change of order fail
        // instead of silently reading another card.
        assertEquals("13900000004", l.getJSONObject(1).getString("mtel"));
        assertEquals("V2102", l.getJSONObject(1).getString("mcode"));
    }

    /** The bind dialog: an empty phone sends the current one; a bad phone is refused before sending. */
    @Test
    public void bindDialogPhoneRules() throws Exception {
        loggedIn("M001", "示例农贸市场", "B2001");
        CardActivity_vice_list vice = open(CardActivity_vice_list.class);
        ListView lv = list(vice, R.id.activity_card_vice_card_list_lv, 4);
        row(lv, "V2101").findViewById(VICE_BIND).performClick();
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.dialog_cardlist_bind_et_phone)).setText("1380000");
        d.findViewById(R.id.dialog_cardlist_bind_btn_ok).performClick();
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.dialog_cardlist_bind_et_phone)).setText("");
        d.findViewById(R.id.dialog_cardlist_bind_btn_ok).performClick();
        waitToast("修改成功");
        assertEquals("手机:  13800000003", t(row(lv, "V2101"), R.id.activity_card_card_list_item_tv_phone));
    }

    /** The holder's main cards; the current one refuses, another normal one logs in and restarts the app. */
    @Test
    public void switchToAnotherMainCard() throws Exception {
        // Logged in as S1001, whose holder owns two main cards, S1001 and B2001.
        loggedIn("M001", "示例农贸市场", "S1001");
        String uuid = prefs().getString("uuid");
        CardActivity_main_list main = open(CardActivity_main_list.class);
        assertEquals("主卡管理", text(main, R.id.tittle_bar_tv_tittle));
        ListView lv = list(main, R.id.activity_card_main_card_list_lv, 2);
        // The list load itself shows this toast.
        assertEquals("查询成功!", ShadowToast.getTextOfLatestToast());
        // Index 1 of the server's list is B2001, and its balance string must appear unchanged in
        // the row.
        JSONObject b2001 = call("reqMainCardList", "uuid", uuid).getJSONArray("list").getJSONObject(1);
        View row = row(lv, "B2001");
        assertEquals("张三", t(row, R.id.activity_card_main_card_list_item_tv_name));
        assertEquals(b2001.getString("balance"), t(row, R.id.activity_card_main_card_list_item_tv_balance));
        // The card in use refuses to switch with a toast.
        tap(row(lv, "S1001"), MAIN_BTN, "此卡为当前登录卡,无需切换!");
        // A normal other card logs in, shows two toasts in turn and restarts the app at
        // SplashActivity.
        row.findViewById(MAIN_BTN).performClick();
        waitToast("正在登录 : B2001");
        waitToast("切换成功!");
        waitStarted(main, SplashActivity.class);
        // The prefs now hold B2001 with cardType "1" but keep the same uuid. get_info on that uuid
        // reports B2001's card_sn, so the switch rebinds the existing session rather than creating
        // a new one.
        assertEquals("B2001", prefs().getString("cardCode"));
        assertEquals("1", prefs().getString("cardType"));
        assertEquals(uuid, prefs().getString("uuid"));
        assertEquals("SN-B2001", call("get_info", "uuid", uuid).getJSONObject("user_info").getString("card_sn"));
    }

    /** A normal card of the loss list reported lost after the warning; a lost one only gets a toast. */
    @Test
    public void reportCardLostFromLossList() throws Exception {
        loggedIn("M001", "示例农贸市场", "B2001");
        CardActivity_reportTheLoss loss = open(CardActivity_reportTheLoss.class);
        assertEquals("挂失卡管理", text(loss, R.id.tittle_bar_tv_tittle));
        // The loss list holds six cards, both main cards and the vice cards.
        ListView lv = list(loss, R.id.activity_card_report_the_loss_lv, 6);
        assertEquals("正常", t(row(lv, "S1001"), LOSS_STATE));
        assertEquals("13800000004", t(row(lv, "V2102"), R.id.activity_card_report_the_loss_list_item_tv_phone));
        // The whole row is the click target here. A lost card answers with a toast only.
        tap(row(lv, "V2103"), LOSS_ROW, "此卡已挂失,如需恢复请前往窗口操作!");
        row(lv, "V2102").findViewById(LOSS_ROW).performClick();
        confirmLost();
        waitFor("V2102 lost", () -> "已挂失".equals(t(row(lv, "V2102"), LOSS_STATE)));
        // V2102 is now stored as "2". V2101 stays "1", so only the chosen card changed.
        assertEquals("2", state("reqReportLoseCardList", "loseCardNum", "V2102"));
        assertEquals("1", state("reqReportLoseCardList", "loseCardNum", "V2101"));
    }

    /** Vice rows: a disabled card and a card in an unknown state refuse with their own texts. */
    @Test
    public void viceRowGuards() throws Exception {
        loggedIn("M001", "示例农贸市场", "B2001");
        CardActivity_vice_list vice = open(CardActivity_vice_list.class);
        ListView lv = list(vice, R.id.activity_card_vice_card_list_lv, 4);
        tap(row(lv, "V2104"), VICE_STATE, "此卡已禁用,请联系市场管理员!");
        // Entry 0 of the bean list is V2101. "5" is outside the states the row knows, and
        // refreshView re-renders the row without a reload.
        CardBean_vice_list.instance().getCodeList().get(0).setIsLose("5");
        ((CardAdapter_vice_cardList) lv.getAdapter()).refreshView();
        // On a vice row an unknown state shows "异常", while the loss list shows "未知" for the same
        // value.
        assertEquals("异常", t(row(lv, "V2101"), VICE_STATE));
        tap(row(lv, "V2101"), VICE_STATE, "此卡状态异常,请联系管理员");
    }

    /** Loss-list rows: disabled and unknown states show their texts and refuse. */
    @Test
    public void lossRowGuards() throws Exception {
        loggedIn("M001", "示例农贸市场", "B2001");
        CardActivity_reportTheLoss loss = open(CardActivity_reportTheLoss.class);
        ListView lv = list(loss, R.id.activity_card_report_the_loss_lv, 6);
        assertEquals("已禁用", t(row(lv, "V2104"), LOSS_STATE));
        tap(row(lv, "V2104"), LOSS_ROW, "此卡已禁用,请联系市场管理员!");
        // In the loss-list bean V2101 is entry 2, not entry 0 as in the vice list.
        CardBean_reportTheLoss.instance().getList().get(2).setIsLose("5");
        ((CardAdapter_reportTheLoss) lv.getAdapter()).refreshView();
        assertEquals("未知", t(row(lv, "V2101"), LOSS_STATE));
        tap(row(lv, "V2101"), LOSS_ROW, "此卡状态异常,请联系管理员");
    }

    /** Main-card rows: lost, disabled and unknown cards can't be switched to. */
    @Test
    public void mainRowGuards() throws Exception {
        loggedIn("M001", "示例农贸市场", "S1001");
        // B2001 is marked lost on the server before the screen opens, so the list arrives with
        // that state.
        call("changeLoseCardState", "aOperCardNo", "B2001", "aState", "2", "uuid", prefs().getString("uuid"));
        CardActivity_main_list main = open(CardActivity_main_list.class);
        ListView lv = list(main, R.id.activity_card_main_card_list_lv, 2);
        tap(row(lv, "B2001"), MAIN_BTN, "此卡已挂失,无法切换登录!");
        // isLose "0" gives the disabled refusal on main rows.
        CardBean_main_list.instance().getList().get(1).setIsLose("0");
        ((CardAdapter_main_cardList) lv.getAdapter()).refreshView();
        tap(row(lv, "B2001"), MAIN_BTN, "此卡已禁用,无法切换登录!");
        CardBean_main_list.instance().getList().get(1).setIsLose("5");
        ((CardAdapter_main_cardList) lv.getAdapter()).refreshView();
        tap(row(lv, "B2001"), MAIN_BTN, "此卡异常,无法切换登录!");
        // None of the three refusals started an activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
