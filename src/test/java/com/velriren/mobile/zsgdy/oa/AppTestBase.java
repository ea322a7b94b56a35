package com.velriren.mobile.zsgdy.oa;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velriren.mobile.zsgdy.oa.uikit.RefreshRecyclerView;
import com.velriren.mobile.zsgdy.oa.uikit.TitleTextField;
import com.velriren.mobile.zsgdy.oa.util.AccountManager;
import com.velriren.mobile.zsgdy.oa.util.ActivityStack;
import com.velriren.mobile.zsgdy.oa.util.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.internal.DebouncingOnClickListener;
import campusserver.CampusServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as it runs on a device: screens are started the way the app starts them, and every
 * request goes through APIUtil to the campus server replacement, reached through the https proxy
 * setting and trusted through the JVM's trust store setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected CampusServer server;
    private NetworkInfo network;

    @Before
    public void startServer() throws Exception {
        server = CampusServer.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + server.port());
        System.setProperty("javax.net.ssl.trustStore", CampusServer.KEYSTORE.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", CampusServer.KEYSTORE_PASSWORD);
        // Static state outlives a test in Robolectric's class loader: start each test as a new process.
        ActivityStack.getInstance().popAll();
        restart();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // ButterKnife drops clicks until a task posted by the last one runs: a test ending first leaves them off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the launcher icon and lets the launcher dispatch; returns the screen it opens. */
    protected Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(600);
        return next();
    }

    /** Creates and shows the activity that the app started last. */
    protected Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        return start(intent);
    }

    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the last Tip: utilcode's toast holds it in its own view. */
    protected String lastTip() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the main looper's tasks that are due within the given time. */
    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for a network answer to reach the main thread. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Forgets what a new process would not know: the account singleton and the cache instances. */
    protected void restart() {
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(CacheUtils.class, "cacheMap")).clear();
    }

    protected void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    protected List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    protected void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Logs in from the launcher and returns Home. */
    protected Activity login(String account, String password) {
        Activity login = launch();
        ((TitleTextField) login.findViewById(R.id.account)).setText(account);
        ((TitleTextField) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.commit).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /** Waits for 发现新版本, which the launcher asks for a second after it starts, and takes 取消. */
    protected void dismissUpgrade() {
        idle(500);
        waitFor(() -> shownDialog("发现新版本") != null);
        shownDialog("发现新版本").getActionButton(DialogAction.NEGATIVE).performClick();
    }

    /** The showing dialog with this title, or null. */
    protected static MaterialDialog shownDialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            MaterialDialog shown = (MaterialDialog) dialog;
            if (shown.isShowing() && title.contentEquals(shown.getTitleView().getText())) return shown;
        }
        return null;
    }

    protected void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
    }

    /** Opens a notice from the teacher's Home list and waits for its detail. */
    protected Activity openNotice(String title) {
        Activity home = login("T1001", "123456");
        dismissUpgrade();
        waitFor(() -> ((RefreshRecyclerView) home.findViewById(R.id.listview)).getItemCount() > 0);
        tap(home.findViewById(R.id.listview), title);
        Activity detail = next();
        waitFor(() -> ((TextView) detail.findViewById(R.id.info_title)).getText().toString().equals(title));
        return detail;
    }

    /** The notice body as the WebView reads the data it was given: base64, or else a data URL that ends at '#'. */
    protected static String shownHtml(Activity detail) {
        ShadowWebView.LoadData data = shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadData();
        if ("base64".equals(data.encoding)) {
            return new String(Base64.decode(data.data, Base64.DEFAULT), StandardCharsets.UTF_8);
        }
        return Uri.decode(data.data.split("#", 2)[0]);
    }

    /** The first link of the given scheme in the notice's HTML body. */
    protected static String link(Activity detail, String scheme) {
        Matcher m = Pattern.compile("href=\"(" + scheme + "[^\"]*)\"").matcher(shownHtml(detail));
        assertTrue(m.find());
        return m.group(1);
    }

    protected static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.navigationBar).findViewById(R.id.title)).getText().toString();
    }

    protected List<String> texts(View root) {
        return texts(root, 0);
    }

    /** The shown texts in `root` (only of views with id `id`, if not 0), as if scrolled through all rows. */
    protected List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        whileAllShown(root, () -> collect(root, id, texts));
        return texts;
    }

    /** Runs `action` while the screen is laid out tall enough to hold every row. */
    private static void whileAllShown(View root, Runnable action) {
        View decor = root.getRootView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 320, height = decor.getHeight();
        layout(decor, width, 20000);
        action.run();
        if (height > 0) layout(decor, width, height);
    }

    private static void layout(View decor, int width, int height) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && (id == 0 || view.getId() == id) && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, texts);
        }
    }

    /** Taps the list row (or the clickable view) showing `text` inside `root`. */
    protected void tap(View root, String text) {
        whileAllShown(root, () -> {
            View view = search(root, text);
            assertTrue("no view shows " + text, view != null);
            while (!view.hasOnClickListeners() && view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            view.performClick();
        });
        idle(0); // ButterKnife's click debouncing re-enables clicks in a posted task
    }

    /** The TextView showing exactly `text`, if any, in `root` with every row shown. */
    protected TextView find(View root, String text) {
        TextView[] found = new TextView[1];
        whileAllShown(root, () -> found[0] = search(root, text));
        return found[0];
    }

    /** The text size (px) of the TextView showing `text` in `root` with every row shown. */
    protected float textSize(View root, String text) {
        float[] size = new float[1];
        whileAllShown(root, () -> size[0] = search(root, text).getTextSize());
        return size[0];
    }

    private static TextView search(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = search(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
