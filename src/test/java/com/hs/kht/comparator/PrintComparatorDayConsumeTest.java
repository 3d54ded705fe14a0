/*
 * Sorts five deals with PrintComparator_day_consume to check the newest-first order, then checks
 * that equal times, an empty time and a bare "08:10" all compare as 0.
 */
package com.hs.kht.comparator;

import static org.junit.Assert.assertEquals;

import com.hs.kht.bean.PrintBean_day_consume.DealInfoBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The order of a day's deals: newest first; deals of the same second are equal. */
public class PrintComparatorDayConsumeTest {

    private static DealInfoBean deal(String no, String time) {
        DealInfoBean d = new DealInfoBean();
        d.setDeal_no(no);
        d.setDeal_time(time);
        return d;
    }

    @Test
    public void ordersNewestFirstAndLeavesSameOrUnreadableTimesUnordered() {
        List<DealInfoBean> deals = new ArrayList<>(List.of(deal("A", "2024-05-01 08:10:00"), deal("B", "2024-04-30 23:59:59"),
                deal("C", "2024-05-01 08:10:01"), deal("D", "2024-05-01 18:00:00"), deal("E", "2023-12-31 09:00:00")));
        deals.sort(new PrintComparator_day_consume());
        StringBuilder order = new StringBuilder();
        deals.forEach(d -> order.append(d.getDeal_no()));
        // Trace: D at 18:00, then C at 08:10:01, then A at 08:10:00 on the same day, then B from
        // the day before and E from the year before.
        assertEquals("DCABE", order.toString());
        PrintComparator_day_consume c = new PrintComparator_day_consume();
        assertEquals(0, c.compare(deal("A", "2024-05-01 08:10:00"), deal("B", "2024-05-01 08:10:00")));
        assertEquals(0, c.compare(deal("A", ""), deal("B", "2024-05-01 08:10:00")));
        assertEquals(0, c.compare(deal("A", "2024-05-01 08:10:00"), deal("B", "08:10")));
    }
}
