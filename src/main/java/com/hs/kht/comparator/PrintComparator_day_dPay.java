/*
 * Sorts pay-deal list entries in descending deal_time order, turning each yyyy-MM-dd HH:mm:ss
 * string into epoch milliseconds before comparing.
 */
package com.hs.kht.comparator;

import com.hs.kht.bean.PrintBean_day_dPay;

import java.text.SimpleDateFormat;
import java.util.Comparator;

public class PrintComparator_day_dPay implements Comparator<PrintBean_day_dPay.DealListBean> {

    @Override
    public int compare(PrintBean_day_dPay.DealListBean la, PrintBean_day_dPay.DealListBean ra) {

        String datea = la.getDeal_time();//获得时间字符
        String dateb = ra.getDeal_time();
        // When either time is an empty string, the comparison reports equality without parsing.
        if (!"".equals(datea) && !"".equals(dateb)) {
            long timea = 0;
            long timeb = 0;
            // Built per call, so no formatter is shared across comparisons.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//创建日期格式化对象
            try {
                timea = sdf.parse(datea).getTime();//将日期格式化为毫秒，即1970年1月1号到对应日期的总毫秒
                timeb = sdf.parse(dateb).getTime();
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure on either side is printed and treated as equal.
                return 0;
            }
            // A positive difference puts la first; equal times return 0.
            long diff = timea - timeb;
            // For example, 9000 against 4000 ms gives a diff of 5000, so la sorts ahead. Returning
            // the sign rather than the cast difference keeps long gaps from overflowing int.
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
