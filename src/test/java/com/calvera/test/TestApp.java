/*
 * Holds helpers shared by the Robolectric tests. They reset the app's static state between tests,
 * load the server config, wait on conditions while the main looper runs, read and click shown
 * text, open screens from intents, pay, and page through lists. Most waits go through until, which
 * idles the main looper, checks a condition and sleeps 10 ms so the stub server's threads can
 * answer. Tests call reset, start the stub server, then call loadConfig, in that order.
 */
package com.calvera.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.data.VisitorCache;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baseresource.common.pay.PayForActivity;
import com.calvera.baseresource.common.version.UpdateManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every test of the app shares.
 */
public final class TestApp {

    /**
     * The app keeps its preferences in static fields for the life of its process; a test starts a
     * new application, so these must follow it.
     */
    public static void reset() {
        // Each field is nulled so that its next use builds it again against the current test's
        // application rather than a previous one.
        AppConfig.config = null;
        ConfigPrefs.preferences = null;
        UserCache.prefs = null;
        VisitorCache.prefs = null;
        LocationClient.location = null;
        PostEngine.setCurrentCityId(null);
        try {
            // The update manager is made once per process and listens in that process's application.
            Field instance = UpdateManager.class.getDeclaredField("instance");
            // The field is reached with setAccessible. Any reflective failure becomes an unchecked
            // IllegalStateException, so reset needs no throws clause.
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Loads the server's config as the app does at its start.
     */
    public static void loadConfig() throws Exception {
        // A one-element array lets the listener record success. onFailed does nothing, so a failed
        // load shows up only as until's timeout.
        final boolean[] loaded = new boolean[1];
        PostEngine.getCommonConfig(RuntimeEnvironment.getApplication(), new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                loaded[0] = true;
            }

            @Override
            public void onFailed(JSONResultO resultO) {
            }
        });
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded[0];
            }
        });
    }

    /**
     * Lets the main looper run until a condition holds, while the stub server answers on its own
     * threads.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        // Runs up to 1000 rounds of idle, check and a 10 ms sleep, so a condition gets at least
        // ten seconds.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // One last check after the loop fails with "timed out" if the condition still does not
        // hold.
        assertTrue("timed out", condition.call());
    }

    /**
     * The texts a person sees on the screen: every shown TextView's text, in layout order.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped, and texts are gathered depth first, a parent before its
        // children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Types the keywords into the title's search box and presses its search button. */
    public static void search(Activity activity, String keywords) {
        ((EditText) activity.findViewById(com.calvera.baseresource.R.id.base_search_input)).setText(keywords);
        activity.findViewById(com.calvera.baseresource.R.id.base_title_right).performClick();
    }

    /** Taps the shown text as a person would: the nearest clickable view around it. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        // Walks up from the matched text to the first ancestor with a click listener, the view a
        // tap on that text would reach.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Searches depth first for the first visible TextView whose whole text equals the given text,
     * skipping hidden subtrees, and returns null when none matches.
     */
    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void waitForToast(final String text) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so an earlier toast with the text no longer
                // counts once another has been shown.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    public static void waitForText(final Activity activity, final String text) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The text must equal a whole visible TextView text, not just part of one.
                return visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** Starts the screen an intent names, checking that it names this one. */
    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        // The intent must name this activity class, so a test fails at once if a different screen
        // was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the activity starts, waited for while its requests are answered. */
    public static Intent nextStarted(Activity activity) throws Exception {
        Intent intent = null;
        // Tries up to 500 times about 10 ms apart and returns null if no activity was started in
        // that time.
        for (int i = 0; i < 500 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        return intent;
    }

    /**
     * Opens the pay screen, pays with the button once it shows the amount, and hands its result
     * back to the caller.
     */
    public static PayForActivity pay(Activity caller, Intent payIntent, String amount, int button) throws Exception {
        final PayForActivity pay = open(payIntent, PayForActivity.class);
        waitForText(pay, amount);
        pay.findViewById(button).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        // The pay screen's result code and intent are delivered to the caller as the result for
        // payIntent, and the idle runs what the caller does with them.
        shadowOf(caller).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }

    /** The first view of a type in the tree, for views a screen builds without an id. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The given view itself is checked first, so passing a view of the type returns that view.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Children are searched depth first in order, and a view that is not a group ends the loop
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Scrolls a list to its end, as a person would, until its pages hold count rows; then back to
     * the top, returning the first row laid out to be tapped.
     */
    public static View firstRowOfPages(final RecyclerView list, final int count) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each round scrolls to the last row, or row 0 while the list is empty, and lays
                // the list out at 480 by 800 so it binds that row and asks for the next page. In
                // the skill list, for example, the first page gives 10 rows and the next brings
                // the count to 12.
                list.scrollToPosition(Math.max(list.getAdapter().getItemCount() - 1, 0));
                list.layout(0, 0, 480, 800);
                // The count must match exactly, so a list that grows past it runs into the
                // timeout.
                return list.getAdapter().getItemCount() == count;
            }
        });
        // Back at the top, the second wait keeps laying the list out until row 0 has a view to
        // return.
        list.scrollToPosition(0);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.layout(0, 0, 480, 800);
                return list.getLayoutManager().findViewByPosition(0) != null;
            }
        });
        return list.getLayoutManager().findViewByPosition(0);
    }
}
