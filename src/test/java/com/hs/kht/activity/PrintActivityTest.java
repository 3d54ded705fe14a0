/*
 * Covers trade totals: a day list in a RecyclerView that loads earlier days, a month list, and the
 * day, month and single-deal screens they open. Rows are read by forcing a measure and layout. Day
 * groups are told apart from deal rows by which text view they hold. Load-more and refresh go
 * through the refresh layout only once it is at rest. The expected counts assume deals today and
 * 1, 2, 4 and 8 days back.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.kht.AppTest;
import com.hs.kht.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** Trade totals: days with load-more, the month, a day's summary and one deal. */
public class PrintActivityTest extends AppTest {

    private static List<View> rows(PrintActivity_total a) {
        RecyclerView rv = a.findViewById(R.id.print_total_rv_day);
        // Without a layout pass the RecyclerView binds no children. A tall exact size lets many
        // rows be bound at once.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            out.add(rv.getChildAt(i));
        return out;
    }

    private static String text(View row, int id) {
        TextView t = row.findViewById(id);
        // Returns null when the row lacks this view, which is how days tells group headers from
        // deal rows.
        return t == null ? null : t.getText().toString();
    }

    /** The day group titles shown, in order. */
    private static List<String> days(PrintActivity_total a) {
        List<String> out = new ArrayList<>();
        for (View r : rows(a))
            if (text(r, R.id.print_total_day_lv_group_tv_date) != null)
                out.add(text(r, R.id.print_total_day_lv_group_tv_date));
        return out;
    }

    private static View row(PrintActivity_total a, int id, String shown) {
        // Fails with AssertionError when no bound row shows this text.
        return rows(a).stream().filter(r -> shown.equals(text(r, id))).findFirst().orElseThrow(AssertionError::new);
    }

    private static String title(LocalDate d) {
        // LocalDate prints as year-month-day, so dropping the first five characters leaves
        // month-day, used at both ends of the title.
        String md = d.toString().substring(5);
        return md + " 00:00 至 " + md + " 23:59";
    }

    private static PrintActivity_total openDays() {
        PrintActivity_total a = open(PrintActivity_total.class);
        // The first load shows only today's group.
        waitFor("today", () -> days(a).size() == 1);
        return a;
    }

    private void loadMore(PrintActivity_total a) {
        RefreshLayout srl = a.findViewById(R.id.print_total_srl_day);
        // Waiting for rest makes sure the previous load has finished before the next is asked for.
        waitFor("refresh layout at rest", () -> srl.getState() == RefreshState.None);
        srl.autoLoadMore();
    }

    @Test
    public void daysLoadFurtherBackWithoutSkippingADay() throws Exception {
        loggedIn("M001", "示例农贸市场", "B2001");
        PrintActivity_total a = openDays();
        LocalDate today = LocalDate.now();
        View day = rows(a).get(0);
        assertEquals(title(today), text(day, R.id.print_total_day_lv_group_tv_date));
        // Today's group shows 2 deals totalling 124.00 yuan and 25.00 kg.
        assertEquals("成交: 2笔", text(day, R.id.print_total_day_lv_group_tv_count));
        assertEquals("124.00元", text(day, R.id.print_total_day_lv_group_tv_money));
        assertEquals("25.00KG", text(day, R.id.print_total_day_lv_group_tv_weight));
        assertEquals("D0008", text(rows(a).get(1), R.id.print_total_day_lv_item_tv_oid));
        assertEquals("现金", text(rows(a).get(1), R.id.print_total_day_lv_item_tv_debt));
        assertEquals("余额", text(row(a, R.id.print_total_day_lv_item_tv_oid, "D0007"), R.id.print_total_day_lv_item_tv_debt));
        // Two loads bring back the groups for one and two days ago.
        for (int n = 2; n <= 3; n++) {
            loadMore(a);
            int size = n;
            waitFor("day " + n, () -> days(a).size() == size);
        }
        loadMore(a);
        // Three days back has no deals. The load reports that in a toast starting with its date
        // and adds no group.
        waitFor("no-data toast", () -> ShadowToast.getTextOfLatestToast().endsWith(" 无交易数据"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(today.minusDays(3) + " "));
        // The next load goes on to four days back, so the empty day is reported rather than passed
        // over silently.
        loadMore(a);
        waitFor("day 4", () -> days(a).size() == 4);
        assertEquals(List.of(title(today), title(today.minusDays(1)), title(today.minusDays(2)), title(today.minusDays(4))), days(a));
        RefreshLayout srl = a.findViewById(R.id.print_total_srl_day);
        waitFor("refresh layout at rest", () -> srl.getState() == RefreshState.None);
        // Refreshing drops the earlier days and reloads today alone.
        srl.autoRefresh();
        waitFor("only today again", () -> days(a).size() == 1);
    }

    @Test
    public void monthRowsOpenTheMonthSummary() throws Exception {
        loggedIn("M001", "示例农贸市场", "B2001");
        PrintActivity_total a = openDays();
        click(a, R.id.tittle_bar_print_total_btn_month);
        LocalDate today = LocalDate.now();
        // Counts the deal days 0, 1, 2, 4 and 8 back that fall in the current month. On the 3rd,
        // for example, only 0, 1 and 2 count, giving 3.
        long expected = Stream.of(0, 1, 2, 4, 8).filter(n -> today.minusDays(n).getMonth() == today.getMonth()).count();
        ListView month = a.findViewById(R.id.print_total_lv_mlv_month);
        waitFor("month rows", () -> month.getAdapter().getCount() == expected);
        assertEquals(View.VISIBLE, month.getVisibility());
        shadowOf(month).populateItems();
        View first = month.getChildAt(0);
        assertEquals(today.toString(), text(first, R.id.print_total_month_item_tv_date));
        assertEquals("124.00", text(first, R.id.print_total_month_item_tv_total));
        month.performItemClick(first, 0, 0);
        PrintActivity_total_dayOrMonth summary = waitStarted(a, PrintActivity_total_dayOrMonth.class);
        assertEquals(today.toString(), summary.getIntent().getStringExtra("date"));
        // Type "3" marks a month summary, against "1" for a day summary below.
        assertEquals("3", summary.getIntent().getStringExtra("type"));
        waitFor("month summary", () -> !text(summary, R.id.print_total_tv_time).isEmpty());
        // The month summary starts at midnight on the first of the month.
        assertTrue(text(summary, R.id.print_total_tv_time).startsWith(today.withDayOfMonth(1) + " 00:00:00 至 "));
        click(a, R.id.tittle_bar_print_total_btn_day);
        // Switching back hides the month list and shows the day list again.
        assertEquals(View.GONE, month.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.print_total_rv_day).getVisibility());
    }

