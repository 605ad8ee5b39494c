/*
 * Runs the launcher under Robolectric against StubServer and waits for the splash presenter's
 * config. It then pages the guide, ticks the agreement and enters, and finally relaunches to see
 * how a second run behaves. After each step it runs the main looper so posted replies land, prints
 * the activity and its visible text, and follows the next activity it started.
 */
package com.calvera;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.calvera.guide.R;
import com.calvera.guide.ui.SplashActivity;
import com.calvera.stub.StubServer;
import com.calvera.test.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would, against the replacement server, and prints what each screen
 * shows: `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Prints what the screen shows once the server has answered what it asked. */
    private static void show(String step, Activity activity) throws Exception {
        // A hundred rounds of idling with 10 ms sleeps, about one second in all, let replies
        // posted from network threads reach the paused main looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("== " + step + ": " + activity.getClass().getSimpleName());
        System.out.println("   " + TestApp.visibleTexts(activity.getWindow().getDecorView()));
    }

    private static Activity next() throws Exception {
        Intent intent;
        // Skips started intents that have no component, such as implicit ones, until an explicit
        // intent or nothing is left.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return open(intent);
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, post-create, resume and visible, so the
        // returned activity is fully laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        TestApp.reset();
        StubServer server = StubServer.start();
        try {
            // Uses the package's launcher intent, so the manifest decides which activity starts
            // first.
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            final SplashActivity splash = (SplashActivity) open(launcher);
            TestApp.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return splash.presenter.configLoaded;
                }
            });
            show("first run, guide page 1", splash);
            ((ViewPager) splash.findViewById(R.id.vpGuide)).setCurrentItem(2);
            show("guide, last page", splash);
            ((CheckBox) splash.findViewById(R.id.cb_splash_agree)).setChecked(true);
            // The click should start the next activity, which next() takes from the shadow
            // application's queue of started intents.
            splash.findViewById(R.id.tv_splash_enter).performClick();
            show("entered", next());

            Activity again = open(launcher);
            // isFinishing is read right after setup, so it tells whether the splash finished
            // itself while it was being created.
            System.out.println("== second run: the launcher " + (again.isFinishing() ? "goes straight on" : "stays"));
            show("second run", next());
        } finally {
            server.stop();
        }
    }
}
