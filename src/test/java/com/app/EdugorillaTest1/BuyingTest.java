/*
 * Drives the buying screens end to end against the local test server that AppTest starts for each
 * test. Most tests first log in through LoginActivity or reach the dashboard. They then walk
 * through plans, the cart, gateway callbacks, cash on delivery, activation keys and My Packages,
 * and check both the screen text and what the server recorded (purchases, offline orders, the last
 * order id). The private helpers build activities with Robolectric and use waitFor to pump the
 * main looper until a view, row or dialog appears. A gateway's success callback confirms a
 * purchase only after the server has the order marked paid.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieCompositionFactory;
import com.app.EdugorillaTest1.CustomDialogs.ResponseDialog;
import com.app.EdugorillaTest1.Fragments.MyPackages;
import com.app.EdugorillaTest1.Fragments.Offline_Purchases;
import com.app.EdugorillaTest1.Fragments.PackageBoughtFrag;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.ActivationKeyActivity;
import com.app.EdugorillaTest1.Views.COD;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.app.EdugorillaTest1.Views.PhoneVerificationActivity;
import com.app.EdugorillaTest1.Views.InstructionActivity;
import com.app.EdugorillaTest1.Views.LoginActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.MultiplePaymentActivity;
import com.app.EdugorillaTest1.Views.ShowPlans;
import com.app.EdugorillaTest1.Views.TestListActivity;
import com.google.android.material.tabs.TabLayout;
import com.pixplicity.easyprefs.library.Prefs;
import com.razorpay.PaymentData;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Buying: plans, cart, coupons, gateways, offline mode, activation keys and My Packages, on the stand-in backend. */
public class BuyingTest extends AppTest {
    /**
     * The same number is used to log in and as the key for server.purchases, so every purchase
     * checked below must land under it.
     */
    private static final String MOBILE = "9876543210";

