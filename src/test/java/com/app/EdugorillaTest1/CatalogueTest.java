/*
 * Drives the home screen and the catalogue screens end to end against the running `server`,
 * logging a user in first through `DashboardTest.loggedIn`. Views are found by their text. `row`
 * waits until a laid-out `RecyclerView` child whose texts include the wanted string exists, then
 * returns it, and `home` reaches the view of the `HomeFragment` on the dashboard pager's first
 * page. A click that starts a screen is read back either with `DashboardTest.next`, which yields
 * that screen's `Intent`, or with `follow`, which yields the launched activity as its own type. A
 * test that stops the server starts a new one before it ends, so the `server` field holds a
 * running server again.
 */
package com.app.EdugorillaTest1;

import static com.app.EdugorillaTest1.DashboardTest.component;
import static com.app.EdugorillaTest1.DashboardTest.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.EdugorillaTest1.Fragments.HomeFragment;
import com.app.EdugorillaTest1.Views.AppWebView;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.app.EdugorillaTest1.Views.InstructionActivity;
import com.app.EdugorillaTest1.Views.L1Activity;
import com.app.EdugorillaTest1.Views.L2Activity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.RecursiveActivity;
import com.app.EdugorillaTest1.Views.ShowPlans;
import com.app.EdugorillaTest1.Views.Splash;
import com.app.EdugorillaTest1.Views.TestListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

public class CatalogueTest extends AppTest {

    /** The row of a list that shows the text, once the list shows it. */
    static View row(RecyclerView list, String text) {
        // The search runs twice: once as `waitFor`'s condition and once more to return the view,
        // because the lambda cannot hand the view out.
        waitFor(() -> find(list, text) != null);
        return find(list, text);
    }

