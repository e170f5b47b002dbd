/*
 * Runs a hosted checkout inside a WebView: onCreate posts a URL-encoded form built from the
 * PaymentRequestModal to the gateway URL, and the WebViewClient checks each finished page for the
 * success or failure return address. Reaching the success address hands off to verifyPayment,
 * which posts the transaction to that same address and picks the success or failure dialog from
 * the server's reply; reaching the failure address shows the failure dialog at once. The shared
 * resultShown flag lets only the first return page act. Each dialog's button finishes this
 * activity.
 */
package com.app.EdugorillaTest1.Views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Modals.PaymentRequestModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

// PayU checkout (extra "payment_request", built by CartActivity from the /payment reply): the signed form is posted to
// the gateway page, which offers its payment options; the gateway then sends the browser to surl (paid: confirmed with the
// server) or furl (failed)
public class MultiplePaymentActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private Context context;
    private PaymentRequestModal paymentRequestModal;
    /**
     * Set once a return address has been seen, so later page loads, such as a redirect landing
     * again on the same address, neither re-verify nor stack a second dialog.
     */
    private boolean resultShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_payment);
        ButterKnife.bind(this);
        context = this;

        // The request has to be present: the page callback, the form body and the verification all
        // read it without a null check.
        paymentRequestModal = (PaymentRequestModal) getIntent().getSerializableExtra("payment_request");

        page_title.setText(getString(R.string.text_payment));
        close.setOnClickListener(view -> finish());

        // Script and DOM storage apply to every page this WebView loads, the gateway's and the
        // return pages alike.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                Timber.d("payment page: %s", url);
                if (resultShown) {
                    return;
                }
                // Matching uses contains, so a return page with a query appended, e.g. surl plus
                // "?id=5", still counts; surl is tested first, so a URL containing both addresses
                // is taken as success.
                if (url.contains(paymentRequestModal.getSurl())) {
                    resultShown = true;
                    verifyPayment();
                } else if (url.contains(paymentRequestModal.getFurl())) {
                    resultShown = true;
                    paymentFailedDialog("");
                }
            }
        });

        // After URL-encoding the body is plain ASCII, so getBytes with the default charset yields
        // the same bytes on any device.
        webView.postUrl(paymentRequestModal.getPayu_gateway_url(), getPostData().getBytes());
    }

    /**
     * Joins the eleven fields as key=value pairs separated by '&', each value URL-encoded as
     * UTF-8, so a value "A B&C" travels as "A+B%26C". The LinkedHashMap keeps put order, so the
     * body always starts with key and ends with service_provider.
     */
    private String getPostData() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("key", paymentRequestModal.getKey());
        params.put("txnid", paymentRequestModal.getTxnid());
        params.put("amount", String.valueOf(paymentRequestModal.getAmount()));
        params.put("productinfo", paymentRequestModal.getProduct_info());
        params.put("firstname", paymentRequestModal.getFirstname());
        params.put("email", paymentRequestModal.getEmail());
        params.put("phone", paymentRequestModal.getPhone());
        params.put("surl", paymentRequestModal.getSurl());
        params.put("furl", paymentRequestModal.getFurl());
        params.put("hash", paymentRequestModal.getHash());
        params.put("service_provider", paymentRequestModal.getService_provider());

        StringBuilder postData = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The separator goes before every pair but the first, so the body has no leading
                // or trailing '&'.
                if (postData.length() != 0) {
                    postData.append('&');
                }
                postData.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it did, the pairs joined so far would still be returned.
            e.printStackTrace();
        }
        return postData.toString();
    }

    // Back on surl: the server confirms the order (as ActivationKeyActivity does) before the package counts as bought
    private void verifyPayment() {
        progressBar.setVisibility(View.VISIBLE);
        // The TreeMap orders the fields by key, so they are sent as amount, status, txnid; status
        // is fixed to "success" because this method is only reached from the success address.
        Map<String, String> params = new TreeMap<>();
        params.put("txnid", paymentRequestModal.getTxnid());
        params.put("status", "success");
        params.put("amount", String.valueOf(paymentRequestModal.getAmount()));
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // The confirmation goes to surl itself, the address the gateway just returned to, not to a
        // separate API path.
        apiInterface.makePostRequestForm(paymentRequestModal.getSurl(), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                Timber.d("Response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                // Only a positive status shows success; a negative one shows the server's msg
                // under the failure text.
                if (responseModal.getStatus()) {
                    paymentSuccessDialog();
                } else {
                    paymentFailedDialog(responseModal.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Timber.e("Error verify: %s", t.getLocalizedMessage());
                // A network failure also ends in the failure dialog, with the generic network
                // message as its second line.
                paymentFailedDialog(getString(R.string.network_fail_message_one));
            }
        });
    }

    /**
     * Non-cancelable, full-width dialog whose only exit is its button, which starts MainDashboard
     * with show_bought_packages set in a new task, clearing everything else from the task.
     */
    private void paymentSuccessDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment_success);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        Button button = dialog.findViewById(R.id.btn_action);
        button.setOnClickListener(view -> {
            Intent intent = new Intent(context, MainDashboard.class);
            intent.putExtra("show_bought_packages", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            dialog.dismiss();
            startActivity(intent);
            finish();
        });
        Dialogs.showDialogWithExceptionHandling(dialog);
    }

    private void paymentFailedDialog(String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment_failed);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        Button button = dialog.findViewById(R.id.btn_action);
        TextView message = dialog.findViewById(R.id.message);
        // The fixed apology always comes first with msg on the next line; from the failure address
        // msg is "", leaving the apology and an empty second line.
        message.setText(getString(R.string.sorry_your_payment_was_failed_please_contact_support) + "\n" + msg);
        // The button closes only this activity, returning to the previous screen in the task.
        button.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });
        Dialogs.showDialogWithExceptionHandling(dialog);
    }
}