    /** Signs a user up on the stand-in and logs in through LoginActivity; returns the Intent of the dashboard it opens. */
    private Intent login() {
        // The user is registered on the server before the login screen is built, because the click
        // below sends these credentials at once.
        server.addUser("Asha Rao", MOBILE, "asha@example.com", "secret12");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret12");
        // The mobile number is typed into the et_email field, and the login is expected to succeed
        // with it.
        login.findViewById(R.id.btn_login).performClick();
        // The login answers on the main looper, so the next activity only appears once waitFor
        // pumps it; peek leaves the Intent in place for the get below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logged in, on the dashboard, which stores the profile's mobile and name. */
    private MainDashboard dashboard() {
        MainDashboard dashboard = start(MainDashboard.class, login());
        // The dashboard loads the profile asynchronously, and an empty mobile preference means it
        // has not arrived yet; tests that need a stored mobile (cart, COD) use this helper rather
        // than login().
        waitFor(() -> !Prefs.getString("mobile", "").isEmpty());
        return dashboard;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass changes the given Intent in place, pointing it at the requested activity while
        // keeping any extras already in it.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static CartActivity cart(String packId) {
        // The cart is opened by a server path built from the pack id, e.g. packId 901 gives
        // /cart/exam_package/901.
        CartActivity cart = start(CartActivity.class, new Intent().putExtra("url", "/cart/exam_package/" + packId));
        // ll_cart is waited on so that the cart is returned only once its package is shown and
        // ready for clicks.
        waitFor(() -> cart.findViewById(R.id.ll_cart).getVisibility() == View.VISIBLE);
        return cart;
    }

    private static View row(RecyclerView list, int position) {
        // Waits until more than position children are attached; getChildAt indexes attached views,
        // which match adapter positions only while the list sits at its top.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static String text(View root, int id) {
        // A missing id gives null, and reading its text then throws a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String shown(Activity a) {
        // Joins every visible text on the screen into one string, so contains() can match a
        // message anywhere in it.
        return texts(a.getWindow().getDecorView()).toString();
    }

    /** Waits for a shown dialog whose texts contain the given text. */
    private static Dialog dialog(String part) {
        // All three checks are needed: the latest dialog may be an older one already dismissed, or
        // a new one whose text has not arrived yet.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(part));
        return ShadowDialog.getLatestDialog();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** What Razorpay's Checkout hands to the app once the user has paid the order. */
    private static PaymentData razorpayAnswer(String orderId) throws Exception {
        PaymentData data = new PaymentData();
        // Each pair is a setter name and its value, e.g. order_1 gives payment id pay_order_1 and
        // signature sig; setAccessible lets each reflective call through whatever access the
        // setter has.
        for (String[] field : new String[][]{{"setOrderId", orderId}, {"setPaymentId", "pay_" + orderId}, {"setSignature", "sig"}}) {
            Method set = PaymentData.class.getDeclaredMethod(field[0], String.class);
            set.setAccessible(true);
            set.invoke(data, field[1]);
        }
        Method setData = PaymentData.class.getDeclaredMethod("setData", JSONObject.class);
        setData.setAccessible(true);
        setData.invoke(data, new JSONObject());
        return data;
    }

    /** The row of test 3002 (paid), inside the expandable series "SBI PO Full Mocks" of SBI PO. */
    private static View paidTest(TestListActivity series) {
        RecyclerView list = series.findViewById(R.id.recyclerView2);
        // Clicking row 2 expands the series, and the paid test then sits at child index 3.
        row(list, 2).performClick();
        return row(list, 3);
    }

    private static Fragment myPackages(MainDashboard dashboard) {
        // The fragment is found by type rather than by its index among the dashboard's fragments.
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) if (f instanceof MyPackages) return f;
        throw new AssertionError("no My Packages");
    }

    @Test
    public void plansOfALockedTestLeadToTheCart() {
        // Only the login matters here; the dashboard Intent it returns is never started.
        login();
        // a locked test of the series opens the plans of its exam (L4Adapter)
        TestListActivity series = start(TestListActivity.class, new Intent().putExtra("id", 555).putExtra("list_num", 3));
        // For exam 555 with list_num 3, the locked test's button starts a screen that carries the
        // same exam id, as checked next.
        paidTest(series).findViewById(R.id.button_start_test).performClick();
        assertEquals(555, shadowOf(series).getNextStartedActivity().getIntExtra("id", 0));
        // a paid test answers 411: its dialog offers the plans of its exam
        InstructionActivity instruction = start(InstructionActivity.class, new Intent().putExtra("id", 3002));
        // Test 3002 is paid and not bought, so opening its instructions shows the buy dialog,
        // whose btn_right leads to the plans.
        dialog("Buy a package").findViewById(R.id.btn_right).performClick();
        ShowPlans plans = follow(instruction);
        // The plan slug appears only once the plans have loaded from the server.
        waitFor(() -> shown(plans).contains("sbi-po-pack"));
        // The plan page is taken as the second fragment held by the activity's fragment manager.
        View page = plans.getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(texts(page).contains("Unlock 4 mock tests"));
        page.findViewById(R.id.test_name).performClick();
        // test_name opens a dialog listing the exams of the plan; the wait ends when SBI PO is
        // among its texts.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("SBI PO"));
        // Selecting the first option row sets the total to ₹ 299, and proceeding then starts the
        // cart.
        row(page.findViewById(R.id.recyclerview), 0).performClick();
        assertEquals("Total amount to pay: ₹ 299", text(page, R.id.total_amount_to_pay));
        page.findViewById(R.id.btn_proceed_to_payment).performClick();
        Intent cart = shadowOf(plans).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        // The cart Intent carries the server path of pack 901 rather than a pack_id extra.
        assertEquals("/cart/exam_package/901", cart.getStringExtra("url"));
        // an exam that no plan unlocks: the stand-in's message
        ShowPlans none = start(ShowPlans.class, new Intent().putExtra("id", 565));
        // Exam 565 has no plan, so the screen shows the server's message in place of plans.
        waitFor(() -> shown(none).contains("No plans unlock this exam yet."));
    }

    @Test
    public void packageDetailsShowAnExamLeftOpen() {
        login();
        ShowPlans plans = start(ShowPlans.class, new Intent().putExtra("id", 555));
        waitFor(() -> shown(plans).contains("sbi-po-pack"));
        View page = plans.getSupportFragmentManager().getFragments().get(1).getView();
        page.findViewById(R.id.test_name).performClick();
        Dialog details = dialog("SBI PO");
        // The first exam is expanded, the dialog is closed and then opened again; its first row
        // must still show its sublist.
        row(details.findViewById(R.id.recycler_view), 0).performClick();
        details.findViewById(R.id.close).performClick();
        page.findViewById(R.id.test_name).performClick();
        View exam = row(dialog("SBI PO").findViewById(R.id.recycler_view), 0);
        assertEquals(View.VISIBLE, exam.findViewById(R.id.sublist).getVisibility());
    }

    @Test
    public void cartAsksForAMobileThenShowsThePackage() {
        login();
        CartActivity asking = start(CartActivity.class, new Intent().putExtra("url", "/cart/exam_package/901"));
        // Only login() ran, so no mobile is stored yet and the cart opens a mobile dialog at once.
        Dialog phone = ShadowDialog.getLatestDialog();
        EditText mobile = phone.findViewById(R.id.et_mobile);
        View save = phone.findViewById(R.id.save_mobile);
        // A three-digit number leaves Save disabled; ten digits enable it.
        mobile.setText("912");
        assertFalse(save.isEnabled());
        mobile.setText("9123456780");
        save.performClick();
        waitFor(() -> !phone.isShowing());
        // the number is verified by OTP before checkout (SocialProfileTest), then the cart opens again
        assertEquals(PhoneVerificationActivity.class.getName(), shadowOf(asking).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9123456780", Prefs.getString("mobile", ""));

        // With the mobile now stored, a fresh cart skips the dialog and loads the package.
        CartActivity cart = start(CartActivity.class, new Intent().putExtra("url", "/cart/exam_package/901"));
        waitFor(() -> text(cart, R.id.title).equals("SBI PO Pack - 6 months"));
        assertEquals("₹299", text(cart, R.id.price_final));
        assertEquals("₹499", text(cart, R.id.price_strike));
        assertTrue((((TextView) cart.findViewById(R.id.price_strike)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Going from ₹499 to ₹299 saves 200/499 ≈ 40.08 %, so only the prefix Save 40.0 is fixed;
        // the text doubles as the failure message.
        assertTrue(text(cart, R.id.tv_discount), text(cart, R.id.tv_discount).startsWith("Save 40.0"));
        assertEquals("Validity: 180 days", text(cart, R.id.tv_days));
        // trim() drops the whitespace left around the rendered HTML description.
        assertEquals("All SBI PO full mock tests with detailed solutions.", text(cart, R.id.html_text).trim());
    }

    @Test
    public void couponsApplyAndRemove() {
        dashboard();
        CartActivity cart = cart("903");
        // The coupon field opens only after this link is clicked.
        cart.findViewById(R.id.tv_have_coupon_code).performClick();
        EditText code = cart.findViewById(R.id.et_promocode);
        TextView apply = cart.findViewById(R.id.btn_apply);
        // An empty code is refused with a toast straight away, with no wait on the looper.
        apply.performClick();
        assertEquals(string(R.string.enter_coupon_code), ShadowToast.getTextOfLatestToast());
        code.setText("NOPE");
        apply.performClick();
        waitFor(() -> shown(cart).contains("The coupon code NOPE is not valid."));
        // Worked total: pack 903 costs ₹699 and BANK20 takes off ₹140, so 699 − 140 = 559, shown
        // with one decimal as ₹559.0.
        code.setText("BANK20");
        apply.performClick();
        waitFor(() -> text(cart, R.id.coupon_status).equals("BANK20 Coupon Code Applied!"));
        assertEquals("₹140", text(cart, R.id.totol_discount_amount));
        assertEquals("₹559.0", text(cart, R.id.totol_amnt));
        // Removing takes effect without a wait: the payable row returns at ₹699, the discount row
        // hides and the field is cleared.
        apply.performClick(); // now Remove
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rl_total_payable_amount).getVisibility());
        assertEquals("₹699", text(cart, R.id.totol_payable_amount));
        assertEquals(View.GONE, cart.findViewById(R.id.rl_total_discount).getVisibility());
        assertEquals("", code.getText().toString());
        // a coupon handed in by the caller (the home offer) is applied on opening
        CartActivity offer = start(CartActivity.class, new Intent().putExtra("pack_id", "903").putExtra("coupon", "OFFER100"));
        // Pack 903 opened with the OFFER100 extra: 699 − 100 = 599, shown as ₹599.0.
        waitFor(() -> text(offer, R.id.coupon_status).equals("OFFER100 Coupon Code Applied!"));
        assertEquals("₹599.0", text(offer, R.id.totol_amnt));
    }

    @Test
    public void gatewaysConfirmOnlyPaidOrders() throws Exception {
        dashboard();
        // Razorpay: its Checkout answers through the app's own callbacks
        CartActivity cart = start(CartActivity.class, new Intent().putExtra("pack_id", "901").putExtra("coupon", "SAVE50"));
        // The Razorpay icon is clicked only after the coupon status shows SAVE50 applied.
        waitFor(() -> cart.findViewById(R.id.coupon_status).getVisibility() == View.VISIBLE);
        cart.findViewById(R.id.iv_razor_pay).performClick();
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        String order = server.lastOrderId();
        // Razorpay amounts are in paise: 24900 is ₹249, that is ₹299 less 50 from SAVE50, and the
        // order id must be the one the server created last.
        assertTrue(checkout.getStringExtra("OPTIONS").contains("\"amount\":24900,\"description\":\"SBI PO Pack - 6 months\",\"order_id\":\"" + order));
        // A cancelled payment shows the failure dialog and records no purchase.
        cart.onPaymentError(0, "cancelled", null);
        dialog(string(R.string.sorry_your_payment_was_failed_please_contact_support));
        // The success callback alone does not confirm: while the server still has the order
        // unpaid, the app shows the not-received dialog.
        cart.onPaymentSuccess("pay", razorpayAnswer(order));
        dialog("was not received");
        // Once the order is marked paid on the server, the same callback confirms it and shows the
        // success dialog.
        server.markOrderPaid(order);
        cart.onPaymentSuccess("pay", razorpayAnswer(order));
        Dialog paid = dialog(string(R.string.text_payment_success));
        paid.findViewById(R.id.btn_action).performClick();
        // The success dialog's action starts a screen asked to show the bought packages.
        assertTrue(shadowOf(cart).getNextStartedActivity().getBooleanExtra("show_bought_packages", false));
        assertEquals(Collections.singletonList(901), server.purchases(MOBILE));

        // Paytm: its stand-in never takes money
        CartActivity paytm = cart("902");
        // The Paytm click ends in a not-completed dialog, and nothing is added to the purchases.
        paytm.findViewById(R.id.iv_paytm).performClick();
        dialog("Payment not completed");

        // PayU: the gateway page returns to surl, and the app has the order confirmed
        CartActivity payu = cart("902");
        // The first PayU round returns before its order is paid, so confirmation fails; the second
        // click makes a new order, which is marked paid before the return.
        payu.findViewById(R.id.iv_payu).performClick();
        MultiplePaymentActivity unpaid = follow(payu);
        returnFromPayu(unpaid);
        dialog("was not received");
        payu.findViewById(R.id.iv_payu).performClick();
        MultiplePaymentActivity gateway = follow(payu);
        server.markOrderPaid(server.lastOrderId());
        returnFromPayu(gateway);
        dialog(string(R.string.text_payment_success)).findViewById(R.id.btn_action).performClick();
        // The success dialog belongs to the PayU activity, so the next Intent is read from gateway
        // rather than the cart.
        assertTrue(shadowOf(gateway).getNextStartedActivity().getBooleanExtra("show_bought_packages", false));
        // Purchases add up over the test: 901 through Razorpay, then 902 through PayU.
        assertEquals(Arrays.asList(901, 902), server.purchases(MOBILE));
    }

    @Test
    public void aConfirmationThatCannotReachTheServerIsShown() throws Exception {
        dashboard();
        CartActivity cart = cart("901");
        server.stop(); // the gateway has taken the payment, then the network is gone
        // Any order id does here, since with the server down the confirmation request cannot reach
        // it.
        cart.onPaymentSuccess("pay", razorpayAnswer("order_1"));
        dialog(string(R.string.network_fail_message_one)).findViewById(R.id.btn_action).performClick();
        // finalizePaymentPaytm is reached by reflection with setAccessible, and is passed a
        // merchant id, an order id and a hash as strings.
        Method paytm = CartActivity.class.getDeclaredMethod("finalizePaymentPaytm", String.class, String.class, String.class);
        paytm.setAccessible(true);
        paytm.invoke(cart, "MID", "order_2", "hash"); // as Paytm's callback does on TXN_SUCCESS
        dialog(string(R.string.network_fail_message_one));
        // A new server is started and stored so that AppTest's stopServer has a running one to
        // stop after this test.
        server = StandInServer.start();
    }

    /** The PayU page (which can't load here) sends the browser to the success url. */
    private static void returnFromPayu(MultiplePaymentActivity gateway) {
        WebView web = gateway.findViewById(R.id.webview);
        // Only onPageFinished is driven, with the success url under BASE_URL; reaching that url is
        // what makes the app confirm the order.
        shadowOf(web).getWebViewClient().onPageFinished(web, string(R.string.BASE_URL) + "payment/gateways/payu/success");
    }

    @Test
    public void cashOnDeliveryIsListedAsPending() {
        dashboard();
        CartActivity cart = cart("901");
        cart.findViewById(R.id.iv_cod).performClick();
        COD cod = follow(cart);
        // COD's form is filled in from the stored profile: the name and the mobile used to log in.
        assertEquals("Asha Rao", text(cod, R.id.et_name));
        assertEquals(MOBILE, text(cod, R.id.et_mobile));
        cod.findViewById(R.id.btn_submit).performClick();
        // Submitting without an address is stopped by a toast before any request.
        assertEquals(string(R.string.enter_address), ShadowToast.getTextOfLatestToast());
        ((EditText) cod.findViewById(R.id.et_address)).setText("12 MG Road, Pune");
        ((EditText) cod.findViewById(R.id.et_pincode)).setText("411001");
        // Both fields are filled in, so this second submit places the order.
        cod.findViewById(R.id.btn_submit).performClick();
        dialog(string(R.string.cod_order_placed)).findViewById(R.id.btn_right).performClick();
        // The first offline order the server recorded is for pack 901.
        assertEquals(901, server.offlinePurchases().get(0).get("pack_id").getAsInt());

        // btn_right of the order-placed dialog makes COD start the dashboard, which is followed
        // here.
        MainDashboard packages = follow(cod);
        TabLayout tabs = myPackages(packages).getView().findViewById(R.id.tabs);
        // Two tabs appear once the user has an offline order, and tab 1 holds the offline list.
        waitFor(() -> tabs.getVisibility() == View.VISIBLE && tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        // The offline list is taken as the child fragment at index 1, to match tab 1.
        View offline = myPackages(packages).getChildFragmentManager().getFragments().get(1).getView();
        View item = row(offline.findViewById(R.id.cartItem), 0);
        // A fresh COD order is listed with status Pending and the pack's ₹299 cost.
        assertEquals(Arrays.asList("SBI PO Pack - 6 months", "Pending", "₹299"),
                Arrays.asList(text(item, R.id.tv_pack_title), text(item, R.id.tv_pack_subtitle), text(item, R.id.tv_cost)));
    }

    @Test
    public void offlineOrdersShowTheirOwnStatusAndDetails() {
        JSONArray rows = new JSONArray(); // 30 orders, Pending, Confirmed, Dispatch and Delivered in turn
        // Each row is a positional array; i % 4 cycles the status field through 0, 1, 2, 3, so
        // rows 0–3 cover each status once and row 29 has 29 % 4 = 1.
        for (int i = 0; i < 30; i++)
            rows.put(new JSONArray(Arrays.asList(i + 1, "cod", "Pack " + i, "COD" + (5001 + i), 299, i % 4, "2026-12-01 10:00:00")));
        Bundle args = new Bundle();
        // The rows go in as a single JSON string under the data2 key.
        args.putSerializable("data2", rows.toString());
        Offline_Purchases orders = new Offline_Purchases();
        orders.setArguments(args);
        // A bare FragmentActivity hosts the list, so no dashboard or server is involved; commitNow
        // creates the view before it is read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        RecyclerView list = orders.getView().findViewById(R.id.cartItem);
        // Status to colour of the layer with id item: 0 light gray, 1 yellow, 2 cyan, 3 green.
        int[] colours = {Color.LTGRAY, Color.YELLOW, Color.CYAN, Color.GREEN};
        for (int i = 0; i < 4; i++) {
            LayerDrawable chip = (LayerDrawable) row(list, i).findViewById(R.id.tv_pack_subtitle).getBackground();
            assertEquals(colours[i], ((GradientDrawable) chip.findDrawableByLayerId(R.id.item)).getColor().getDefaultColor());
        }
        // the first order's details open; the last order's open too, and back at the top only the first shows them
        row(list, 0).findViewById(R.id.iv_expand).performClick();
        // Scrolling to the end and back recycles the row views, so the check below shows that the
        // open state follows the adapter position and not the reused view.
        list.scrollToPosition(29);
        waitFor(() -> list.findViewHolderForAdapterPosition(29) != null);
        list.findViewHolderForAdapterPosition(29).itemView.findViewById(R.id.iv_expand).performClick();
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Only attached children are checked: position 0 must be open with the up icon, and every
        // other row closed with the down icon.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            boolean first = list.getChildAdapterPosition(item) == 0;
            assertEquals(first ? View.VISIBLE : View.GONE, item.findViewById(R.id.sublist).getVisibility());
            assertEquals(first ? R.drawable.up : R.drawable.down,
                    shadowOf(((ImageView) item.findViewById(R.id.iv_expand)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void responseDialogShowsItsMessage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // no animation file ships as an asset here: the contact screen's animation stands in for it
        LottieCompositionFactory.fromRawResSync(host, R.raw.contact_us_animation, "asset_done.json");
        // ResDialog shows the dialog, and the message is put in the view with id view.
        new ResponseDialog(host, "Your order is placed.", "done.json").ResDialog();
        assertEquals("Your order is placed.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.view));
    }

    @Test
    public void activationKeyUnlocksAPackage() {
        MainDashboard dashboard = dashboard();
        // tv_promo_code starts the activation key screen, which opens the key dialog by itself.
        dashboard.findViewById(R.id.tv_promo_code).performClick();
        ActivationKeyActivity keys = follow(dashboard);
        Dialog enter = ShadowDialog.getLatestDialog();
        EditText key = enter.findViewById(R.id.et_activation_key);
        enter.findViewById(R.id.btn_submit).performClick();
        // An empty key is refused with a toast before any request.
        assertEquals(string(R.string.activation_key_empty), ShadowToast.getTextOfLatestToast());
        key.setText("NO-SUCH-KEY");
        enter.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shown(keys).contains("This activation key is not valid."));

        // EG-KEY-7 is registered for pack 903 only, so the list it returns has that single row.
        server.addActivationKey("EG-KEY-7", 903);
        key.setText("EG-KEY-7");
        enter.findViewById(R.id.btn_submit).performClick();
        View pack = row(keys.findViewById(R.id.recyclerview), 0);
        assertEquals("Bank Exams Mega Pack - 12 months", text(pack, R.id.l1_title));
        keys.findViewById(R.id.activate_this_package).performClick();
        // Activating before a row is picked gives a toast instead.
        assertEquals(string(R.string.select_a_package_first), ShadowToast.getTextOfLatestToast());
        pack.performClick();
        keys.findViewById(R.id.activate_this_package).performClick();
        // btn_right of the confirm dialog sends the activation, and the server then records pack
        // 903.
        dialog("Bank Exams Mega Pack").findViewById(R.id.btn_right).performClick();
        Dialog done = dialog(string(R.string.bought_packages_success));
        assertEquals(Collections.singletonList(903), server.purchases(MOBILE));
        done.findViewById(R.id.btn_right).performClick();
        // Exactly one success dialog must have been shown, so the activation was not confirmed
        // twice.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_title) != null
                && text(d.getWindow().getDecorView(), R.id.tv_title).equals(string(R.string.bought_packages_success))).count());
        assertTrue(shadowOf(keys).getNextStartedActivity().getBooleanExtra("show_bought_packages", false));
    }

    @Test
    public void anActivationKeyUnlocksOnePackageOnce() {
        MainDashboard dashboard = dashboard();
        // One key covers both packs, 901 and 903, and each is activated from its own screen.
        server.addActivationKey("EG-KEY-9", 901, 903);
        ActivationKeyActivity[] screens = new ActivationKeyActivity[2];
        Dialog[] unlock = new Dialog[2];
        for (int i = 0; i < 2; i++) { // two screens, a different package selected in each
            dashboard.findViewById(R.id.tv_promo_code).performClick();
            screens[i] = follow(dashboard);
            Dialog enter = ShadowDialog.getLatestDialog();
            ((EditText) enter.findViewById(R.id.et_activation_key)).setText("EG-KEY-9");
            enter.findViewById(R.id.btn_submit).performClick();
            // Screen i selects row i, so the two screens ask for different packages.
            row(screens[i].findViewById(R.id.recyclerview), i).performClick();
            screens[i].findViewById(R.id.activate_this_package).performClick();
            unlock[i] = dialog("Pack");
        }
        // Both confirmations are sent before either answer is handled; only one purchase is
        // recorded, and the other screen shows the already-used message.
        unlock[0].findViewById(R.id.btn_right).performClick();
        unlock[1].findViewById(R.id.btn_right).performClick();
        waitFor(() -> (shown(screens[0]) + shown(screens[1])).contains("This activation key has already been used."));
        assertEquals(1, server.purchases(MOBILE).size());
    }

    @Test
    public void myPackagesOpenTheBoughtTestSeries() throws Exception {
        MainDashboard empty = dashboard();
        ((TabLayout) empty.findViewById(R.id.tl_bottom_nav)).getTabAt(2).select();
        // Selecting tab 2 of the bottom bar shows My Packages, which for a user with no purchase
        // ends on its empty box.
        View none = myPackages(empty).getView();
        waitFor(() -> none.findViewById(R.id.rl_empty_box) != null && none.findViewById(R.id.rl_empty_box).getVisibility() == View.VISIBLE);

        // bought with a key that the test adds, through the app's own API calls
        server.addActivationKey("EG-KEY-8", 901);
        // StartPayment opens a PayU order with the key as its coupon code, and the result data
        // holds the order's txnid, amount and surl.
        ApiInterface api = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject order = new JSONObject(ApiClient.getResponseModal(api.StartPayment(RequestBody.create(MediaType.parse("application/json"),
                "{\"pack_id\":\"901\",\"gateway_type\":\"payu\",\"coupon_code\":\"EG-KEY-8\"}")).execute().body()).getResult().getData());
        Map<String, String> form = new HashMap<>();
        form.put("txnid", order.getString("txnid"));
        form.put("status", "success");
        form.put("amount", order.getString("amount"));
        // Posting a success form to surl completes the order in the same way as PayU's return.
        api.makePostRequestForm(order.getString("surl"), form).execute();

        // show_bought_packages makes the dashboard open on page 2, My Packages.
        MainDashboard dashboard = start(MainDashboard.class, new Intent().putExtra("show_bought_packages", true));
        assertEquals(2, ((ViewPager) dashboard.findViewById(R.id.vp_dashbord)).getCurrentItem());
        View packages = myPackages(dashboard).getChildFragmentManager().getFragments().get(0).getView();
        View bought = row(packages.findViewById(R.id.recyclerview), 0);
        assertEquals("SBI PO Pack - 6 months", text(bought, R.id.title));
        bought.findViewById(R.id.package_info).performClick();
        // package_info loads the transaction details; the lookup finds the first tv_transaction_id
        // in the list.
        waitFor(() -> text(packages.findViewById(R.id.recyclerview), R.id.tv_transaction_id).equals(order.optString("txnid")));
        View item = row(packages.findViewById(R.id.recyclerview), 0);
        assertEquals("180 days", text(item, R.id.tv_validity));
        item.findViewById(R.id.next).performClick();
        Dialog series = dialog("SBI PO");
        row(series.findViewById(R.id.recyclerview), 0).findViewById(R.id.button_start_test).performClick();
        TestListActivity tests = follow(dashboard);
        // the bought package's paid test now opens, and testget answers it instead of 411
        paidTest(tests).findViewById(R.id.button_start_test).performClick();
        InstructionActivity instruction = follow(tests);
        // test_cookie is stored once the test request succeeds for the bought test.
        waitFor(() -> !Prefs.getString("test_cookie", "").isEmpty());
        assertEquals(3002, instruction.getIntent().getIntExtra("id", 0));

        // its view made again (as when its page comes back), the list still holds the package once
        Fragment list = myPackages(dashboard).getChildFragmentManager().getFragments().get(0);
        // Detaching and then attaching destroys and rebuilds the fragment's view; the item count
        // must stay at 1 and not double.
        list.getParentFragmentManager().beginTransaction().detach(list).commitNow();
        list.getParentFragmentManager().beginTransaction().attach(list).commitNow();
        assertEquals(1, ((RecyclerView) list.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void boughtListWithoutDataShowsTheEmptyBox() {
        MainDashboard dashboard = dashboard();
        // The empty box must show both for the factory instance and for one given an empty Bundle.
        Fragment noData = new PackageBoughtFrag();
        noData.setArguments(new Bundle());
        for (Fragment list : new Fragment[]{PackageBoughtFrag.newInstance(), noData}) {
            // add(fragment, null) adds it with no container and no tag, which still creates the
            // view checked next.
            dashboard.getSupportFragmentManager().beginTransaction().add(list, null).commitNow();
            assertEquals(View.VISIBLE, list.getView().findViewById(R.id.rl_empty_box).getVisibility());
        }
    }
}
