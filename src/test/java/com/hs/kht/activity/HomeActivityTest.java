/*
 * Drives the home screen under Robolectric after loggedIn sets up a card's session, and checks
 * what it shows: balances, the user line, the menu grid, tip dialogs, and the notices dialog with
 * its marquee. Data reaches the screen asynchronously, so each test polls with waitFor before
 * asserting. Values stored through prefs() link the steps of a test, such as the seen-notices text
 * compared on a later open.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.hs.kht.AppTest;
import com.hs.kht.R;
import com.hs.kht.bean.HomeBean_menuList;
import com.hs.kht.dialog.GuideTipsDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The home dashboard and its notices. */
public class HomeActivityTest extends AppTest {

    static final String MKT_NOTICE = "本市场周日08:00-10:00系统维护，期间暂停交易。";
    static final String HS_NOTICE = "请妥善保管卡片，验证码切勿告知他人。";

    /**
     * Reads only the message of the most recent AlertDialog, so the caller must trigger the tip
     * just before calling.
     */
    static String tipShown() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void showsBalancesNameMarketCardAndMenu() throws Exception {
        loggedIn("M001", "示例农贸市场", "S1001");
        HomeActivity_2 home = open(HomeActivity_2.class);
        assertEquals("S1001", text(home, R.id.activity_home_2_user_card));
        // The balance loads asynchronously, hence the poll. The total 1091.46 is the available
        // 839.4 plus the pending 252.06 checked below.
        waitFor("balance", () -> text(home, R.id.activity_home_2_tv_balance).equals("1091.46"));
        assertEquals("可用余额 :839.4", text(home, R.id.activity_home_2_tv_own_balance));
        assertEquals("待确认金额 :252.06", text(home, R.id.activity_home_2_tv_way_balance));
        waitFor("user info", () -> "张三 (示例农贸市场)".equals(text(home, R.id.activity_home_2_tv_user_desc)));
        // For the S1001 card, the icon background must have been created from the seller head
        // resource.
        assertEquals(R.mipmap.head_icon_seller,
                shadowOf(home.findViewById(R.id.activity_home_2_iv_user_icon).getBackground()).getCreatedFromResId());

        GridView grid = home.findViewById(R.id.activity_home_2_gv_menu);
        // The adapter is filled only after the menu request returns, so reading it earlier could
        // see zero items.
        waitFor("menu", () -> grid.getAdapter().getCount() > 0);
        ListAdapter menu = grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++)
            names.add(((HomeBean_menuList.ListBean) menu.getItem(i)).getName());
        // Exactly twelve entries must show, though only six of them are checked by name.
        assertEquals(12, names.size());
        assertTrue(names.containsAll(List.of("银行卡", "交易记录", "切换市场", "修改密码", "确认订单", "欠款管理")));

        // Tapping the pending amount opens an alert explaining what pending funds are.
        click(home, R.id.activity_home_2_tv_way_balance);
        assertEquals("待确认金额又称为在途资金。\n\n此部分资金由于订单未完成确认,暂时被冻结。待交易订单完成确认后，即可正常使用。", tipShown());
        // Closing this tip with its positive button leaves the menu's tip as the only alert open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tapMenu(home, "欠款管理");
        assertEquals("该市场暂未开放此功能，敬请期待！", tipShown());
        // The unavailable-feature tip must stay open after appearing.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Balances are read again on every return to Home. */
    @Test
    public void balancesRefreshOnResume() throws Exception {
        // The buyer login only supplies the buyer's uuid for the confirmation call below. The
        // second login makes the seller the stored session.
        loggedIn("M001", "示例农贸市场", "B2001");
        String buyer = prefs().getString("uuid");
        loggedIn("M001", "示例农贸市场", "S1001");
        ActivityController<HomeActivity_2> c = Robolectric.buildActivity(HomeActivity_2.class).setup();
        HomeActivity_2 home = c.get();
        waitFor("balance", () -> text(home, R.id.activity_home_2_tv_own_balance).equals("可用余额 :839.4"));
        // The buyer confirms order S0005 outside the app, and status 0 means the server accepted
        // it.
        assertEquals(0, call("pay_api/pay/submitConfirmStatus", "serialIds", "S0005|", "uuid", buyer).getInt("status"));
        // Only the pause and resume can trigger the reread here, because no other refresh is
        // started.
        c.pause().resume();
        // The confirmation moves 78.8 from pending to available: 839.4 + 78.8 = 918.2 and 252.06 −
        // 78.8 = 173.26, so the total stays 1091.46.
        waitFor("new balance", () -> text(home, R.id.activity_home_2_tv_own_balance).equals("可用余额 :918.2"));
        assertEquals("待确认金额 :173.26", text(home, R.id.activity_home_2_tv_way_balance));
        assertEquals("1091.46", text(home, R.id.activity_home_2_tv_balance));
    }

    /** The notices dialog pages through market then system notices, once per new text; the marquee reopens it. */
    @Test
    public void noticesDialogAndMarquee() throws Exception {
        loggedIn("M002", "示例水产市场", "B5001");
        HomeActivity_2 home = open(HomeActivity_2.class);
        // The notices dialog appears only after the notices load, so the test polls until the
        // latest dialog is a GuideTipsDialog.
        waitFor("notices", () -> latestDialog() instanceof GuideTipsDialog);
        Dialog tips = latestDialog();
        TextView content = tips.findViewById(R.id.tv_content);
        View previous = tips.findViewById(R.id.tv_previous), next = tips.findViewById(R.id.tv_next);
        assertEquals(MKT_NOTICE, content.getText().toString());
        // On the first page there is nothing before it, so the previous control is disabled.
        assertFalse(previous.isEnabled());
        next.performClick();
        assertEquals(HS_NOTICE, content.getText().toString());
        // With two notices the second page is the last, so next is disabled and previous is
        // enabled.
        assertFalse(next.isEnabled());
        assertTrue(previous.isEnabled());
        previous.performClick();
        assertEquals(MKT_NOTICE, content.getText().toString());
        tips.findViewById(R.id.iv_close).performClick();
        assertFalse(tips.isShowing());
        // Closing stores both texts joined, market notice first, under "tips". That stored value
        // is what later opens compare against.
        assertEquals(MKT_NOTICE + HS_NOTICE, prefs().getString("tips"));

        TextView marquee = home.findViewById(R.id.top_tv_marquee);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        assertEquals(MKT_NOTICE, marquee.getText().toString());

        // A second Home with the same stored text must raise no new dialog. Once its user info has
        // loaded, the latest dialog is still the closed one.
        HomeActivity_2 again = open(HomeActivity_2.class);
        waitFor("user info", () -> "张三 (示例水产市场)".equals(text(again, R.id.activity_home_2_tv_user_desc)));
        assertSame(tips, latestDialog());
        marquee.performClick();
        // Idling the main looper lets the dialog from the marquee click be shown before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The marquee builds a fresh dialog, which starts again at the market notice.
        assertNotSame(tips, latestDialog());
        assertTrue(latestDialog().isShowing());
        assertEquals(MKT_NOTICE, ((TextView) latestDialog().findViewById(R.id.tv_content)).getText().toString());
    }
}
