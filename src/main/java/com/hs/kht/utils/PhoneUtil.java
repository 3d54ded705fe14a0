package com.hs.kht.utils;

import android.content.Context;

/**
 * Phone number checks that report a bad number to the user themselves.
 */
public class PhoneUtil {

    /**
     * Static helpers only; reflective construction also fails.
     */
    private PhoneUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * True for an 11-digit number; otherwise shows the error and returns false.
     */
    public static boolean checkMobile(Context context, String phone) {
        // Only exactly 11 ASCII digits pass. Spaces, a leading + or a country code fail, and a
        // null number also shows the toast.
        if (phone != null && phone.matches("\\d{11}"))
            return true;
        ToastUtil.StartToast(context, "请输入正确的手机号!");
        return false;
    }
}