    private static View find(RecyclerView list, String text) {
        // Only the children currently laid out are scanned, not the adapter's items, so a row
        // scrolled off screen is not found. `contains` on the texts list matches a whole string,
        // so "SBI PO Full Mock" does not match a row reading "SBI PO Full Mock 1". The first
        // matching child wins, and null comes back when none matches.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    /**
     * The cast assumes page 0 of the dashboard pager is a `HomeFragment`; the returned view is
     * null until that fragment has made its view.
     */
    private static View home(MainDashboard dash) {
        ViewPager pager = dash.findViewById(R.id.vp_dashbord);
        return ((HomeFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getView();
    }

    @Test
    public void homeShowsCatalogueOffersTestimonialsAndPack() {
        // The dashboard returned by `loggedIn` is not used; the test starts again from `Splash`,
        // which with the user now logged in leads on to `MainDashboard`.
        DashboardTest.loggedIn(server);
        MainDashboard dash = follow(Robolectric.buildActivity(Splash.class).setup().get()); // the app's start, logged in
        View home = home(dash);
        TabLayout categories = home.findViewById(R.id.tabs);
        // The three category tabs are filled from the server. The pager's free-mock text is waited
        // for on its own, since it can appear after the tabs.
        waitFor(() -> categories.getTabCount() == 3);
        assertEquals(Arrays.asList("SBI PO", "IBPS Clerk", "RBI Assistant"), texts(categories));
        waitFor(() -> texts(home.findViewById(R.id.pager)).contains("SBI PO Free Mock"));
        assertTrue(texts(home.findViewById(R.id.rv_test)).contains(dash.getString(R.string.testimonial_n1)));

        // offers carousel: the web offer opens AppWebView on its page, the package offer the cart with its coupon
        RecyclerView offers = home.findViewById(R.id.recycler);
        waitFor(() -> offers.getChildCount() > 0);
        // Records which offer is leftmost now. The second click can then target the next offer:
        // the list is scrolled to `first + 1`, and the test waits until that offer is leftmost,
        // which makes `getChildAt(0)` that offer.
        int first = ((LinearLayoutManager) offers.getLayoutManager()).findFirstVisibleItemPosition();
        offers.getChildAt(0).findViewById(R.id.blur_back2).performClick();
        // `next` removes this `Intent` from the queue of started activities, so the later `next`
        // call returns the cart's `Intent` and not this one.
        Intent web = next(dash);
        assertEquals(AppWebView.class.getName(), component(web));
        AppWebView page = Robolectric.buildActivity(AppWebView.class, web).setup().get();
        // `shadowOf` the `WebView` gives the last URL it was asked to load: the app's `BASE_URL`
        // string followed by the offer page's path.
        assertEquals(dash.getString(R.string.BASE_URL) + "static/pages/offer.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Welcome", ((TextView) page.findViewById(R.id.title_page)).getText().toString());
        offers.scrollToPosition(first + 1);
        waitFor(() -> ((LinearLayoutManager) offers.getLayoutManager()).findFirstVisibleItemPosition() == first + 1);
        offers.getChildAt(0).findViewById(R.id.blur_back2).performClick();
        Intent cart = next(dash);
        assertEquals(CartActivity.class.getName(), component(cart));
        // The coupon and the pack id both travel as string extras, so the pack id is compared as
        // the text "903".
        assertEquals("OFFER100", cart.getStringExtra("coupon"));
        assertEquals("903", cart.getStringExtra("pack_id"));

        // the pack panel opens and closes
        home.findViewById(R.id.pack2).performClick();
        // Tapping `pack2` shows the `rec` panel and hides the `down` arrow; tapping `up` is
        // expected to reverse both.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rec).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.down).getVisibility());
        home.findViewById(R.id.up).performClick();
        // Idling the main looper for one second runs the work queued within that time before the
        // visibilities are checked again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, home.findViewById(R.id.rec).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.down).getVisibility());

        // the prestigious-exam marks the start set, as HomeFragment reads them
        assertTrue(HomeFragment.checkIfExistInPrestigiousList("903"));
        assertFalse(HomeFragment.checkIfExistInPrestigiousList("90")); // a whole id, not a part of one
        // `doPretegiousTest` takes a context and an id; with the dashboard as context it must
        // return true for "901".
        assertTrue(HomeFragment.doPretegiousTest(dash, "901"));
    }

    @Test
    public void homeTabsComeBackWithItsView() throws Exception {
        // `getItem(0)` gives the `HomeFragment` already shown, so its view and fragment manager
        // can be used directly.
        MainDashboard dash = DashboardTest.loggedIn(server);
        ViewPager pager = dash.findViewById(R.id.vp_dashbord);
        HomeFragment home = (HomeFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        waitFor(() -> ((TabLayout) home.getView().findViewById(R.id.tabs)).getTabCount() == 3);
        // its view made again while it stays attached, as when it comes back from a back stack
        home.getParentFragmentManager().beginTransaction().detach(home).commitNow();
        home.getParentFragmentManager().beginTransaction().attach(home).commitNow();
        // The tab count must reach three again on the new view, which shows the tabs are filled
        // again and not carried over from the old view.
        waitFor(() -> ((TabLayout) home.getView().findViewById(R.id.tabs)).getTabCount() == 3);
        waitFor(() -> texts(home.getView().findViewById(R.id.pager)).contains("SBI PO Free Mock"));

        // offline, a view made again asks for the offers, which fail once home is gone
        server.stop();
        home.getParentFragmentManager().beginTransaction().detach(home).commitNow();
        home.getParentFragmentManager().beginTransaction().attach(home).commitNow();
        // `remove` right after the reattach destroys the fragment while the request started by the
        // new view is still open. The sleep and the looper idle let that request's failure arrive
        // after the view is gone; the test passes as long as nothing throws.
        home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        // A fresh server replaces the stopped one so the `server` field is usable again.
        server = StandInServer.start();
    }

    @Test
    public void testListOpensFreeTestOrPlans() {
        MainDashboard dash = DashboardTest.loggedIn(server);
        View start = home(dash).findViewById(R.id.starttest);
        // The click waits until a listener is attached; until then `performClick` would do
        // nothing.
        waitFor(start::hasOnClickListeners);
        start.performClick();
        TestListActivity list = follow(dash);
        // The list's title is "SBI", not the full tab name shown on the home screen.
        assertEquals("SBI", ((TextView) list.findViewById(R.id.title_page)).getText().toString());
        RecyclerView tests = list.findViewById(R.id.recyclerView2);

        row(tests, "SBI PO Free Mock").findViewById(R.id.button_start_test).performClick();
        Intent free = next(list);
        assertEquals(InstructionActivity.class.getName(), component(free));
        // A missing extra would read as the default 0, so the assertion also proves the id was
        // sent as an int.
        assertEquals(3001, free.getIntExtra("id", 0));

        row(tests, "SBI PO Full Mocks").performClick();  // a group opens its tests
        row(tests, "SBI PO Full Mock 1").findViewById(R.id.button_start_test).performClick();
        // A test inside the group leads to `ShowPlans` instead of `InstructionActivity`, and its
        // id extra is 555, not the test's own id.
        Intent locked = next(list);
        assertEquals(ShowPlans.class.getName(), component(locked));
        assertEquals(555, locked.getIntExtra("id", 0));
    }

    @Test
    public void catalogueLevelsLeadToTestList() {
        DashboardTest.loggedIn(server);
        L1Activity groups = Robolectric.buildActivity(L1Activity.class,
                new Intent().putExtra("id", 1).putExtra("title", "Government Jobs")).setup().get();
        RecyclerView l1 = groups.findViewById(R.id.recyclerView2);
        // The returned row is discarded; the call only waits until "SSC" is shown next to
        // "Banking".
        row(l1, "SSC");
        row(l1, "Banking").performClick();
        // Each level's title bar shows the row tapped on the level before: L1 → `L2Activity` →
        // `RecursiveActivity` → `TestListActivity`.
        L2Activity exams = follow(groups);
        assertEquals("Banking", ((TextView) exams.findViewById(R.id.title_page)).getText().toString());
        row(exams.findViewById(R.id.recyclerView2), "Bank Exams").performClick();
        RecursiveActivity subExams = follow(exams);
        assertEquals("Bank Exams", ((TextView) subExams.findViewById(R.id.title_page)).getText().toString());
        RecyclerView l3 = subExams.findViewById(R.id.recyclerView2);
        row(l3, "RBI Assistant");
        row(l3, "IBPS Clerk").performClick();
        TestListActivity tests = follow(subExams);
        row(tests.findViewById(R.id.recyclerView2), "IBPS Clerk Full Mock");

        // a category without exams yet says "coming soon"
        L1Activity engineering = Robolectric.buildActivity(L1Activity.class,
                new Intent().putExtra("id", 2).putExtra("title", "Engineering Entrance")).setup().get();
        // Category id 2 is built fresh with its own extras, so its list is independent of the
        // banking screens above.
        row(engineering.findViewById(R.id.recyclerView2), "NEET").performClick();
        // The opened screen is kept as a plain `Activity`, because only its `tv_coming_soon` view
        // is read.
        Activity neet = follow(engineering);
        waitFor(() -> neet.findViewById(R.id.tv_coming_soon).getVisibility() == View.VISIBLE);
    }
}
