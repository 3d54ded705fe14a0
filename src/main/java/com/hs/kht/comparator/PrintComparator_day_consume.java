/*
 * Orders consume-deal entries newest first by parsing each deal_time string in yyyy-MM-dd HH:mm:ss
 * form into epoch milliseconds and comparing those.
 */
package com.hs.kht.comparator;

import com.hs.kht.bean.PrintBean_day_consume;

import java.text.SimpleDateFormat;
import java.util.Comparator;

public class PrintComparator_day_consume implements Comparator<PrintBean_day_consume.DealInfoBean> {

    @Override
    public int compare(PrintBean_day_consume.DealInfoBean la, PrintBean_day_consume.DealInfoBean ra) {

        String datea = la.getDeal_time();
        String dateb = ra.getDeal_time();
        // An empty time on either side makes the pair compare equal instead of being parsed.
        if (!"".equals(datea) && !"".equals(dateb)) {
            long timea = 0;
            long timeb = 0;
            // A new formatter on each call means no formatter state is shared between comparisons.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//创建日期格式化对象
            try {
                timea = sdf.parse(datea).getTime();//将日期格式化为毫秒，即1970年1月1号到对应日期的总毫秒
                timeb = sdf.parse(dateb).getTime();
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while parsing either side is logged and counted as equal, so one
                // bad time does not stop a sort.
                return 0;
            }
            // A positive difference means la is later, so la sorts first; equal times return 0.
            long diff = timea - timeb;
            // Returning only the sign avoids casting the long difference to int, which could
            // overflow when times are far apart.
            if (diff > 0) {
                return -1;
            } else if (diff < 0) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
