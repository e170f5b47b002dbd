package com.app.EdugorillaTest1;

import android.app.Activity;

import com.app.EdugorillaTest1.Views.Splash;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start example (README): starts the stand-in backend, launches Splash as the launcher would, follows the
 * activity it opens, and prints what that screen shows. Run: mvn -B test -Dtest=StartExample
 */
public class StartExample extends AppTest {
    @Test
    public void start() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Activity next = follow(splash);
        // The condition holds at once, so this wait only lets work already queued run before the
        // opened screen's texts are read.
        waitFor(() -> true);
        System.out.println("Splash opened " + next.getClass().getSimpleName() + ", which shows:");
        for (String text : texts(next.getWindow().getDecorView())) System.out.println("  " + text);
    }
}
