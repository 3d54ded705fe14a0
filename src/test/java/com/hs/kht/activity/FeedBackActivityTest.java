/*
 * Logs in as B2001, opens the feedback screen and selects a tab by index, then waits for that
 * page's list to reach a known size before reading rows. The FAQ tab opens an answer screen, and
 * the video tab fires a VIEW intent, or shows a toast when no app can handle it. The form tab
 * validates content first and type second, then sends trimmed text with the chosen type and
 * session details.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.kht.AppTest;
import com.hs.kht.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The FAQ, teaching videos and sending feedback. */
public class FeedBackActivityTest extends AppTest {

    private FeedBackActivity openOnTab(int tab) throws Exception {
        loggedIn("M001", "示例农贸市场", "B2001");
        FeedBackActivity a = open(FeedBackActivity.class);
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The rows of a page's list once the given number has arrived. */
    private static View row(FeedBackActivity a, int listId, int count, int i) {
        AbsListView list = a.findViewById(listId);
        waitFor("rows of " + listId, () -> list.getAdapter().getCount() == count);
        // Forces the list to create its row views so getChildAt returns them.
        shadowOf(list).populateItems();
        return list.getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void questionOpensItsAnswer() throws Exception {
        FeedBackActivity a = openOnTab(0);
        View q = row(a, R.id.feed_1_lv_guessyou, 3, 1);
        assertEquals("卡片丢失怎么办?", text(q, R.id.feed_1_item_tv_desc));
        q.findViewById(R.id.feed_item_1_ll_outter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast shows before the answer screen is started.
        assertEquals("正在为您查询。。。", ShadowToast.getTextOfLatestToast());
        FeedBackActivity_answerYou answer = waitStarted(a, FeedBackActivity_answerYou.class);
        assertEquals("卡片丢失怎么办?", text(answer, R.id.tittle_bar_tv_tittle));
        AbsListView list = answer.findViewById(R.id.activity_feed_back_answer_you_lv);
        shadowOf(list).populateItems();
        assertEquals(1, list.getChildCount());
        // The answer text begins with two full-width spaces as indentation.
        assertEquals("　　在“挂失卡管理”中挂失该卡，挂失后需到市场服务窗口恢复。", text(list.getChildAt(0), R.id.feed_answer_you_item_tv_desc));
    }

    @Test
    public void videoGoesToAPlayerOrSaysItCannot() throws Exception {
        FeedBackActivity a = openOnTab(1);
        View v = row(a, R.id.feed_2_lv_videoyou, 2, 1);
        assertEquals("充值演示", text(v, R.id.feed_1_item_tv_desc));
        v.findViewById(R.id.feed_item_1_ll_outter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        // The video URL points at the local server's port.
        assertEquals("http://127.0.0.1:" + server.port() + "/video/recharge.mp4", play.getDataString());
        // With checkActivities(true) Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves. The second tap therefore takes the failure path, whose toast ends with
        // a space.
        shadowOf(a.getApplication()).checkActivities(true);
        v.findViewById(R.id.feed_item_1_ll_outter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频播放失败 ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsFeedbackOfTheChosenType() throws Exception {
        FeedBackActivity a = openOnTab(2);
        View first = row(a, R.id.feed_3_gv_btns, 4, 0);
        EditText desc = a.findViewById(R.id.feed_3_et_desc);
        // Blank text counts as empty and is checked before the feedback type.
        desc.setText("  ");
        click(a, R.id.feed_3_btn_sub);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        desc.setText(" 希望增加夜间模式 ");
        click(a, R.id.feed_3_btn_sub);
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        // Choosing the first type and then the third leaves the third selected, which is sent as
        // type "3".
        first.findViewById(R.id.feed_item_ll_outter).performClick();
        View third = row(a, R.id.feed_3_gv_btns, 4, 2);
        assertEquals("数据有误", text(third, R.id.feed_item_tv_desc));
        third.findViewById(R.id.feed_item_ll_outter).performClick();
        click(a, R.id.feed_3_btn_sub);
        waitToast("谢谢您的建议,我们将持续为您改进!");
        waitFor("screen closes", a::isFinishing);
        List<JSONObject> sent = server.feedback();
        assertEquals(1, sent.size());
        assertEquals("3", sent.get(0).getString("type"));
        // The sent text is trimmed of its surrounding spaces.
        assertEquals("希望增加夜间模式", sent.get(0).getString("text"));
        assertEquals("PrintBuyer", sent.get(0).getString("appName"));
        assertEquals("1.0", sent.get(0).getString("appVersion"));
        assertEquals("35", sent.get(0).getString("system"));
        assertEquals("B2001", sent.get(0).getString("card"));
    }
}
