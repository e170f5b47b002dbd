/*
 * Shows one exam package in a cart, lets the user apply or remove a coupon, and starts payment
 * through one of several gateways. onCreate reads the package id and an optional coupon from the
 * intent and loads the cart item; populateView fills the price views and can apply the coupon
 * automatically. A gateway tap posts the package, gateway and coupon to the server, whose reply is
 * handed to the matching gateway starter; Paytm and Razorpay results are sent back to the server
 * to be confirmed before a success or failure dialog appears. If no mobile number is stored in
 * Prefs, a phone dialog opens first and, once the number is accepted, hands control to
 * PhoneVerificationActivity and closes this screen.
 */
package com.app.EdugorillaTest1.Views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.PaymentRequestModal;
import com.app.EdugorillaTest1.Modals.TestModals.CartItemModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.pixplicity.easyprefs.library.Prefs;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.tuyenmonkey.mkloader.MKLoader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlResImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements PaymentResultWithDataListener so that Razorpay Checkout, opened with this activity in
 * startPaymentByRazorPay, reports its result to onPaymentSuccess or onPaymentError.
 */
@SuppressWarnings("ALL")
public class CartActivity extends AppCompatActivity implements PaymentResultWithDataListener {

    /**
     * Each view below is filled in by ButterKnife.bind in onCreate and is null until that call has
     * run.
     */
    @BindView(R.id.main_container)
    LinearLayout main_container;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;
    @BindView(R.id.price_final)
    TextView price_final;
    @BindView(R.id.price_list)
    TextView price_list;
    @BindView(R.id.price_strike)
    TextView price_strike;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.html_text)
    HtmlTextView html_text;
    @BindView(R.id.iv_razor_pay)
    RelativeLayout iv_razor_pay;
    @BindView(R.id.iv_paytm)
    RelativeLayout iv_paytm;
    @BindView(R.id.iv_payu)
    RelativeLayout iv_payu;
    @BindView(R.id.iv_cod)
    RelativeLayout iv_cod;
    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.ll_cart)
    LinearLayout ll_cart;
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.day_list)
    TextView day_list;
    @BindView(R.id.totol_amnt)
    TextView totol_amnt;
    @BindView(R.id.totol_payable_amount)
    TextView totol_payable_amount;
    @BindView(R.id.totol_discount_amount)
    TextView totol_discount_amount;
    @BindView(R.id.et_promocode)
    EditText et_promocode;
    @BindView(R.id.btn_apply)
    Button btn_apply;
    @BindView(R.id.promo_code_ll)
    LinearLayout promo_code_ll;
    @BindView(R.id.MKLoader_apply)
    MKLoader mkLoader_apply;
    @BindView(R.id.rl_total_discount)
    RelativeLayout rl_total_discount;
    @BindView(R.id.rl_total_amnt)
    RelativeLayout rl_total_amnt;
    @BindView(R.id.rl_total_payable_amount)
    RelativeLayout rl_total_payable_amount;
    @BindView(R.id.coupon_status)
    TextView coupon_status;
    @BindView(R.id.tv_have_coupon_code)
    TextView tv_have_coupon_code;

    /**
     * Holds this activity; used for dialogs, toasts, intents and progress dialogs, including
     * inside Retrofit callbacks.
     */
    private Context context;
    /**
     * Set from the url extra, then replaced by the pack_id extra when that one is present and not
     * empty; passed to the cart, payment and COD requests.
     */
    private int pack_id;
    /**
     * Stays null until a coupon is applied, is set to the accepted code on a successful coupon
     * reply and reset to "" by Remove; both payment paths send null as "".
     */
    private String coupon_code;
    /**
     * These four values are sent to the server as gateway_type and compared in the reply handler
     * of the three-argument initiatePayment to pick a gateway starter.
     */
    public static String GATEWAY_RAZORPAY = "razor";
    public static String GATEWAY_PAYU = "payu";
    public static String GATEWAY_PAYTM = "paytm";
    public static String GATEWAY_COD = "cod";
    /**
     * Receives the Razorpay order id in startPaymentByRazorPay.
     */
    private String order_iddd;
    /**
     * Read only by the two-argument initiatePayment, which puts it into its params as
     * gateway_type.
     */
    private String payment_gateway = GATEWAY_PAYU;
    /**
     * Records the last gateway button tapped; each click handler sets it just before it starts
     * payment.
     */
    private String gateway_type;
    Button save_mobile;
    /**
     * Phone-entry dialog built in OpenPhoneUpdateDialog, kept in a field so that sendPhone's
     * callback can dismiss it after the number is accepted.
     */
    AlertDialog dialog;
    /**
     * Mobile number from Prefs; an empty value opens the phone dialog in onCreate.
     */
    String mobile_no;
    String first_three_char_mobile_no;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so that views inflated by this activity pass through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Cart path from the intent; it is also passed to OpenPhoneUpdateDialog and from there to
     * sendPhone.
     */
    String url = "";
    /**
     * Coupon from the intent; when not empty, populateView applies it on its own once the cart
     * item has loaded.
     */
    String coupon = "";
    /**
     * Final price as text, stored by populateView and parsed again in getCouponCode to work out
     * the discounted total.
     */
    String original_price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Must run before any bound view is touched; the coupon branch below already writes to
        // et_promocode.
        ButterKnife.bind(this);
        context = this;
        if (getIntent().getStringExtra("url") != null) {
            url = getIntent().getStringExtra("url");
            // The id is the fourth path segment: "/cart/exam_package/42" splits into "", "cart",
            // "exam_package", "42", so index 3 gives 42. This matches the url that sendPhone
            // builds, and a url with fewer segments or a non-numeric segment throws here.
            pack_id = Integer.valueOf(url.split("/")[3]);
        }
        // Runs after the url parse, so a non-empty pack_id extra takes precedence over the id read
        // from the url.
        if (getIntent().getStringExtra("pack_id") != null && !getIntent().getStringExtra("pack_id").equalsIgnoreCase("")) {
            pack_id = Integer.valueOf(getIntent().getStringExtra("pack_id"));
        }
        if (getIntent().getStringExtra("coupon") != null && !getIntent().getStringExtra("coupon").equalsIgnoreCase("")) {
            coupon = getIntent().getStringExtra("coupon");
            // Putting the coupon into the field matters because populateView reads the field, not
            // this variable, when it applies the coupon automatically.
            et_promocode.setText(coupon);
            promo_code_ll.setVisibility(View.VISIBLE);
        }
        // Runs asynchronously; the price views and the Apply handler exist only after the reply
        // reaches populateView.
        getCardItem(pack_id);
        close.setOnClickListener(view -> finish());
        title.setText(getString(R.string.cart_itema));
        mobile_no = Prefs.getString("mobile","");
        // An empty stored number opens the phone dialog on top of the cart; the cart request above
        // still runs in the background.
        if(mobile_no.equalsIgnoreCase("")){
            OpenPhoneUpdateDialog(url);
        }

        // Each gateway button records its gateway and passes the current coupon_code, so a coupon
        // must be applied before the tap for it to be sent.
        iv_payu.setOnClickListener(view -> {
            gateway_type = GATEWAY_PAYU;
            initiatePayment(pack_id, coupon_code, gateway_type);
        });
        iv_razor_pay.setOnClickListener(view -> {
            gateway_type = GATEWAY_RAZORPAY;
            initiatePayment(pack_id, coupon_code, gateway_type);
        });
        iv_paytm.setOnClickListener(view -> {
            gateway_type = GATEWAY_PAYTM;
            initiatePayment(pack_id, coupon_code, gateway_type);
        });
        // COD skips the server payment call and hands the coupon and package id straight to the
        // COD screen.
        iv_cod.setOnClickListener(view -> {
            gateway_type = GATEWAY_COD;
            startActivity(new Intent(context, COD.class).putExtra("coupon_code", coupon_code).putExtra("pack_id", pack_id));
        });
        tv_have_coupon_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the coupon row between VISIBLE and GONE.
                if(promo_code_ll.getVisibility()==View.GONE){
                    promo_code_ll.setVisibility(View.VISIBLE);
                }
                else{
                    promo_code_ll.setVisibility(View.GONE);
                }
            }
        });
        // COD is hidden here and again in populateView after the cart loads.
        iv_cod.setVisibility(View.GONE);
        // The payu button appears only when the package name contains "shortnotes"; otherwise
        // Razorpay is shown instead and payu is hidden.
        if (getPackageName().contains("shortnotes")) {
            iv_payu.setVisibility(View.VISIBLE);
        } else {
            iv_payu.setVisibility(View.GONE);
            iv_razor_pay.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(view -> finish());
        AppController application = (AppController) getApplication();
        Tracker tracker = application.getDefaultTracker();
        // Logs an analytics event labelled with the package name each time the cart screen is
        // created.
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("PaymentStartActivity").setLabel(getPackageName()).build());
    }

    /**
     * Loads the cart item for pack_id with the progress layout shown, then passes it to
     * populateView; an error status shows the server message in a snackbar.
     */
    private void getCardItem(int pack_id) {
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface mApiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Call<String> mCall = mApiInterface.getCartItem(pack_id);
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response api_response = ApiClient.getResponseModal(response.body());
                progressBar.setVisibility(View.GONE);
                if (api_response.getStatus()) {
                    try {
                        CartItemModal cartItemModal = new CartItemModal();
                        // The data is a positional JSON array: 0 title, 1 HTML body (given to
                        // setHtml), 2 final price, 3 strike price, 4 validity days, 5 id as a
                        // string. A short array or a wrong type throws.
                        JSONArray json_result = new JSONArray(api_response.getResult().getData());
                        cartItemModal.setTitle(json_result.getString(0));
                        cartItemModal.setUrl(json_result.getString(1));
                        cartItemModal.setPrice_final(json_result.getInt(2));
                        cartItemModal.setPrice_strike(json_result.getInt(3));
                        cartItemModal.setDays(json_result.getInt(4));
                        cartItemModal.setId(Integer.valueOf(json_result.getString(5)));
                        populateView(cartItemModal);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.showSnackBarLong(progressBar, api_response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a network failure the progress layout is hidden and a toast shown; the cart
                // is not filled.
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profile card: %s", t.getLocalizedMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the price views from the loaded item, wires the Apply/Remove button to this item's id,
     * reveals the cart, and applies the intent coupon if there is one.
     */
    private void populateView(CartItemModal cartItemModal) {
        title.setText(cartItemModal.getTitle());
        price_final.setText(getString(R.string.rupee_symbol) + cartItemModal.getPrice_final());
        price_list.setText(getResources().getString(R.string.rupee_symbol) + String.valueOf(cartItemModal.getPrice_final()));
        totol_payable_amount.setText(getResources().getString(R.string.rupee_symbol) + cartItemModal.getPrice_final());
        // Strike-through is added to the flags taken from totol_payable_amount, so price_strike
        // also picks up any flags that view already had.
        price_strike.setPaintFlags(
                totol_payable_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Discount percent as float: final 300 and strike 500 give 300/500 = 0.6, times 100 is 60,
        // and 100 - 60 = 40.0, shown as "40.0%".
        float total = 100 - ((float) cartItemModal.getPrice_final() / cartItemModal.getPrice_strike()) * 100;
        tv_discount.setText(getString(R.string.save) + " " + String.valueOf(total) + "%");
        tv_days.setText(getString(R.string.validity) + " " + String.valueOf(cartItemModal.getDays()) + " " + getString(R.string.days));
        day_list.setText(String.valueOf(cartItemModal.getDays()));
        // Writes the same value as the earlier totol_payable_amount line.
        totol_payable_amount.setText(getResources().getString(R.string.rupee_symbol) + String.valueOf(cartItemModal.getPrice_final()));
        price_strike.setText(getString(R.string.rupee_symbol) + String.valueOf(cartItemModal.getPrice_strike()));
        html_text.setHtml(cartItemModal.getUrl(), new HtmlResImageGetter(html_text));
        // The discounted-total row starts empty and is filled only after a coupon is accepted.
        totol_amnt.setText("");
        // Saved as text so that getCouponCode can subtract the discount later; 500 becomes "500".
        original_price = String.valueOf(cartItemModal.getPrice_final());
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button label holds the state: once a coupon is accepted it reads Remove, and
                // this branch restores the Apply state, clears coupon_code to "" and hides the
                // total and discount rows.
                if (btn_apply.getText().toString().equalsIgnoreCase(getResources().getString(R.string.remove))) {
                    rl_total_payable_amount.setVisibility(View.VISIBLE);
                    coupon_status.setVisibility(View.GONE);
                    coupon_code = "";
                    btn_apply.setText(R.string.apply);
                    et_promocode.setEnabled(true);
                    et_promocode.setText("");
                    totol_discount_amount.setText("");
                    totol_amnt.setText("");
                    rl_total_amnt.setVisibility(View.GONE);
                    rl_total_discount.setVisibility(View.GONE);
                } else {
                    // The emptiness test uses the raw text while the request sends the trimmed
                    // text, so a code of only spaces passes this test and is sent as "".
                    if (!et_promocode.getText().toString().isEmpty()) {
                        getCouponCode(et_promocode.getText().toString().trim(), cartItemModal.getId());
                    } else {
                        Toast.makeText(context, getString(R.string.enter_coupon_code), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        main_container.setVisibility(View.VISIBLE);
        ll_cart.setVisibility(View.VISIBLE);
        iv_cod.setVisibility(View.GONE);
        // Auto-apply runs only after the cart item is loaded, because it needs the item's id and
        // original_price.
        if (!coupon.equalsIgnoreCase("")) {
            getCouponCode(et_promocode.getText().toString().trim(), cartItemModal.getId());
        }
    }

    /**
     * Posts the coupon and package id, shows the inline loader in place of the Apply button while
     * waiting, and on success switches the price rows to the discounted view and locks the code
     * field.
     */
    private void getCouponCode(String coupon, int id) {
        progressBar.setVisibility(View.VISIBLE);
        mkLoader_apply.setVisibility(View.VISIBLE);
        btn_apply.setVisibility(View.GONE);
        ApiInterface mApiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject params = new JSONObject();
        try {
            params.put("coupon", coupon);
            // The package id is sent as a string, not as a JSON number.
            params.put("pack_id", String.valueOf(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> mCall = mApiInterface.ApplyCouponCode(RequestBody.create(okhttp3.MediaType.parse("application/json"), params.toString()));
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                progressBar.setVisibility(View.GONE);
                com.app.EdugorillaTest1.Modals.Response api_response = ApiClient.getResponseModal(response.body());
                mkLoader_apply.setVisibility(View.GONE);
                btn_apply.setVisibility(View.VISIBLE);
                if (api_response.getStatus()) {
                    try {
                        // The discount is read from result.data.discount in the raw body, not from
                        // the parsed response model.
                        JSONObject json1 = new JSONObject(String.valueOf(response.body()));
                        JSONObject json2 = json1.getJSONObject("result");
                        JSONObject json3 = json2.getJSONObject("data");

                        String discount = json3.getString("discount");
                        // With original_price "500" and discount "100", total is 500.0 - 100.0 =
                        // 400.0, shown as "₹400.0"; a value that is not numeric throws and falls
                        // into the catch, which leaves the views unchanged.
                        Float original_amnt =  Float.parseFloat(original_price);
                        Float discount_amnt = Float.parseFloat(discount);
                        Float total = original_amnt - discount_amnt;
                        totol_discount_amount.setText(getResources().getString(R.string.rupee_symbol)+discount);
                        totol_amnt.setText(getResources().getString(R.string.rupee_symbol)+total);
                        // Overwritten later in this block by the version with the rupee symbol;
                        // the payable row is hidden here anyway.
                        totol_payable_amount.setText(original_price);
                        rl_total_payable_amount.setVisibility(View.GONE);
                        coupon_status.setVisibility(View.VISIBLE);
                        coupon_status.setText(coupon+ " " + "Coupon Code Applied!");
                        rl_total_amnt.setVisibility(View.VISIBLE);
                        rl_total_discount.setVisibility(View.VISIBLE);
                        et_promocode.setEnabled(false);
                        // From here on, the gateway buttons and COD send this accepted code.
                        coupon_code = coupon;
                        btn_apply.setText(R.string.remove);
                        btn_apply.setAllCaps(false);
                        totol_payable_amount.setText(getResources().getString(R.string.rupee_symbol)+original_price);
                        promo_code_ll.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    // On a rejected coupon the server message is shown, coupon_status is hidden
                    // and coupon_code keeps its previous value.
                    Utils.showSnackBarLong(progressBar, api_response.getMsg());
                    coupon_status.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure restores the Apply button and hides the loaders, with no other
                // change to the coupon state.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profile card: %s", t.getLocalizedMessage());
                mkLoader_apply.setVisibility(View.GONE);
                btn_apply.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds gateway params from payment_gateway and the coupon but sends no request; it opens
     * MultiplePaymentActivity with only the package id and coupon as string extras.
     */
    private void initiatePayment(int pack_id, String coupon_code) {
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(getString(R.string.starting_payment));
        ApiInterface mApiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject params = new JSONObject();
        try {
            params.put("pack_id", String.valueOf(pack_id));
            params.put("gateway_type", payment_gateway);
            if (coupon_code != null) {
                params.put("coupon_code", coupon_code);
            } else {
                params.put("coupon_code", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, MultiplePaymentActivity.class);
        intent.putExtra("pack_id", String.valueOf(pack_id));
        if (coupon_code != null) {
            intent.putExtra("coupon_code", coupon_code);
        } else {
            intent.putExtra("coupon_code", "");
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs a PaymentSuccess analytics event and shows a full-width dialog that cannot be
     * cancelled; its only way out is the button, which goes to the dashboard.
     */
    private void paymentSuccessDialog() {
        // Reaching the Application through context requires context to be an AppCompatActivity,
        // which it is because onCreate assigns this.
        AppController application = (AppController) ((AppCompatActivity) context).getApplication();
        Tracker tracker = application.getDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("PaymentSuccess").setLabel(context.getPackageName()).build());
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment_success);
        // A transparent window background lets the layout's own drawable set the dialog's shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        Button button = dialog.findViewById(R.id.btn_action);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainDashboard.class);
                intent.putExtra("show_bought_packages", true);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from the
                // dashboard cannot return to this paid cart.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                dialog.dismiss();
                startActivity(intent);
                finish();
            }
        });
        Dialogs.showDialogWithExceptionHandling(dialog);
    }

    /**
     * Shows a failure dialog that cannot be cancelled; isFinish decides whether dismissing it also
     * closes the cart. It is true after a declined Paytm transaction, a Paytm auth failure or a
     * rejected server confirmation, and false where the user can retry.
     */
    private void paymemntFailedDialog(String msg, boolean isFinish) {
        Dialog dialog_ = new Dialog(context);
        dialog_.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_.setCancelable(false);
        dialog_.setContentView(R.layout.dialog_payment_failed);
        dialog_.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog_.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog_.getWindow().setAttributes(lp);
        Button button = dialog_.findViewById(R.id.btn_action);
        TextView title = dialog_.findViewById(R.id.title);
        TextView message = dialog_.findViewById(R.id.message);
        // The support text always comes first, then a newline and msg; onPaymentError passes "",
        // which leaves only the support text and an empty line.
        message.setText(context.getString(R.string.sorry_your_payment_was_failed_please_contact_support) + "\n" + msg);
        button.setOnClickListener(view -> {
            dialog_.dismiss();
            if (isFinish) {
                finish();
            }
        });
        Dialogs.showDialogWithExceptionHandling(dialog_);
    }

    /**
     * Asks the server to start a payment for the package, gateway and coupon and sends the
     * returned data to the matching gateway starter. The progress dialog covers the request and is
     * dismissed on both reply and failure.
     */
    private void initiatePayment(int pack_id, String coupon_code, String gateway_type) {
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(getString(R.string.starting_payment));
        mProgressDialog.show();
        ApiInterface mApiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject params = new JSONObject();
        try {
            params.put("pack_id", String.valueOf(pack_id));
            params.put("gateway_type", gateway_type);
            // Before a coupon is applied, coupon_code is null; it is sent as an empty string so
            // the key is always present.
            if (coupon_code != null) {
                params.put("coupon_code", coupon_code);
            } else {
                params.put("coupon_code", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Timber.d("Request params:   %s", params.toString());
        Call<String> mCall = mApiInterface.StartPayment(RequestBody.create(MediaType.parse("application/json"), params.toString()));
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mProgressDialog.dismiss();
                com.app.EdugorillaTest1.Modals.Response api_response = ApiClient.getResponseModal(response.body());
                Timber.d("Response success:   %s", response.body());
                if (api_response.getStatus()) {
                    try {
                        JSONObject json_result = new JSONObject(api_response.getResult().getData());
                        // Only razor, payu and paytm are handled here; any other gateway_type
                        // leaves the reply unused. COD never gets here because its button opens
                        // the COD screen directly.
                        if (gateway_type.equals(GATEWAY_RAZORPAY))
                            startPaymentByRazorPay(json_result);
                        else if (gateway_type.equals(GATEWAY_PAYU))
                            startPaymentByPayu(json_result);
                        else if (gateway_type.equals(GATEWAY_PAYTM))
                            startPaymentByPaytm(json_result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.showSnackBarLong(progressBar, api_response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.d("response error: %s", t.getLocalizedMessage());
            }
        });
    }

    /**
     * Copies the server's payu fields, including its hash, key and success and failure urls, into
     * a PaymentRequestModal and hands it to MultiplePaymentActivity. The data is passed on as
     * received and every key shown must be present.
     */
    private void startPaymentByPayu(JSONObject jsonObject) throws JSONException {
        PaymentRequestModal paymentRequestModal = new PaymentRequestModal();
        paymentRequestModal.setPhone(jsonObject.getString("phone"));
        paymentRequestModal.setService_provider(jsonObject.getString("service_provider"));
        paymentRequestModal.setPayu_gateway_url(jsonObject.getString("PAYU_GATEWAY_URL"));
        paymentRequestModal.setAmount(jsonObject.getDouble("amount"));
        paymentRequestModal.setEmail(jsonObject.getString("email"));
        paymentRequestModal.setProduct_info(jsonObject.getString("productinfo"));
        paymentRequestModal.setSurl(jsonObject.getString("surl"));
        paymentRequestModal.setFirstname(jsonObject.getString("firstname"));
        paymentRequestModal.setHash(jsonObject.getString("hash"));
        paymentRequestModal.setKey(jsonObject.getString("key"));
        paymentRequestModal.setFurl(jsonObject.getString("furl"));
        paymentRequestModal.setTxnid(jsonObject.getString("txnid"));
        startActivity(new Intent(context, MultiplePaymentActivity.class).putExtra("payment_request", paymentRequestModal));
    }

    private void startPaymentByPaytm(JSONObject jsonObject) throws JSONException {
        // Uses Paytm's production service, so the MID and checksum from the server must belong to
        // that production environment.
        PaytmPGService Service = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", jsonObject.getString("MID"));
        paramMap.put("ORDER_ID", jsonObject.getString("ORDER_ID"));
        paramMap.put("CUST_ID", jsonObject.getString("CUST_ID"));
        paramMap.put("MOBILE_NO", jsonObject.getString("MOBILE_NO"));
        paramMap.put("EMAIL", jsonObject.getString("EMAIL"));
        paramMap.put("CHANNEL_ID", jsonObject.getString("CHANNEL_ID"));
        paramMap.put("TXN_AMOUNT", jsonObject.getString("TXN_AMOUNT")); // transaction amount
        paramMap.put("WEBSITE", jsonObject.getString("WEBSITE")); // MERCHANT SITE
        paramMap.put("INDUSTRY_TYPE_ID", jsonObject.getString("INDUSTRY_TYPE_ID"));
        paramMap.put("CALLBACK_URL", jsonObject.getString("CALLBACK_URL"));
        // Every field is copied verbatim from the server reply; the checksum is made by the
        // server, so changing any value here makes the order fail verification.
        paramMap.put("CHECKSUMHASH", jsonObject.getString("CHECKSUMHASH"));//Get Checksum hash through Server side
        PaytmOrder Order = new PaytmOrder((HashMap<String, String>) paramMap);
        Service.initialize(Order, null);
        // The SDK reports back through the callback methods below; only a response whose STATUS
        // equals TXN_SUCCESS leads on to server confirmation.
        Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            /*Call Backs*/
            public void someUIErrorOccurred(String inErrorMESSAGE) {
                paymemntFailedDialog(getString(R.string.msg3), false);
                Timber.e("Error ui: %s", inErrorMESSAGE);
            }

            public void onTransactionResponse(Bundle inResponse) {
                Timber.d("onTransactionResponse: %s", inResponse.toString());
                // The MID, ORDERID and CHECKSUMHASH from the Paytm response are forwarded so that
                // the server can confirm the payment before success is shown.
                if (inResponse.getString("STATUS", "").equals("TXN_SUCCESS")) {
                    String mid = inResponse.getString("MID", "");
                    String order_id = inResponse.getString("ORDERID", "");
                    String checksumhash = inResponse.getString("CHECKSUMHASH", "");
                    finalizePaymentPaytm(mid, order_id, checksumhash);
                } else {
                    // A completed but unsuccessful transaction shows Paytm's RESPMSG and closes
                    // the cart when the dialog is dismissed.
                    paymemntFailedDialog(inResponse.getString("RESPMSG", ""), true);
                }
            }

            public void networkNotAvailable()
            {
                paymemntFailedDialog(getString(R.string.msg1), false);
                Timber.e("Error: %s", "network");
            }

            public void clientAuthenticationFailed(String inErrorMessage) {
                Timber.e("Error auth: %s", inErrorMessage);
                paymemntFailedDialog(getString(R.string.msg2), true);
                // After an auth failure the cart content is hidden and the dialog closes the
                // activity, so the user cannot retry from here.
                main_container.setVisibility(View.GONE);
            }

            public void onErrorLoadingWebPage(int iniErrorCode,
                                              String inErrorMessage, String inFailingUrl) {
                paymemntFailedDialog(getString(R.string.msg3), false);
                Timber.e("Error web: %s", inErrorMessage);
            }

            // A back press and a cancel both show the same msg4 dialog without closing the cart,
            // so another gateway can be tried.
            public void onBackPressedCancelTransaction() {
                Timber.e("Error cancel: %s", "cancel");
                paymemntFailedDialog(getString(R.string.msg4), false);
            }

            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                Timber.e("Error: %s", inErrorMessage);
                paymemntFailedDialog(getString(R.string.msg4), false);
            }
        });
    }

    /**
     * Builds Razorpay Checkout options from the server's order data and opens Checkout on this
     * activity; the result comes back through onPaymentSuccess or onPaymentError.
     */
    private void startPaymentByRazorPay(JSONObject data) throws JSONException {
        final Checkout co = new Checkout();
        co.setImage(R.drawable.square_logo);

        JSONObject options = new JSONObject();
        options.put("name", data.getString("name"));
        // The amount is read as an int and passed to Checkout unchanged; the server sets its value
        // and unit.
        options.put("amount", data.getInt("amount"));
        options.put("description", data.getString("description"));

        // The server-created order id goes both into the top-level options and into notes.
        options.put("order_id", data.getString("order_id"));

        JSONObject order = new JSONObject();
        order.put("order_id", data.getString("order_id"));
        order_iddd = data.getString("order_id");
        options.put("notes", order);

        JSONObject prefill = new JSONObject();
        // The server nests the buyer details under "prefil", and these are mapped to Checkout's
        // contact, name and email prefill fields.
        prefill.put("contact", data.getJSONObject("prefil").getString("phone"));
        prefill.put("name", data.getJSONObject("prefil").getString("name"));
        prefill.put("email", data.getJSONObject("prefil").getString("email"));
        options.put("prefill", prefill);
        // Currency is fixed to INR whatever the server sends.
        options.put("currency", "INR");

        Timber.d("DATA: %s", options.toString());

        co.open(CartActivity.this, options);
    }

    /**
     * Sends the Razorpay order id, payment id and signature to the server; a true status hides the
     * cart and shows the success dialog, otherwise the failure dialog closes the cart.
     */
    private void finalizePaymentRazorPay(String orderId, String paymentId, String signature) {
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(getString(R.string.loggin_in));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        ApiInterface mApiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject params = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payment_id", paymentId);
            jsonObject.put("order_id", orderId);
            jsonObject.put("signature", signature);
            // The body wraps the three Razorpay values under "data" with gateway_type "razor", and
            // it is posted to the razor gateway path.
            params.put("gateway_type", "razor");
            params.put("data", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Call<String> mCall = mApiInterface.makePostRequest("/payment/gateways/razor"
                , RequestBody.create(MediaType.parse("application/json"), params.toString()));
        Timber.d("PARAMS %s", params.toString());
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response  : %s", response.body());
                mProgressDialog.dismiss();
                com.app.EdugorillaTest1.Modals.Response api_response = ApiClient.getResponseModal(response.body());
                if (api_response.getStatus()) {
                    main_container.setVisibility(View.GONE);
                    paymentSuccessDialog();
                } else {
                    paymemntFailedDialog(api_response.getMsg(), true);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mProgressDialog.dismiss();
                Timber.e("  Error %s", t.getLocalizedMessage());
                // A network failure here does not finish the activity, so the cart stays open even
                // though Razorpay has already reported a payment.
                paymemntFailedDialog(getString(R.string.network_fail_message_one), false);

            }
        });
    }

    /**
     * Sends Paytm's MID, ORDERID and CHECKSUMHASH as form fields for the server to confirm; the
     * outcome mirrors finalizePaymentRazorPay.
     */
    private void finalizePaymentPaytm(String mid, String order_id, String checksumhash) {
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(getString(R.string.loggin_in));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        ApiInterface mApiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // TreeMap keeps the three form keys in sorted key order.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("MID", mid);
        params.put("ORDERID", order_id);
        params.put("CHECKSUMHASH", checksumhash);
        Call<String> mCall = mApiInterface.makePostRequestForm("/payment/gateways/paytm", params);
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response login social: %s", response.body());
                mProgressDialog.dismiss();
                com.app.EdugorillaTest1.Modals.Response api_response = ApiClient.getResponseModal(response.body());
                if (api_response.getStatus()) {
                    main_container.setVisibility(View.GONE);
                    paymentSuccessDialog();
                } else {
                    paymemntFailedDialog(api_response.getMsg(), true);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mProgressDialog.dismiss();
                Timber.e("Social Login Error %s", t.getLocalizedMessage());
                paymemntFailedDialog(getString(R.string.network_fail_message_one), false);
            }
        });
    }

    /**
     * Razorpay's success callback; the payment is treated as complete only after
     * finalizePaymentRazorPay gets a true status from the server.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        Timber.d("PAYMENT DATA : %s %s %s", paymentData.getOrderId(), paymentData.getSignature(), paymentData.getData().toString());
        finalizePaymentRazorPay(paymentData.getOrderId(), paymentData.getPaymentId(), paymentData.getSignature());
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        // Every Razorpay error, including a user cancel, shows the generic failure dialog without
        // closing the cart; the error text is only logged.
        paymemntFailedDialog("", false);
        Timber.e("PAYMENT ERROR: %s", s);
    }
    /**
     * Shows a bottom dialog that cannot be cancelled, asking for a mobile number; the Save button
     * stays disabled until the trimmed input has at least four characters, and saving calls
     * sendPhone.
     */
    public void OpenPhoneUpdateDialog(String url) {

        @SuppressLint("InflateParams") View layout = getLayoutInflater().inflate(R.layout.phone_no_verification_layout_dialog, null);
        final EditText etMobile = layout.findViewById(R.id.et_mobile);
        save_mobile = layout.findViewById(R.id.save_mobile);
        save_mobile.setEnabled(false);
        etMobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Enabling depends only on the trimmed length, so "1234" enables Save and no
                // format check is made.
                if (etMobile.getText().toString().trim().length() >= 4) {
                    save_mobile.setEnabled(true);
                } else {
                    save_mobile.setEnabled(false);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        save_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = etMobile.getText().toString().trim();
                // The length is checked again on click, which still catches input that became too
                // short after the last text change.
                if (mobile.trim().length() < 4) {
                    Utils.showSnackBarLong(save_mobile, "Invalid Mobile No");
                } else {
                    ProgressDialog mProgressDialog = new ProgressDialog(context);
                    mProgressDialog.setMessage(getString(R.string.verifying));
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    // The progress dialog is passed to sendPhone, whose callbacks dismiss it.
                    sendPhone(mobile, url, mProgressDialog);
                }
            }
        });
        AlertDialog.Builder upg_dialog = new AlertDialog.Builder(this).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Since the dialog cannot be cancelled, Back is handled here: on key-up, when the
                // event is not cancelled, the dialog is cancelled and the cart closes, so the user
                // cannot stay in the cart without a number.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (event.getAction() == KeyEvent.ACTION_UP
                            && !event.isCanceled()) {
                        dialog.cancel();
                        finish();
                        return true;
                    }
                }
                return false;
            }
        });
        upg_dialog.setView(layout);
        upg_dialog.setCancelable(false);
        // Stored in the field so that sendPhone can dismiss it on success.
        dialog = upg_dialog.create();
        dialog.show();
        // Gravity is set after show(), when the dialog's window exists.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }
    /**
     * Posts the number as phone_no; on success it stores the number in Prefs and opens
     * PhoneVerificationActivity with the rebuilt cart url, the coupon and the X-Device-Signup-Auth
     * response header, then closes the cart.
     */
    private void sendPhone(String mobile, String url, ProgressDialog mProgressDialog) {
        ApiInterface mApiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone_no", mobile);
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
        }
        Call<String> mCall = mApiInterface
                .sendPhone(RequestBody.create(okhttp3.MediaType.parse("application/json"), jsonObject.toString()));
        mCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                mProgressDialog.dismiss();
                Timber.d("Response success:   " + response.body());
                com.app.EdugorillaTest1.Modals.Response api_response = ApiClient.getResponseModal(response.body());
                if (api_response.getStatus()) {
                    Prefs.putString("mobile", mobile);
                    // The url is rebuilt from pack_id in the same "/cart/exam_package/<id>" form
                    // that onCreate parses, so the verification screen can send the user back to
                    // this package; the url parameter is not used.
                    startActivity(new Intent(context, PhoneVerificationActivity.class).putExtra("mobile", mobile).putExtra("url", "/cart/exam_package/" + pack_id).putExtra("coupon", coupon).putExtra("X-Device-Signup-Auth", response.headers().get("X-Device-Signup-Auth")));
                    finish();
                    Toast.makeText(CartActivity.this, getString(R.string.text_success), Toast.LENGTH_SHORT).show();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    // On a rejected number the dialog stays open for another try and the server
                    // message is shown in a snackbar.
                    Utils.showSnackBarLong(save_mobile, api_response.getMsg());

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The progress dialog is dismissed on a network failure too, so the phone dialog
                // stays usable.
                mProgressDialog.dismiss();
                Timber.d("response error: " + t.getLocalizedMessage());
                Toast.makeText(CartActivity.this, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Toast.makeText(context, "Fail", Toast.LENGTH_LONG).show();
            }
        });
    }


}
