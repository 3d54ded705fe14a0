/*
 * Tests the trading password screen: a change, a reset guarded by a confirm dialog, and the local
 * checks that stop a change before any request. Password state is checked outside the app by
 * calling the server's change request with MD5 hashes. A status of "0" proves which password was
 * current, and the password given as the new one becomes current.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.hs.kht.AppTest;
import com.hs.kht.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Changing and resetting the trading password and the checks before a change. */
public class ModifyPwdActivityTest extends AppTest {

    private static String md5(String s) throws Exception {
        // BigInteger drops leading zeros, so %032x pads the hex digest back to 32 characters.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    /** Status of a password change at the stand-in, made outside the app. */
    private String change(String from, String to) throws Exception {
        // Returns the status of that change request, so the result shows whether from was the
        // current password.
        return call("reqModifyPassword", "modifyType", "0", "aNewPsw", md5(to), "aOriginalPsw", md5(from),
                "uuid", prefs().getString("uuid")).getString("status");
    }

    private static void modify(ModifyPwdActivity a, String old, String neu) {
        ((EditText) a.findViewById(R.id.modify_pwd_et_old)).setText(old);
        ((EditText) a.findViewById(R.id.modify_pwd_et_new)).setText(neu);
        click(a, R.id.modify_pwd_btn_modify);
    }

    @Test
    public void changesPasswordAfterTooShortNewOne() throws Exception {
        loggedIn("M001", "示例农贸市场", "S1001");
        ModifyPwdActivity a = open(ModifyPwdActivity.class);
        modify(a, "123456", "65432");
        assertEquals("新密码长度不足六位", ShadowToast.getTextOfLatestToast());
        modify(a, "123456", "654321");
        waitToast("密码修改成功！");
        // The server accepting 654321 as the old password proves the app's change took effect.
        assertEquals("0", change("654321", "111111"));
    }

    @Test
    public void resetsOnlyAfterConfirming() throws Exception {
        loggedIn("M001", "示例农贸市场", "B2001");
        // Moving the buyer off 123456 first is what makes a later reset observable.
        assertEquals("0", change("123456", "222222"));
        ModifyPwdActivity a = open(ModifyPwdActivity.class);
        click(a, R.id.modify_pwd_btn_reset);
        Dialog tip = latestDialog();
        assertTrue(tip.isShowing());
        click(tip, R.id.dialog_tip_btn_cancel);
        // Cancelling sends nothing: neither dialog stays open, and 222222 is still current below.
        assertFalse(tip.isShowing() || a.mLoadingDialog.isShowing());
        assertEquals("0", change("222222", "333333"));
        click(a, R.id.modify_pwd_btn_reset);
        click(latestDialog(), R.id.dialog_tip_btn_ok);
        waitToast("密码重置成功！");
        // After the reset, 123456 is accepted again.
        assertEquals("0", change("123456", "444444"));
    }

    /** Equal passwords, then the old one's length, then the new one's; none sends a request. */
    @Test
    public void checksComeInOrderAndSendNothing() throws Exception {
        loggedIn("M001", "示例农贸市场", "S1001");
        ModifyPwdActivity a = open(ModifyPwdActivity.class);
        // Each row holds old, new and the expected toast. Equality is caught even for two empty
        // fields, and when both passwords are short the old one is reported.
        String[][] cases = {{"", "", "新密码不能与旧密码相同"}, {"123456", "123456", "新密码不能与旧密码相同"},
                {"12345", "1234", "旧密码长度不足六位"}, {"123456", "", "新密码长度不足六位"}};
        for (String[] c : cases) {
            modify(a, c[0], c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
            // No loading dialog means no request went out.
            assertFalse(a.mLoadingDialog.isShowing());
        }
    }

    /**
     * Dialog overload of click; idling runs whatever the button's click posts.
     */
    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
