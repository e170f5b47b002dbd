/*
 * Lets a user redeem an activation key and activate one of the packages it unlocks. When started
 * with the "show" extra set true, it opens a key dialog; an accepted key is kept in coupon_code,
 * and the server's reply gives the address of the package list. That list fills the RecyclerView,
 * and tapping a package sets pack_id and title. The activate button asks for confirmation, starts
 * a payment with the key, the package and the gateway, then posts the returned txnid and amount to
 * the returned surl. A positive reply shows a success dialog that restarts the dashboard. Every
 * step is an asynchronous Retrofit callback that shows and hides its own progress view.
 */
package com.app.EdugorillaTest1.Views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.BuyPackageParentAdapter;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.TestModals.BuyPackageChildModal;
import com.app.EdugorillaTest1.Modals.TestModals.BuyPackageParentModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ActivationKeyActivity extends AppCompatActivity {

    /**
     * Holds this activity for dialogs, toasts and intents; the success dialog casts it back to
     * Activity to finish it.
     */
    private Context context;
    /**
     * Kept as a field so the callback in applyActivationCode can close the same dialog that
     * showCouponDialog built.
     */
    private Dialog ActivationKeyDialog;

    /**
     * These fields are package-visible because the ButterKnife binder assigns them directly.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.activate_this_package)
    Button activate_this_package;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    /**
     * title, pack_id and coupon_code stay null until set: coupon_code once the server accepts a
     * key, and the other two when a package row is tapped.
     */
    String title;
    String pack_id;
    String coupon_code;

    /**
     * Sent as gateway_type in the start-payment request body.
     */
    private String payment_gateway = "payu";


    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by ViewPump so that its interceptors run on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_key);
        // Binding must come after setContentView, because the views it looks up exist only once
        // the layout is inflated.
        ButterKnife.bind(this);

        context = this;

        // If the extra is missing or false, no key dialog opens, so coupon_code stays null and no
        // package list is ever loaded.
        boolean show1 = getIntent().getBooleanExtra("show", false);
        if (show1) {
            showCouponDialog();
            progressBar.setVisibility(View.INVISIBLE);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        activate_this_package.setOnClickListener(v -> {
            // All three values are needed, so picking a package before a key is accepted, or the
            // reverse, only shows the toast.
            if (pack_id != null && coupon_code != null && title != null)
                showConfirmationDialog(title, coupon_code, pack_id);
            else
                Toast.makeText(context, getString(R.string.select_a_package_first), Toast.LENGTH_SHORT).show();
        });

    }

    /**
     * The dialog title is the string resource followed directly by the package title; "no" only
     * closes the dialog, while "unlock" starts the payment and then closes it.
     */
    private void showConfirmationDialog(String title, String couponCode, String packId) {

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
        customAlertDialog.setTitle(context.getResources()
                .getString(R.string.text_messge1) + title);

        customAlertDialog.setButton1(context.getResources().getString(R.string.text_no),
                v -> customAlertDialog.dismiss());
        customAlertDialog.setButton3(context.getResources().getString(R.string.text_unlock),
                v -> {
                    unlockCoupon(couponCode, packId);
                    customAlertDialog.dismiss();
                });

        customAlertDialog.show();

    }

    private void unlockCoupon(String couponCode, String packId) {
        // This dialog cannot be cancelled, so the user waits until one of the callbacks below
        // dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.text_unlocking_package));
        progressDialog.show();

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();

        // If a put fails, the exception is only printed and the body is still sent with the fields
        // added so far.
        try {
            jsonObject.put("coupon_code", couponCode);
            jsonObject.put("pack_id", packId);
            jsonObject.put("gateway_type", payment_gateway);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON text is sent as the raw request body with an application/json media type.
        Call<String> stringCall = apiInterface.StartPayment(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));

        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                // The raw body is parsed into the app's Response model, and its status picks the
                // branch below.
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                // The dismissal comes before the branch, so the progress dialog closes on both
                // success and refusal.
                progressDialog.dismiss();
                if (responseModal.getStatus()) {

                    try {
                        // The result data is itself a JSON string holding surl, amount and txnid;
                        // if a key is missing, the JSONException is only printed and the flow
                        // stops here.
                        JSONObject jsonObject = new JSONObject(responseModal.getResult().getData());
                        finalizeSuccessFlow(jsonObject.getString("surl"),
                                jsonObject.getString("amount"),
                                jsonObject.getString("txnid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // The snackbar is anchored on progressBar and shows the server's message.
                    Utils.showSnackBarLong(progressBar, responseModal.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error : %s", t.getLocalizedMessage());
                // A network failure also closes the dialog; the user can press activate again to
                // retry.
                progressDialog.dismiss();

            }
        });

    }

    /**
     * Shows the success message; its only button moves on to the dashboard.
     */
    private void showSuccessDialog() {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
        customAlertDialog.setTitle(getString(R.string.bought_packages_success));
        customAlertDialog.setButton3((getString(R.string.text_show_me_packages)), v -> {
            // The two flags clear the existing task so the dashboard becomes the only activity,
            // and the extra tells it to show the bought packages.
            context.startActivity(new Intent(context, MainDashboard.class)
                    .putExtra("show_bought_packages", true)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

            customAlertDialog.dismiss();
            ((Activity) context).finish();
        });

        customAlertDialog.show();
    }

    /**
     * Confirms the payment by posting a form back to surl, which is the full address taken from
     * the start-payment reply.
     */
    private void finalizeSuccessFlow(String surl, String amount, String txnid) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.verifying));
        progressDialog.show();

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        // A TreeMap keeps the keys sorted, so the fields go out in the order amount, status,
        // txnid.
        Map<String, String> stringStringMap = new TreeMap<>();
        stringStringMap.put("txnid", txnid);
        // The status field is always sent as "success" from here.
        stringStringMap.put("status", "success");
        stringStringMap.put("amount", amount);


        Call<String> verifyPayment = apiInterface.makePostRequestForm(surl, stringStringMap);
        verifyPayment.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                progressDialog.dismiss();
                // Only a positive status reaches the success dialog; otherwise the server's
                // message is shown and the user stays on this screen.
                if (responseModal.getStatus()) {
                    showSuccessDialog();
                } else {
                    Utils.showSnackBarLong(progressBar, responseModal.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error : %s", t.getLocalizedMessage());
                progressDialog.dismiss();

            }
        });

    }

    /**
     * Builds the key-entry dialog. It cannot be cancelled by the back key or by an outside touch,
     * so it closes only through the close icon, which also finishes the activity, or through an
     * accepted key.
     */
    private void showCouponDialog() {
        ActivationKeyDialog = new Dialog(context);
        ActivationKeyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is made transparent so that only the dialog layout's own
        // background shows.
        ActivationKeyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ActivationKeyDialog.setContentView(R.layout.activation_key_dialog);
        ActivationKeyDialog.setCancelable(false);
        ActivationKeyDialog.setCanceledOnTouchOutside(false);

        Button btn_submit = ActivationKeyDialog.findViewById(R.id.btn_submit);
        EditText ed_activation_key = ActivationKeyDialog.findViewById(R.id.et_activation_key);
        // This is the dialog's own close icon, and it shadows the activity field of the same name.
        ImageView iv_close = ActivationKeyDialog.findViewById(R.id.iv_close);
        MKLoader mkLoader = ActivationKeyDialog.findViewById(R.id.MKLoader);

        iv_close.setOnClickListener(view -> {
            Dialogs.dismissDialog(ActivationKeyDialog);
            finish();
        });

        btn_submit.setOnClickListener(view -> {
            // The text is not trimmed, so a key made only of spaces passes this check and is sent.
            if (!ed_activation_key.getText().toString().isEmpty()) {
                applyActivationCode(ed_activation_key.getText().toString(), mkLoader, btn_submit);
            } else
                Toast.makeText(context, getString(R.string.activation_key_empty), Toast.LENGTH_SHORT).show();
        });

        ActivationKeyDialog.show();
    }

    /**
     * Hides the submit button and shows the loader while the request is pending; both callbacks
     * swap them back.
     */
    private void applyActivationCode(String activation_code, MKLoader mkLoader, Button btn_apply) {

        mkLoader.setVisibility(View.VISIBLE);
        btn_apply.setVisibility(View.INVISIBLE);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("coupon", activation_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<String> stringCall = apiInterface.ApplyPackageCouponCode(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Timber.d("Response: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                mkLoader.setVisibility(View.INVISIBLE);
                btn_apply.setVisibility(View.VISIBLE);

                // When the key is refused, the dialog stays open so the user can try another key.
                if (!responseModal.getStatus()) {
                    Utils.showSnackBarLong(progressBar, responseModal.getMsg());
                } else {
                    try {
                        Dialogs.dismissDialog(ActivationKeyDialog);
                        // The key is stored only after the server accepts it, and it is later sent
                        // as coupon_code when the payment starts.
                        coupon_code = activation_code;
                        // The accepted result's data is used as the request address for the
                        // package list.
                        getPackagesToBuy(responseModal.getResult().getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profile card: %s", t.getLocalizedMessage());
                mkLoader.setVisibility(View.INVISIBLE);
                btn_apply.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Fetches the package list from the given address and parses it from nested arrays.
     */
    private void getPackagesToBuy(String ApiString) {
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        Call<String> stringCall = apiInterface.makeGetRequest(ApiString);

        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                progressBar.setVisibility(View.INVISIBLE);

                try {
                    // Each parent is an array [name, id, children], each child is [name, [subChild
                    // strings]]; for example [["Gold",12,[["Maths",["Algebra"]]]]] gives one
                    // parent, Gold, with id 12 and one child, Maths, with one sub-child.
                    JSONArray jsonArray_parent = new JSONArray(response.body());
                    ArrayList<BuyPackageParentModal> parentModalArrayList = new ArrayList<>();

                    for (int i = 0; i < jsonArray_parent.length(); i++) {
                        BuyPackageParentModal buyPackageParentModal = new BuyPackageParentModal();
                        JSONArray jsonArray_child_main = jsonArray_parent.getJSONArray(i);
                        buyPackageParentModal.setName(jsonArray_child_main.getString(0));
                        buyPackageParentModal.setId(jsonArray_child_main.getInt(1));

                        ArrayList<BuyPackageChildModal> buyPackageChildModalArrayList = new ArrayList<>();
                        for (int j = 0; j < jsonArray_child_main.getJSONArray(2).length(); j++) {
                            BuyPackageChildModal buyPackageChildModal = new BuyPackageChildModal();
                            JSONArray jsonArray_child_MOST_MAIN = jsonArray_child_main.getJSONArray(2).getJSONArray(j);
                            buyPackageChildModal.setName(jsonArray_child_MOST_MAIN.getString(0));
                            ArrayList<String> subChildList = new ArrayList<>();
                            for (int k = 0; k < jsonArray_child_MOST_MAIN.getJSONArray(1).length(); k++) {
                                subChildList.add(jsonArray_child_MOST_MAIN.getJSONArray(1).getString(k));
                            }
                            buyPackageChildModal.setSubChild(subChildList);
                            buyPackageChildModalArrayList.add(buyPackageChildModal);
                        }

                        buyPackageParentModal.setBuyPackageChildModalArrayList(buyPackageChildModalArrayList);
                        parentModalArrayList.add(buyPackageParentModal);
                    }

                    // A malformed body throws partway through, so no list is shown; the catch
                    // below reports it with the network-failure message.
                    poplulateView(parentModalArrayList);
                } catch (Exception e) {
                    Utils.showSnackBarLong(progressBar, getString(R.string.network_fail_message_one));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error profile card: %s", t.getLocalizedMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Builds a new adapter on each call, replacing whatever list was shown before.
     */
    private void poplulateView(ArrayList<BuyPackageParentModal> parentModalArrayList) {
        BuyPackageParentAdapter buyPackageParentAdapter = new BuyPackageParentAdapter(context,
                parentModalArrayList, buyPackageParentModal -> {

            // The name and id are joined with no separator, so Gold with id 12 shows "Gold12" and
            // sets pack_id to "12".
            Toast.makeText(context, buyPackageParentModal.getName() + buyPackageParentModal.getId(), Toast.LENGTH_SHORT).show();
            pack_id = String.valueOf(buyPackageParentModal.getId());
            title = buyPackageParentModal.getName();

        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(buyPackageParentAdapter);
    }

}