    private PrintActivity_total_dayOrMonth daySummary(String card) throws Exception {
        loggedIn("M001", "示例农贸市场", card);
        PrintActivity_total a = openDays();
        // Row 0 is today's group header, and clicking it opens that day's summary.
        rows(a).get(0).performClick();
        PrintActivity_total_dayOrMonth s = waitStarted(a, PrintActivity_total_dayOrMonth.class);
        assertEquals("1", s.getIntent().getStringExtra("type"));
        waitFor("day summary", () -> !text(s, R.id.print_total_tv_time).isEmpty());
        assertEquals(LocalDate.now() + " 00:00:00 至 " + LocalDate.now() + " 23:59:59", text(s, R.id.print_total_tv_time));
        assertEquals("3", text(s, R.id.print_total_tv_deal_count));
        assertEquals("2 单", text(s, R.id.print_total_tv_total_order_count));
        assertEquals("124.00 元", text(s, R.id.print_total_tv_total_money));
        return s;
    }

    @Test
    public void daySummaryShowsTheBlockOfTheStoredCardType() throws Exception {
        // Each daySummary call logs in a different card before opening the totals.
        PrintActivity_total_dayOrMonth seller = daySummary("S1001");
        assertEquals(View.VISIBLE, seller.findViewById(R.id.print_total_ll_is_seller).getVisibility());
        assertEquals(View.GONE, seller.findViewById(R.id.print_total_ll_is_buyer).getVisibility());
        // The stored card type picks the block shown. The seller sees 122.14 receivable, which is
        // 124.00 less 1.86, and the buyer sees 125.86 payable, which is 124.00 plus 1.86.
        assertEquals("122.14 元", text(seller, R.id.print_total_tv_sel_ying_shou));
        PrintActivity_total_dayOrMonth buyer = daySummary("B2001");
        assertEquals(View.GONE, buyer.findViewById(R.id.print_total_ll_is_seller).getVisibility());
        assertEquals(View.VISIBLE, buyer.findViewById(R.id.print_total_ll_is_buyer).getVisibility());
        assertEquals("125.86 元", text(buyer, R.id.print_total_tv_buy_ying_fu));
    }

    @Test
    public void dealDetailOpensItsQrCode() throws Exception {
        loggedIn("M001", "示例农贸市场", "S1001");
        PrintActivity_total a = openDays();
        row(a, R.id.print_total_day_lv_item_tv_oid, "D0007").performClick();
        PrintActivity_eachOrder d = waitStarted(a, PrintActivity_eachOrder.class);
        waitFor("deal", () -> text(d, R.id.print_each_order_tv_oid).equals("D0007"));
        assertEquals("交易详情", text(d, R.id.tittle_bar_tv_tittle));
        // D0007 shows account balance as its payment state, matching the balance label in the day
        // list.
        assertEquals("账户余额", text(d, R.id.print_each_order_tv_order_state));
        assertEquals("92.59元", text(d, R.id.print_each_order_tv_sel_receivable));
        ImageView qr = d.findViewById(R.id.print_each_order_iv_qr);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertNotNull(qr.getDrawable());
        click(d, R.id.print_each_order_iv_qr);
        // Tapping the QR code starts a view intent for the order's page on the local server's
        // port.
        Intent browser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1:" + server.port() + "/order/D0007", browser.getDataString());
    }
}
