/*
 * In-app browser that loads the URL passed in the "url" extra and finishes when it is missing or
 * empty. myInitView sets up the title bar and the container layout. myInitData then builds the
 * AgentWeb instance inside that container and loads the page. Page titles are shown in the title
 * bar. An overflow menu copies, opens externally, clears the cache, reloads or shares the current
 * URL. Resume, pause and destroy are forwarded to the WebView whenever the browser was created.
 */
package com.hs.kht.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.kht.R;
import com.hs.kht.utils.ToastUtil;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class AgentWebViewActivity extends BaseActivity {

    /**
     * Stays null if myInitData finished early for a missing URL, which is why the lifecycle and
     * menu code checks it.
     */
    protected AgentWeb mAgentWeb;

    private LinearLayout ll_root;
    private TitleBar titleBar;
    private PopupMenu mPopupMenu;

    @Override
    public void myOnResume() {
        // Forwards resume to the WebView, pairing with the pause in onPause.
        if (mAgentWeb != null)
            mAgentWeb.getWebCreator().getWebView().onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null)
            mAgentWeb.getWebCreator().getWebView().onPause();
        // The WebView is paused before the superclass pause runs.
        super.onPause();
    }

    @Override
    public void myOnDestroy() {
        // Releases the WebView; it must not be used after this.
        if (mAgentWeb != null)
            mAgentWeb.getWebCreator().getWebView().destroy();
    }

    @Override
    public void myHandler(Message message) {

    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_agent_webview);
    }

    @Override
    public void myInitView() {
        titleBar = findViewById(R.id.my_new_title_bar);
        titleBar.setLeftClickListener(view -> finish());
        // The action icon opens the overflow menu anchored to the tapped view.
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_web_more) {
            @Override
            public void performAction(View view) {
                showPopup(view);
            }
        });

        ll_root = findViewById(R.id.ll_root);
    }

    @Override
    public void myInitData() {
        String url = getIntent().getStringExtra("url");
        // Returns early, so mAgentWeb stays null and the null checks elsewhere skip their work.
        if (url == null || "".equals(url)) {
            finish();
            return;
        }

        // Pages can be inspected from a debugger only in a debuggable build.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            AgentWebConfig.debug();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The builder chain ends with go(url), which starts loading the page.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(ll_root, lp)//传入AgentWeb的父控件。
                .useDefaultIndicator(-1, 3)//设置进度条颜色与高度
                .setAgentWebWebSettings(getSettings())//设置 IAgentWebSettings。
                .setWebChromeClient(mWebChromeClient)//WebChromeClient
                .setPermissionInterceptor(mPermissionInterceptor)//权限拦截
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb。
                .ready()//设置 WebSettings。
                .go(url);

        // The label is added at index 0, so it draws beneath the web content and shows only where
        // the page does not cover it.
        addBackgroundChild(mAgentWeb.getWebCreator().getWebParentLayout());

        WebView mWebView = mAgentWeb.getWebCreator().getWebView();
        // Turns off the overscroll effect at the edges of the page.
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }


    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleBar != null && !TextUtils.isEmpty(title)) {
                // Long titles are cut to 10 characters plus "..."; for example, a 14-character
                // title becomes 13 characters.
                if (title.length() > 10) {
                    title = title.substring(0, 10).concat("...");
                }

                titleBar.setTitle(title);
            }
        }
    };

    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            // Returning false leaves permission requests to AgentWeb's normal handling.
            return false;
        }
    };

    protected void addBackgroundChild(FrameLayout frameLayout) {
        TextView mTextView = new TextView(frameLayout.getContext());
        mTextView.setText("技术由 AgentWeb 提供");
        mTextView.setTextSize(16);
        mTextView.setTextColor(Color.parseColor("#727779"));
        frameLayout.setBackgroundColor(Color.parseColor("#272b2d"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Converts 15 dp to pixels with rounding; for example, density 2 gives 30.5, which is cast
        // to 30.
        params.topMargin = (int) (frameLayout.getContext().getResources().getDisplayMetrics().density * 15 + 0.5f);
        frameLayout.addView(mTextView, 0, params);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 更多选项-----------------------------------------------------------------------------------------------
     */

    private void showPopup(View view) {
        // The menu is built once, anchored to the first view passed in, and reused on later taps.
        if (mPopupMenu == null) {
            mPopupMenu = new PopupMenu(this, view);
            mPopupMenu.inflate(R.menu.menu_toolbar_web);
            mPopupMenu.setOnMenuItemClickListener(mOnMenuItemClickListener);
        }
        mPopupMenu.show();
    }


    private PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // Returns true for the handled items and false for any other id.
            switch (item.getItemId()) {

                case R.id.copy:
                    if (mAgentWeb != null) {
                        AgentWebViewActivity.this.toCopy(AgentWebViewActivity.this, mAgentWeb.getWebCreator().getWebView().getUrl());
                    }
                    break;

                case R.id.default_browser:
                    if (mAgentWeb != null) {
                        AgentWebViewActivity.this.openBrowser(mAgentWeb.getWebCreator().getWebView().getUrl());
                    }
                    break;

                case R.id.default_clean:
                    AgentWebViewActivity.this.toCleanWebCache();
                    break;

                case R.id.refresh:
                    if (mAgentWeb != null) {
                        mAgentWeb.getUrlLoader().reload(); // 刷新
                    }
                    break;

                case R.id.share:
                    if (mAgentWeb != null) {
                        AgentWebViewActivity.this.shareWebUrl(mAgentWeb.getWebCreator().getWebView().getUrl());
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
    };

    /**
     * 浏览器打开网页
     */
    private void openBrowser(final String targetUrl) {
        if (TextUtils.isEmpty(targetUrl) || targetUrl.startsWith("file://")) {
            ToastUtil.StartToast(this, targetUrl + " 该链接无法使用浏览器打开。");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(targetUrl);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * 清除缓存
     */
    private void toCleanWebCache() {
        // Clears the cache and confirms only when the browser exists.
        if (mAgentWeb != null) {
            mAgentWeb.clearWebCache();
            Toast.makeText(AgentWebViewActivity.this, "已清理缓存", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 复制链接
     */
    private void toCopy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no toast appears.
        if (clipboard == null) return;
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtil.StartToast(this, " 复制成功！\n" + text);
    }

    /**
     * 分享网页链接
     */
    private void shareWebUrl(String shareUrl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        intent.setType("text/plain");
        // The chooser lets the user pick a target app each time.
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 浏览器设置
     */
    public IAgentWebSettings getSettings() {
        // This subclass keeps its own AgentWeb reference from bindAgentWebSupport, which
        // setDownloader needs for the permission interceptor. That binding must happen before
        // setDownloader is called.
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // Ignores the passed listener and installs the default downloader, built from this
                // activity and the bound instance's interceptor.
                return super.setDownloader(webView,
                        DefaultDownloadImpl.create(AgentWebViewActivity.this, webView, mAgentWeb.getPermissionInterceptor()));//使用默认下载器
            }

        };
    }
}
