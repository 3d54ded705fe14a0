/*
 * Checks that the login-screen links and the settings rows open the browser activity on the right
 * pages. Each tap is followed with waitStarted, and the page's WebView is found by a depth-first
 * search of the view tree. The test compares the WebView's last loaded URL, then feeds a title
 * through its chrome client to see what the title bar shows. The settings test also covers an
 * intent with no URL, and the pause and destroy of the WebView with its activity.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hs.kht.AppTest;
import com.hs.kht.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The agreement and privacy pages from the login links and the settings rows. */
public class AgentWebViewActivityTest extends AppTest {

    static final String AGREEMENT = "https://update.vendor.example/docs/UserAgreement.html";
    static final String PRIVACY = "https://update.vendor.example/docs/PrivacyPolicy.html";

    /**
     * A depth-first search that returns the first view of the type whose text matches, where a
     * null text matches any instance. Pass a text only for TextView types, since matching casts to
     * TextView.
     */
    static <T extends View> T find(View v, Class<T> cls, String text) {
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString())))
            return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Opens the page the tapped view starts, checks its address, and lets the page report its title. */
    static AgentWebViewActivity page(Activity from, int id, String url, String title, String shown) {
        click(from, id);
        AgentWebViewActivity page = waitStarted(from, AgentWebViewActivity.class);
        // The WebView sits somewhere under the root layout, so it is searched for by type instead
        // of by id.
        WebView web = find(page.findViewById(R.id.ll_root), WebView.class, null);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Robolectric loads no page, so the title a page would report is delivered by hand to the
        // activity's chrome client.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        assertTrue(shown, find(page.findViewById(R.id.my_new_title_bar), TextView.class, shown) != null);
        return page;
    }

    @Test
    public void loginLinksOpenTheirPages() {
        LoginActivity login = open(LoginActivity.class);
        // Long titles are shortened: the 14-character agreement title is shown as its first 10
        // characters followed by "...", and the 12-character privacy title likewise.
        page(login, R.id.login_tv_protocol, AGREEMENT, "示例市场结算系统用户服务协议", "示例市场结算系统用户...");
        page(login, R.id.login_tv_privacy, PRIVACY, "示例市场结算系统隐私政策", "示例市场结算系统隐私...");
        // The version line opens the server address, whose 7-character title is shown whole.
        page(login, R.id.login_tv_version, "http://server.vendor.example:8672", "示例市场服务器", "示例市场服务器");
    }

    /** Settings rows open the same pages; a page without an address closes; a page pauses and releases its WebView with its screen. */
    @Test
    public void settingsRowsOpenTheirPages() throws Exception {
        loggedIn("M001", "示例农贸市场", "S1001");
        HomeActivity_2 home = open(HomeActivity_2.class);
        click(home, R.id.activity_home_2_iv_setting);
        SettingActivity settings = waitStarted(home, SettingActivity.class);
        page(settings, R.id.setting_stv_user_argeement, AGREEMENT, "用户服务协议", "用户服务协议");
        page(settings, R.id.setting_stv_privacy_policy, PRIVACY, "示例市场结算系统隐私政策", "示例市场结算系统隐私...");

        // With no url extra, the activity finishes during setup.
        assertTrue(open(AgentWebViewActivity.class).isFinishing());

        // The controller is kept so the test can step the lifecycle and check that the WebView is
        // paused and then destroyed with the screen.
        ActivityController<AgentWebViewActivity> shown = Robolectric.buildActivity(AgentWebViewActivity.class, new Intent().putExtra("url", PRIVACY)).setup();
        WebView web = find(shown.get().findViewById(R.id.ll_root), WebView.class, null);
        shown.pause();
        assertTrue(shadowOf(web).wasOnPauseCalled());
        shown.stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }
}
