/*
 * Robolectric tests of the about screen and the in-app browser. The first test drives the update
 * check from the version the test server reports. A newer version raises an offer dialog,
 * declining it toasts, and an equal version only toasts. The download image then opens the server
 * page in the browser activity. The second test fires each item of the browser's title-bar popup
 * menu, checking the clipboard, reload, share chooser, external view and cache clearing, and the
 * refusal to hand a local asset page to a browser.
 */
package com.hs.kht.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.hs.kht.AppTest;
import com.hs.kht.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The about screen's version, QR code and update check and the in-app browser's menu. */
public class AboutActivityTest extends AppTest {

    @Test
    public void offersANewerVersionAndSaysWhenNewest() throws Exception {
        // The server now reports 1.1, newer than the 1.0 the screen shows, so the check must end
        // in an offer dialog.
        server.setUpdateVersion(2, "1.1");
        AboutActivity_about about = open(AboutActivity_about.class);
        assertEquals("关于", text(about, R.id.tittle_bar_tv_tittle));
        assertEquals("客户通:  V 1.0", text(about, R.id.version));
        assertNotNull(((ImageView) about.findViewById(R.id.down)).getDrawable());
        // The version check answers in the background, so the dialog is polled for while the main
        // looper runs.
        waitFor("update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 V1.1", shadowOf(offer).getTitle().toString());
        // The negative button is the decline path, confirmed by its toast.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitToast("已取消更新");
        // With the server back at 1.0, a fresh screen finds nothing newer and only toasts.
        server.setUpdateVersion(1, "1.0");
        AboutActivity_about again = open(AboutActivity_about.class);
        waitToast("当前已是最新版本");
        // The down image also leads to the server page; waitStarted skips any intents started
        // without a component.
        click(again, R.id.down);
        AgentWebViewActivity web = waitStarted(again, AgentWebViewActivity.class);
        assertEquals("http://server.vendor.example:8672", web.getIntent().getStringExtra("url"));
    }

    /**
     * Opens the overflow popup by tapping the first child of the title bar's last child group. It
     * then runs one item by id and drains the main looper, so the item's toast or intent exists
     * before the caller asserts.
     */
    private static void menu(AgentWebViewActivity web, int item) {
        ViewGroup bar = web.findViewById(R.id.my_new_title_bar);
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0).performClick();
        // Robolectric records the latest popup, and its showing state proves the tap opened it.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        popup.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browserMenuCopiesRefreshesSharesAndClears() throws Exception {
        String url = "https://update.vendor.example/kht/upg/android/Client/docs/UserAgreement.html";
        AgentWebViewActivity web = open(AgentWebViewActivity.class, new Intent().putExtra("url", url));
        // The WebView comes from the activity's AgentWeb field, so its shadow can report reload
        // and cache-clear calls.
        WebView view = web.mAgentWeb.getWebCreator().getWebView();
        menu(web, R.id.copy);
        assertEquals(" 复制成功！\n" + url, ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
        menu(web, R.id.refresh);
        assertEquals(1, shadowOf(view).getReloadInvocations());
        menu(web, R.id.share);
        // Share goes through a system chooser whose wrapped intent carries the page URL as its
        // text.
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        menu(web, R.id.default_browser);
        // Open-in-browser starts an intent whose data is the page URL.
        assertEquals(url, shadowOf(web).getNextStartedActivity().getDataString());
        menu(web, R.id.default_clean);
        assertEquals("已清理缓存", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(view).wasClearCacheCalled());
        // A local asset page is refused for the external browser: only a toast naming the URL
        // appears.
        String local = "file:///android_asset/help.html";
        AgentWebViewActivity page = open(AgentWebViewActivity.class, new Intent().putExtra("url", local));
        menu(page, R.id.default_browser);
        assertEquals(local + " 该链接无法使用浏览器打开。", ShadowToast.getTextOfLatestToast());
    }
}
