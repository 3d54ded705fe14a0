/*
 * Builds three days of deals into the daily-totals singletons, shows them through
 * PrintAdapter_total_day in a laid-out RecyclerView and checks that each flat position maps to the
 * right group header or deal row. Each group is a date-range header followed by its deals, so a
 * day with no deals still adds its header. Clicks on a header and on deal rows check that each
 * opens the screen for its own day or deal, not a neighbour's.
 */
package com.hs.kht.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hs.kht.AppTest;
import com.hs.kht.R;
import com.hs.kht.activity.PrintActivity_eachOrder;
import com.hs.kht.activity.PrintActivity_total_dayOrMonth;
import com.hs.kht.bean.PrintBean_allDay_consume;
import com.hs.kht.bean.PrintBean_day_consume;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Group and child positions of the two-level list, through the daily totals adapter. */
public class SecondListAdapterTest extends AppTest {

    /**
     * Resets the shared day bean before filling it with one day's window and deals, then hands it
     * to the all-day list.
     */
    private static void day(String date, String... deals) {
        PrintBean_day_consume.instance().clear();
        PrintBean_day_consume d = PrintBean_day_consume.instance();
        d.setQuery_begin(date + " 00:00:00");
        d.setQuery_end(date + " 23:59:59");
        for (String no : deals) {
            PrintBean_day_consume.DealInfoBean deal = new PrintBean_day_consume.DealInfoBean();
            deal.setDeal_no(no);
            deal.setDeal_time(date + " 08:00:00");
            d.getDeal_info().add(deal);
        }
        PrintBean_allDay_consume.instance().addmTm_allDay(d);
    }

    private static String text(View row) {
        TextView t = row.findViewById(R.id.print_total_day_lv_group_tv_date);
        // Header rows have the date view and deal rows the order id view, so whichever one exists
        // gives the row's text.
        return t != null ? t.getText().toString() : ((TextView) row.findViewById(R.id.print_total_day_lv_item_tv_oid)).getText().toString();
    }

    @Test
    public void rowsFollowTheirGroupsAndTapsOpenTheirOwnDayOrDeal() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        day("2024-05-03", "X1", "X2");
        day("2024-05-02");
        day("2024-05-01", "Y1");
        PrintAdapter_total_day adapter = new PrintAdapter_total_day(host, new Handler(Looper.getMainLooper()));
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        adapter.refreshView();
        // A 20000 px high layout makes all 6 rows children of the RecyclerView, so getChildAt(i)
        // matches adapter position i.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        // Three headers plus 2, 0 and 1 deals give 6 rows: 05-03, X1, X2, 05-02, 05-01, Y1.
        assertEquals(6, adapter.getItemCount());
        String[] shown = {"05-03 00:00 至 05-03 23:59", "X1", "X2", "05-02 00:00 至 05-02 23:59", "05-01 00:00 至 05-01 23:59", "Y1"};
        for (int i = 0; i < 6; i++)
            assertEquals(shown[i], text(rv.getChildAt(i)));
        // Child 4 is the 05-01 header, so the day screen must get that day's start time, not
        // 05-03's.
        rv.getChildAt(4).performClick();
        Intent group = shadowOf(host).getNextStartedActivity();
        assertEquals(PrintActivity_total_dayOrMonth.class.getName(), group.getComponent().getClassName());
        assertEquals("2024-05-01 00:00:00", group.getStringExtra("date"));
        assertEquals("1", group.getStringExtra("type"));
        rv.getChildAt(5).performClick();
        Intent child = shadowOf(host).getNextStartedActivity();
        assertEquals(PrintActivity_eachOrder.class.getName(), child.getComponent().getClassName());
        assertEquals("Y1", child.getStringExtra("oid"));
        assertEquals("2024-05-01 00:00:00", child.getStringExtra("date"));
        // Child 2 is the second deal of the first group, so its oid must be X2 rather than X1 or
        // Y1.
        rv.getChildAt(2).performClick();
        assertEquals("X2", shadowOf(host).getNextStartedActivity().getStringExtra("oid"));
    }
}
