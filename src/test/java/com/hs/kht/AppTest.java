package com.hs.kht;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.hs.kht.activity.HomeActivity_2;

import com.hs.kht.server.MarketServer;
import com.hs.kht.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Runs the app as a fresh process against the market server stand-in: every test starts with the
 * seed data, empty preferences and no app singletons left from an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MarketServer server;

    @Before
    public void freshApp() throws Exception {
        // reset() follows start() so each test sees the seed data, whatever an earlier test
        // changed.
        server = MarketServer.start();
        server.reset();
        // When run by Maven, basedir is the module root; otherwise the working directory is taken
        // as the module root.
        Path classes = Paths.get(System.getProperty("basedir", "."), "target", "classes");
        try (Stream<Path> files = Files.walk(classes.resolve("com/hs/kht"))) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String name = classes.relativize(p).toString();
                // R classes hold only constants. MyApplication is left out here; its list and flag
                // are reset by hand below.
                if (!name.endsWith(".class") || name.matches(".*/R(\\$.*)?\\.class|.*/MyApplication\\.class"))
                    continue;
                // initialize is false so loading a class runs no static initializer, which could
                // build the very singletons being cleared.
                Class<?> c = Class.forName(name.replace(File.separatorChar, '.').replace(".class", ""), false, getClass().getClassLoader());
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Only non-final statics of the class's own type, i.e. lazily built singletons
                    // such as SharedPreferencesUtils'. Nulling them makes the next instance()
                    // build afresh for this test's application.
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        }
        // This list is not of MyApplication's own type, so the loop above leaves it. It is emptied
        // in place here.
        Field list = Class.forName("com.hs.kht.application.MyApplication").getDeclaredField("mAL_list");
        list.setAccessible(true);
        ((java.util.List<?>) list.get(null)).clear();
        // A static survives between tests in one JVM, so the flag is set back to false by hand.
        com.hs.kht.application.MyApplication.loginOut = false;
    }

    /**
     * Lets the app's own background requests end (a screen's delayed refresh among them), so that a
     * late reply cannot reach the next test's fresh app, e.g. as a logout for a session reset since.
     */
    @After
    public void appThreadsDone() throws InterruptedException {
        // Joins each thread with an app frame on its stack, other than server threads and this
        // one, for at most 5 seconds each. A thread running longer is left behind.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
            if (t.getKey() != Thread.currentThread() && Stream.of(t.getValue()).anyMatch(
                    f -> f.getClassName().startsWith("com.hs.kht.") && !f.getClassName().startsWith("com.hs.kht.server.")))
                t.getKey().join(5000);
    }

    /** Runs the main looper until the condition holds, while background requests complete. */
    protected static void waitFor(String what, BooleanSupplier done) {
        // 15-second cap; fail() throws, so the loop ends there.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            // Runs 100 ms of the paused main looper's virtual time, so posted and delayed UI work,
            // including replies posted from background threads, gets done. The real 20 ms sleep
            // gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until a toast with this text has been shown. */
    protected static void waitToast(String text) {
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Waits for the next activity the given one starts, and builds it from that intent. */
    protected static <T extends Activity> T waitStarted(Activity from, Class<T> cls) {
        Intent[] next = new Intent[1];
        // Drains queued starts until one names a component. next[0] keeps a found intent across
        // polls.
        waitFor(cls.getSimpleName() + " to start", () -> {
            // Skips what goes to the system (permission requests, chooser, browser).
            while ((next[0] == null || next[0].getComponent() == null) && (next[0] = shadowOf(from).getNextStartedActivity()) != null) ;
            return next[0] != null && next[0].getComponent() != null;
        });
        // The first component start must be cls; an earlier start of another screen fails here
        // rather than being skipped.
        if (!cls.getName().equals(next[0].getComponent().getClassName()))
            fail("started " + next[0].getComponent().getClassName() + " instead of " + cls.getName());
        // setup() takes the screen through create, start, resume and visible, as the system would.
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** Starts the activity that the manifest's launcher intent names, as the phone's launcher does. */
    protected static Activity launch(boolean grant) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Without grant the app sees these permissions as denied.
        if (grant)
            shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.ACCESS_NETWORK_STATE);
        // Reading the launcher entry from the manifest means a change of launcher activity needs
        // no change here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Home of a stored session of this M001 card, once get_info has shown the holder. */
    protected HomeActivity_2 home(String card) throws Exception {
        // The market name must be the one the header text is checked against below.
        loggedIn("M001", "示例农贸市场", card);
        HomeActivity_2 home = open(HomeActivity_2.class);
        waitFor("user info", () -> text(home, R.id.activity_home_2_tv_user_desc).endsWith("(示例农贸市场)"));
        return home;
    }

    /** Taps the home menu item with this label, as the grid lays it out. */
    protected static void tapMenu(HomeActivity_2 home, String name) {
        GridView grid = home.findViewById(R.id.activity_home_2_gv_menu);
        waitFor("menu", () -> grid.getAdapter().getCount() > 0);
        // GridView creates item views only when laid out. Laying it out at 1080×1920 makes the
        // items exist so they can be found by label; items that would not fit are never created.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.getChildCount(); i++)
            if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.activity_home_2_menu_item_tv)).getText().toString())) {
                // The click goes to the item's inner layout, not through the grid's item click.
                grid.getChildAt(i).findViewById(R.id.activity_home_2_menu_item_ll).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        fail("no menu item " + name);
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static SharedPreferencesUtils prefs() {
        return SharedPreferencesUtils.instance(RuntimeEnvironment.getApplication());
    }

    /** Calls the stand-in over HTTP as the app would, outside the app. */
    protected JSONObject call(String name, String... fieldsAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Arguments are name and value pairs, and an odd count throws. Values are URL-encoded as
        // UTF-8, names are sent as given, and a trailing & is left on.
        for (int i = 0; i < fieldsAndValues.length; i += 2)
            form.append(fieldsAndValues[i]).append('=').append(URLEncoder.encode(fieldsAndValues[i + 1], "UTF-8")).append('&');
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseHost() + "api/" + name).openConnection();
        // Output on makes this a POST with the form as its body.
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an error status, so a failed call fails the test instead of
        // returning JSON.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Logs the card in at the stand-in and stores what LoginActivity stores, as after a login in
     * an earlier run of the app.
     */
    protected void loggedIn(String market, String marketName, String card) throws Exception {
        // A code is requested first so lastCode has one for this market and card.
        call("devGetVerifyCode", "aUserCode", card, "aType", "m", "mkt_key", market, "uuid", "");
        JSONObject r = call("do_login", "card_number", card, "card_type", "", "code", server.lastCode(market, card),
                "os", "android", "mkt_key", market, "uuid", "");
        // These key names must match the app's, or the app will not see the stored session.
        prefs().setString("uuid", r.getString("uuid"));
        prefs().setString("cardCode", r.getString("card_number"));
        prefs().setString("cardType", r.getString("card_type"));
        prefs().setString("market_id", market);
        prefs().setString("market_name", marketName);
        prefs().setString("splash_agree", "1");
    }
}
