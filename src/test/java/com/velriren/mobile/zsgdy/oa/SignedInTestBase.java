package com.velriren.mobile.zsgdy.oa;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velriren.mobile.zsgdy.oa.uikit.TitleTextField;
import com.velriren.mobile.zsgdy.oa.util.AccountManager;
import com.velriren.mobile.zsgdy.oa.util.CacheUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signs in through the screens, restarts the process state, presses keys and reads what a screen shows. */
public abstract class SignedInTestBase extends AppTestBase {

    /**
     * ButterKnife ignores clicks until the runnable posted by the last one has run; a test that ends first would
     * leave its static flag down for the next tests, whose main looper starts empty.
     */
    @Before
    @After
    public void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Logs in on the Login screen the launcher opens; returns the Home screen. */
    protected Activity logIn(String account, String password) {
        Activity login = launch();
        ((TitleTextField) login.findViewById(R.id.account)).setText(account);
        ((TitleTextField) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.commit).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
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

    /** The shown TextViews (buttons too), in layout order. */
    private List<TextView> shown(View view) {
        List<TextView> views = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            views.add((TextView) view);
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    protected List<String> texts(Activity activity) {
        idle(0);
        List<String> texts = new ArrayList<>();
        for (TextView view : shown(activity.getWindow().getDecorView())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** Taps the shown text: the click goes to the nearest view that handles clicks (a row, a button). */
    protected void tap(Activity activity, String text) {
        int index = texts(activity).indexOf(text);
        assertTrue(text + " is not shown", index >= 0);
        View view = shown(activity.getWindow().getDecorView()).get(index);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
