/*
 * Logs in as buyer B2001 and loads two pending orders into the confirm screen's RecyclerView.
 * Ticking rows and the select-all box updates the count and total, submitting with nothing ticked
 * is refused, and submitting one order leaves only the other on the server's unconfirmed list.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hs.kht.AppTest;
import com.hs.kht.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Confirming pending orders as a buyer. */
public class ConfirmOrderActivityTest extends AppTest {

    /**
     * A RecyclerView creates no children until it is measured and laid out, so it is forced to
     * 1080x1920 before its rows are searched by order id.
     */
    private static View row(ConfirmOrderActivity a, String orderId) {
        RecyclerView rv = a.findViewById(R.id.act_confirm_order_rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (orderId.equals(text(rv.getChildAt(i), R.id.act_confirm_order_item_tv_order_id)))
                return rv.getChildAt(i);
        throw new AssertionError("no row " + orderId);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void tick(ConfirmOrderActivity a, String orderId) {
        row(a, orderId).findViewById(R.id.act_confirm_order_item_cb_check).performClick();
        // The looper is idled so the updates the click posts to the count and total have run
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmsTheTickedOrders() throws Exception {
        loggedIn("M001", "示例农贸市场", "B2001");
        ConfirmOrderActivity a = open(ConfirmOrderActivity.class);
        waitFor("orders", () -> ((RecyclerView) a.findViewById(R.id.act_confirm_order_rv)).getAdapter().getItemCount() == 2);
        assertEquals("¥95.41", text(row(a, "D0007"), R.id.act_confirm_order_item_tv_money));
        assertEquals("¥81.20", text(row(a, "D0005"), R.id.act_confirm_order_item_tv_money));
        tick(a, "D0005");
        // The total drops the currency sign and trailing zero: the row's ¥81.20 becomes 81.2.
        assertEquals("81.2", text(a, R.id.activity_confirm_order_tv_money));
        assertEquals("1", text(a, R.id.activity_confirm_order_tv_count));
        // With one order ticked, select-all ticks both: 95.41 + 81.20 = 176.61.
        click(a, R.id.activity_confirm_order_cb_select);
        assertEquals("2", text(a, R.id.activity_confirm_order_tv_count));
        assertEquals("176.61", text(a, R.id.activity_confirm_order_tv_money));
        // A second click on select-all clears every tick, so the count drops to 0.
        click(a, R.id.activity_confirm_order_cb_select);
        assertEquals("0", text(a, R.id.activity_confirm_order_tv_count));
        click(a, R.id.activity_confirm_order_btn_submit);
        assertEquals("请先选择要确认的订单", ShadowToast.getTextOfLatestToast());
        tick(a, "D0007");
        assertEquals("95.41", text(a, R.id.activity_confirm_order_tv_money));
        click(a, R.id.activity_confirm_order_btn_submit);
        waitToast("请求已提交");
        assertTrue(a.isFinishing());
        // Only the ticked D0007 was confirmed, so D0005 is the one order still pending.
        JSONArray left = call("pay_api/pay/unConfirmOrder", "uuid", prefs().getString("uuid")).getJSONArray("data");
        assertEquals(1, left.length());
        assertEquals("D0005", left.getJSONObject(0).getString("orderId"));
    }
}
