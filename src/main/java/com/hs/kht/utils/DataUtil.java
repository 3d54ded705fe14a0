package com.hs.kht.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The current time as the request dates need it.
 */
public class DataUtil {

    /**
     * Static helpers only; reflective construction also fails.
     */
    private DataUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getYDMHMS() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
