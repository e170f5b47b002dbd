package com.app.EdugorillaTest1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Base of the app's tests: the stand-in backend runs for each test, and activities run under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        // As on a device, Retrofit hands its answers to the main thread (it looks for Dalvik to decide that).
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected StandInServer server;

    @Before
    public void startServer() {
        // A new server for each test. @After stops it even when the test fails.
        server = StandInServer.start();
        // The host starts the manifest's providers before the app's code runs; Facebook's initialises its SDK.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (Retrofit answers on the main thread), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 000 ms. With a 20 ms sleep per pass, that is at most about 500 passes.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Runs the tasks posted to the main looper, where Retrofit callbacks land. Without
            // this the condition would never change.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Idles once more after the condition holds, so that work posted by the satisfying
        // callback also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one, and launches that one as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // peek waits without taking the intent; get below then removes it from the queue.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The intent must name a component class; an intent without one throws here.
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, so its views exist.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views of a screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped with all its children, so text under a hidden
        // parent is never listed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews, so their labels are listed too. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
