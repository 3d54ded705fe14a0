/*
 * Drives the records screens through Robolectric against the backend that AppTest's helpers reach:
 * the ledger list of trade records, the transfer-records list opened from the home balance, and
 * the detail screen a transfer row opens. The static helpers do four things: row binds one adapter
 * position into a fresh holder, t reads one text view, texts flattens a whole row, and load waits
 * for a query's success toast and an idle refresh layout, so each assertion reads a settled list.
 * Tests share global state through Constant.HTTP_POST_HOST, the preferences and bean singletons
 * such as ExerciseBean_record, so a test that changes the host restores it in a finally block.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.kht.AppTest;
import com.hs.kht.Constant;
import com.hs.kht.R;
import com.hs.kht.bean.ExerciseBean_record;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Ledger pages, transfer records from the home balance and one record's detail. */
public class RecordTest extends AppTest {

    /** The bound view of adapter position pos, as the list would show it. */
    static View row(RecyclerView rv, int pos) {
        // Creates a holder for the item's view type and binds it directly, without any layout
        // pass, so any position can be read even if the RecyclerView never laid it out; each call
        // makes a new holder, so one call's binding cannot leak into the next.
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    /**
     * The found view is cast to TextView, so an id missing from the row gives a
     * NullPointerException rather than an empty string.
     */
    static String t(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Flattens a view tree depth-first into its texts joined by single spaces, e.g. a row holding
     * a date, a type and an amount gives "date type amount"; views that are neither TextView nor
     * ViewGroup add an empty string, and trim only removes outer spaces, so an empty child in the
     * middle leaves a double space in the exact strings the tests compare.
     */
    static String texts(View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            s.append(texts(((ViewGroup) v).getChildAt(i))).append(' ');
        return s.toString().trim();
    }

    /** Runs the gesture and waits until its reply ("查询成功") came and the layout settled. */
    static void load(SmartRefreshLayout srl, Runnable gesture) {
        // Counting toasts before the gesture keeps an earlier success toast from satisfying the
        // wait, and the refresh state must also be back to None so the list has been updated
        // before the caller asserts.
        int shown = ShadowToast.shownToastCount();
        gesture.run();
        waitFor("records", () -> ShadowToast.shownToastCount() > shown && srl.getState() == RefreshState.None);
        // The wait accepts any new toast, so this line is what rejects an error reply.
        assertEquals("查询成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Today's date shifted by offset in yyyy-MM-dd form, e.g. day(-2) is two days ago, the form
     * the transfer rows print before their type and amount.
     */
    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /** The ledger opens with its first 5 rows; an unknown trade type shows only "--"; pulling up appends the 6th, also after a failed try. */
    @Test
    public void transactionRecordsLoadPageByPage() throws Exception {
        HomeActivity_2 home = home("B2001");
        tapMenu(home, "交易记录");
        ExerciseActivity_record records = waitStarted(home, ExerciseActivity_record.class);
        RecyclerView rv = records.findViewById(R.id.act_exercise_record_rv);
        SmartRefreshLayout srl = records.findViewById(R.id.act_exercise_record_srfl);
        // The wait needs exactly 5 items and an idle layout, so a first page of any other size
        // times out here.
        waitFor("first page", () -> rv.getAdapter().getItemCount() == 5 && srl.getState() == RefreshState.None);
        assertEquals("买入商品", t(row(rv, 0), R.id.act_exercise_record_item_tv_title));
        assertTrue(t(row(rv, 0), R.id.act_exercise_record_item_tv_amount).startsWith("-"));
        // One holder bound first to row 0 and then rebound to row 1 checks that the adapter resets
        // the title, amount and icon instead of keeping row 0's values.
        RecyclerView.ViewHolder reused = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(reused, 0);
        // The adapter reads its rows from this singleton list, so changing the trade type here
        // takes effect at the next explicit bind without notifying the adapter.
        ExerciseBean_record.instance().getList().get(1).setTradeType(9);
        rv.getAdapter().bindViewHolder(reused, 1);
        assertEquals("--", t(reused.itemView, R.id.act_exercise_record_item_tv_title));
        assertEquals("", t(reused.itemView, R.id.act_exercise_record_item_tv_amount));
        // A null background shows the icon was cleared rather than left over from row 0.
        assertNull(reused.itemView.findViewById(R.id.act_exercise_record_item_iv).getBackground());

        // Appending "down/" to the host makes the next load-more fail with the network-busy toast;
        // the finally restores the static host even if the wait times out, since later tests share
        // it.
        String host = Constant.HTTP_POST_HOST;
        Constant.HTTP_POST_HOST = host + "down/";
        try {
            srl.autoLoadMore();
            waitFor("failed page", () -> ShadowToast.showedToast("网络繁忙,请稍后再试!") && srl.getState() == RefreshState.None);
        } finally {
            Constant.HTTP_POST_HOST = host;
        }
        srl.autoLoadMore();
        // Six rows mean the failed try neither skipped nor duplicated a page: the 5 first rows
        // plus the single row of the next page.
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 6);
        assertEquals("账户转入", t(row(rv, 5), R.id.act_exercise_record_item_tv_title));
        assertEquals("+5000.0", t(row(rv, 5), R.id.act_exercise_record_item_tv_amount));
        // Clicking row 0's container shows its serial id as a toast; the expected id is read from
        // the same trade/list endpoint for page 0 with the stored uuid, so it is not hard-coded.
        row(rv, 0).findViewById(R.id.act_exercise_record_item_ll).performClick();
        JSONObject first = call("pay_api/trade/list", "page", "0", "uuid", prefs().getString("uuid")).getJSONArray("data").getJSONObject(0);
        waitToast(first.getString("serialId"));
    }

    /** The home balance opens the records; spans and tabs query windows that append older days. */
    @Test
    public void transferRecordsByTabAndSpan() throws Exception {
        HomeActivity_2 home = home("S1001");
        click(home, R.id.activity_home_2_tv_balance);
        AccessActivity_record access = waitStarted(home, AccessActivity_record.class);
        assertEquals("转入转出记录", text(access, R.id.tittle_bar_tv_tittle));
        TabLayout tabs = access.findViewById(R.id.access_record_tl_tittle);
        RecyclerView rv = access.findViewById(R.id.access_record_rv);
        SmartRefreshLayout srl = access.findViewById(R.id.access_record_srfl);
        assertEquals(0, tabs.getSelectedTabPosition());
        // Unlike load, this wait does not count toasts, because the first query starts by itself
        // when the screen opens.
        waitFor("today's records", () -> ShadowToast.showedToast("查询成功") && srl.getState() == RefreshState.None);
        // For this card today's window holds no transfer records.
        assertEquals(0, rv.getAdapter().getItemCount());

        // Only the second span change is waited for with load; after it the span reads 7 days.
        click(access, R.id.tittle_bar_tv_right_text);
        assertEquals("每3天", text(access, R.id.tittle_bar_tv_right_text));
        load(srl, () -> click(access, R.id.tittle_bar_tv_right_text));
        assertEquals("每7天", text(access, R.id.tittle_bar_tv_right_text));
        // With the 7-day span one load-more covers days -7 to -1, so the records of day -2 and day
        // -5 arrive in this page, newest first.
        load(srl, srl::autoLoadMore);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(day(-2) + " 转出 0.00", texts(row(rv, 0)));
        assertTrue(texts(row(rv, 1)), texts(row(rv, 1)).startsWith("提现到银行卡 5000.00"));
        assertEquals(day(-5) + " 转出 200.00", texts(row(rv, 2)));
        // The next window, days -14 to -8, adds nothing, so the count stays 4 while the reply
        // still counts as a success.
        load(srl, srl::autoLoadMore);
        assertEquals(4, rv.getAdapter().getItemCount());

        // Selecting tab 1 queries again from today and empties the list; the first 7-day window
        // then brings nothing and only the second, days -14 to -8, brings day -10's rows, which
        // shows the tab change restarted the windows at today.
        load(srl, () -> tabs.getTabAt(1).select());
        assertEquals(0, rv.getAdapter().getItemCount());
        load(srl, srl::autoLoadMore);
        assertEquals(0, rv.getAdapter().getItemCount());
        load(srl, srl::autoLoadMore);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(day(-10) + " 转入 1000.00", texts(row(rv, 0)));
        assertTrue(texts(row(rv, 1)), texts(row(rv, 1)).startsWith("银行卡转入 1000.00"));
    }

    /** A buyer card starts on the 转入 tab; a recharge's detail shows the red package and no bank card row without an account. */
    @Test
    public void buyerStartsOnTransfersIn() throws Exception {
        HomeActivity_2 home = home("B2001");
        click(home, R.id.activity_home_2_tv_balance);
        AccessActivity_record access = waitStarted(home, AccessActivity_record.class);
        RecyclerView rv = access.findViewById(R.id.access_record_rv);
        SmartRefreshLayout srl = access.findViewById(R.id.access_record_srfl);
        // For this buyer card tab 1 is preselected, unlike tab 0 for S1001.
        assertEquals(1, ((TabLayout) access.findViewById(R.id.access_record_tl_tittle)).getSelectedTabPosition());
        waitFor("today's records", () -> ShadowToast.showedToast("查询成功") && srl.getState() == RefreshState.None);
        load(srl, srl::autoLoadMore);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(day(-1) + " 转入 1000.00", texts(row(rv, 0)));
        // Clicking the row after day -1's entry opens that record's detail screen.
        row(rv, 1).performClick();
        RecordActivity_orderState detail = waitStarted(access, RecordActivity_orderState.class);
        // The state title is filled only after the detail screen's own query, so the test waits
        // for it before reading the visibilities.
        waitFor("detail", () -> text(detail, R.id.record_order_state_tv_state_tittle).equals("充值成功"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.record_order_state_ll_red_package).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.record_order_state_ll_bankcard).getVisibility());
    }

    /** A failed withdrawal's row opens its detail with the reason; the finish button closes it. */
    @Test
    public void failedWithdrawalDetailShowsReason() throws Exception {
        HomeActivity_2 home = home("S1001");
        click(home, R.id.activity_home_2_tv_balance);
        AccessActivity_record access = waitStarted(home, AccessActivity_record.class);
        RecyclerView rv = access.findViewById(R.id.access_record_rv);
        SmartRefreshLayout srl = access.findViewById(R.id.access_record_srfl);
        waitFor("today's records", () -> ShadowToast.showedToast("查询成功") && srl.getState() == RefreshState.None);
        // Two load-mores are needed here, so with the span this screen starts with, the day -2
        // withdrawal is not in the first step-back window.
        load(srl, srl::autoLoadMore);
        load(srl, srl::autoLoadMore);
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, 1).performClick();
        RecordActivity_orderState detail = waitStarted(access, RecordActivity_orderState.class);
        // The row hands its order id and date to the detail as intent extras, checked before the
        // detail's query has filled the views.
        assertEquals("W0002", detail.getIntent().getStringExtra("order_id"));
        assertEquals(day(-2) + " 16:00:00", detail.getIntent().getStringExtra("date"));
        waitFor("detail", () -> text(detail, R.id.record_order_state_tv_order_id).equals("W0002"));
        assertEquals("提现失败", text(detail, R.id.record_order_state_tv_state_tittle));
        assertEquals("余额不足", text(detail, R.id.record_order_state_tv_order_state));
        assertEquals("5000.00", text(detail, R.id.record_order_state_tv_money));
        assertEquals("尾号 0001", text(detail, R.id.record_order_state_tv_bankcard));
        // The state icon is checked by the resource id its drawable was created from, which must
        // be the failure icon.
        assertEquals(R.mipmap.withdraw_fail, org.robolectric.Shadows.shadowOf(detail.findViewById(R.id.record_order_state_iv_state).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, detail.findViewById(R.id.record_order_state_ll_red_package).getVisibility());
        click(detail, R.id.record_order_state_btn_over);
        assertTrue(detail.isFinishing());
    }
}
