package de.talnolor.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.main.TalnolorApp;
import de.talnolor.stub.server.StubServer;

/**
 * Runs the app as Android would: the stand-in server on the port the config names, then the
 * manifest's launcher activity, with the main looper turned until start-up is done.
 */
public final class AppRun {

    /** The apps that launch started in the running test, closed by close(). */
    private static final List<ActivityController<TalnolorApp>> launched = new ArrayList<>();

    private AppRun() {
    }

    /** Stops the server; kept JVM-wide, since each Robolectric sandbox loads StubServer anew. */
    private static final Runnable STOP_SERVER = StubServer::stop;

    /** Starts the stand-in server on the config's port, stopping one that another sandbox started. */
    public static void startServer() throws IOException {
        Object running = System.getProperties().get("stub.server.stop");
        if (running instanceof Runnable && running != STOP_SERVER) {
            ((Runnable) running).run();
        }
        StubServer.start(StubServer.DEFAULT_PORT);
        System.getProperties().put("stub.server.stop", STOP_SERVER);
    }

    /** Launches TalnolorApp with the given intent (null: as the launcher does) and lets start-up finish. */
    public static TalnolorApp launch(android.content.Intent intent) throws IOException {
        startServer();
        ActivityController<TalnolorApp> controller = intent == null
                ? Robolectric.buildActivity(TalnolorApp.class) : Robolectric.buildActivity(TalnolorApp.class, intent);
        TalnolorApp app = controller.setup().get();
        launched.add(controller);
        waitFor(() -> app.getCurrentFragment() != null, 20000);
        idle(500);
        // a new install's planner opens the unread news of the channel that shows itself (the disruptions): closed
        if (app.getCurrentFragment() instanceof HtmlMessageDialog && "connection".equals(app.getCurrentStackName())) {
            app.onBackPressed();
            idle(300);
        }
        return app;
    }

    /**
     * Leaves the apps launched in the test, as the user does: paused and stopped, their windows taken away. Their
     * screens and views stop their timers (the navigation preview posts each minute), so none posts into the start-up
     * of a later test.
     */
    public static void close() {
        for (ActivityController<TalnolorApp> controller : launched) {
            TalnolorApp app = controller.pause().stop().get();
            View decor = app.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                app.getWindowManager().removeViewImmediate(decor);
            }
        }
        launched.clear();
    }

    /** Pauses the launched app and resumes it, as when a window of another app comes over it for a while. */
    public static void pauseAndResume(TalnolorApp app) {
        for (ActivityController<TalnolorApp> controller : launched) {
            if (controller.get() == app) {
                controller.pause().resume();
            }
        }
    }

    /** Turns the main looper while background threads work, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        return false;
    }

    /**
     * For each test, the time zone of the app and of the stand-in server (one JVM) set so that the test starts at
     * 12:00: what a job shows "now" is the same (the stand-in network runs 05:00-24:00) at any hour of the suite.
     */
    public static TestRule atNoon() {
        return new ExternalResource() {
            private TimeZone zone;

            @Override
            protected void before() {
                zone = TimeZone.getDefault();
                int offset = Math.floorMod(12 * 60 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60 + 720, 1440) - 720;
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
            }

            @Override
            protected void after() {
                TimeZone.setDefault(zone);
            }
        };
    }

    /** Turns the main looper for the given time. */
    public static void idle(long millis) {
        waitFor(() -> false, millis);
    }

    /** The texts of all shown text views below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
