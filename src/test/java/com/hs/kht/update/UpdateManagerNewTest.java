/*
 * Drives UpdateManager_new.check_update on a Robolectric activity and reads the outcome from the
 * Handler passed to it. Each message is stored as its what code and its text, and check waits for
 * the first one. When the check shows an offer dialog, check presses the requested button of the
 * latest dialog before it waits. checkWith404 sends plain http traffic through a local proxy that
 * answers 404 for one path, which reaches the failure branches, and puts the earlier ProxySelector
 * back afterwards. The tests expect 22 when there is no update or the check fails, 21 when the
 * download is cancelled or fails, and no message when the APK goes to the installer.
 */
package com.hs.kht.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hs.kht.AppTest;
import com.hs.kht.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** The update check answers every caller with 21 or 22 and a text, whatever happens. */
public class UpdateManagerNewTest extends AppTest {

    /**
     * Filled on the main looper by handler. check clears it first, so answers.get(0) is the first
     * message after that call.
     */
    private final List<String> answers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A message with what 22 and a text in obj becomes "22 <text>", which is the form the
            // assertions compare against.
            answers.add(msg.what + " " + msg.obj);
        }
    };

    /** Checks for an update; a non-null button of the offer dialog is pressed when it shows. */
    private String check(Activity a, Integer button) {
        answers.clear();
        UpdateManager_new.check_update(a, a, handler);
        if (button != null) {
            waitFor("update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            // The reset stops a later wait for an offer from finding this dialog, which has
            // already been answered.
            ShadowAlertDialog.reset();
        }
        waitFor("answer", () -> !answers.isEmpty());
        return answers.get(0);
    }

    /** Runs the check through a proxy that answers 404 for the given path and passes the rest to the stand-in. */
    private String checkWith404(Activity a, String path, Integer button) throws IOException {
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            // The default reply is 404 with no body. Only paths that don't end in the given suffix
            // are fetched and relayed.
            byte[] body = new byte[0];
            int code = 404;
            if (!ex.getRequestURI().getPath().endsWith(path)) {
                // NO_PROXY keeps the relayed request from going through the ProxySelector set
                // below, which would send it straight back into this proxy.
                HttpURLConnection c = (HttpURLConnection) ex.getRequestURI().toURL().openConnection(Proxy.NO_PROXY);
                code = c.getResponseCode();
                body = c.getInputStream().readAllBytes();
            }
            // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body of
            // unknown length.
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        proxy.start();
        // The earlier selector is saved so the finally block restores it even if check throws or
        // its wait fails.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only http URIs go through the proxy, so other schemes connect directly.
                return List.of("http".equals(uri.getScheme()) ? new Proxy(Proxy.Type.HTTP, proxy.getAddress()) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            return check(a, button);
        } finally {
            ProxySelector.setDefault(old);
            proxy.stop(0);
        }
    }

    /** Points the update folder at this run's external storage, as a fresh process would. */
    private static void freshUpgPath() {
        Constant.UpgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BJBE/hskht/Upg";
    }

    @Test
    public void everyOutcomeAnswers21Or22() throws Exception {
        freshUpgPath();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("22 当前已是最新版本", check(a, null));
        // A 404 on the update JSON gives the same code, 22, as the up-to-date case, but with the
        // failure text.
        assertEquals("22 检查更新失败,请稍后再试", checkWith404(a, "/upg/hs_upg.json", null));
        // The two checks after this call expect an offer dialog before they answer.
        server.setUpdateVersion(2, "1.1");
        assertEquals("21 已取消更新", check(a, AlertDialog.BUTTON_NEGATIVE));
        // Agreeing starts the download, and the 404 on the APK path turns it into a 21 failure.
        assertEquals("21 更新下载失败", checkWith404(a, "/upg/kht.apk", AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void agreedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        freshUpgPath();
        server.setUpdateVersion(2, "1.1");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateManager_new.check_update(a, a, handler);
        waitFor("update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // Polled until the download finishes and an activity is started. The one-element array
        // lets the lambda keep the intent it took off the queue.
        waitFor("installer", () -> (install[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is handed over as a content URI, not a file URI.
        assertEquals("content", install[0].getData().getScheme());
        assertTrue(new File(Constant.UpgPath, "kht.apk").length() > 0);
        // No message is sent on the path that ends at the installer.
        assertTrue(answers.isEmpty());
    }
}
