package com.hs.kht.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hs.kht.AppTest;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The date window of the transfer records: refresh is today so far, each load-more the span just before it. */
public class AccessBean_recordTest extends AppTest {

    /** Windows step back by the span with no overlap and no gap; clear and refresh start again from today. */
    @Test
    public void windowsStepBackBySpanWithoutOverlap() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 00:00:00";
        AccessBean_record b = AccessBean_record.instance();
        // A fresh window runs from today at 00:00 to now, within one minute.
        assertEquals(today, b.getNextBeginDate());
        assertTrue(Math.abs(f.parse(b.getNextEndDate()).getTime() - System.currentTimeMillis()) < 60000);
        for (int days : new int[]{1, 3, 7, 15, 30}) {
            String begin = b.getNextBeginDate();
            // loadMore(days) ends at the previous begin and starts days × 86,400,000 ms earlier,
            // e.g. 3 days = 259,200,000 ms.
            b.loadMore(days);
            assertEquals(begin, b.getNextEndDate());
            assertEquals(days * 86400000L, f.parse(begin).getTime() - f.parse(b.getNextBeginDate()).getTime());
        }
        b.refresh();
        assertEquals(today, b.getNextBeginDate());
        b.loadMore(3);
        b.getList().add(new AccessBean_record.ListBean());
        // clear resets the singleton: the next instance() has an empty list and starts again from
        // today.
        b.clear();
        AccessBean_record fresh = AccessBean_record.instance();
        assertTrue(fresh.getList().isEmpty());
        assertEquals(today, fresh.getNextBeginDate());
    }
}
