/*
 * Collects name, mobile, address and pincode, checks them in that order, and on success posts one
 * JSON order through ApiInterface.COD. Name and mobile start from values stored in Prefs. While
 * the request runs a loader replaces the submit button, and both callbacks swap them back. A
 * success status opens a non-cancelable dialog whose only button restarts MainDashboard in a fresh
 * task with show_bought_packages set; a failure status shows the server message in a snackbar, and
 * a network failure shows a toast.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.pixplicity.easyprefs.library.Prefs;
import com.tuyenmonkey.mkloader.MKLoader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

// Cash on delivery of a package (extras "pack_id", "coupon_code"): the delivery details go to the offline-mode gateway
public class COD extends AppCompatActivity {

    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_pincode)
    EditText et_pincode;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.MKLoader)
    MKLoader mkLoader;

    private Context context;
    /**
     * 0 when the pack_id extra is missing; sent as a string in the request.
     */
    private int pack_id;
    /**
     * May be null; placeOrder then sends an empty string instead.
     */
    private String coupon_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cod);
        ButterKnife.bind(this);
        context = this;

        pack_id = getIntent().getIntExtra("pack_id", 0);
        coupon_code = getIntent().getStringExtra("coupon_code");

        page_title.setText(getString(R.string.text_pay_cod));
        close.setOnClickListener(view -> finish());

        // Empty defaults leave the fields blank when nothing was stored.
        et_name.setText(Prefs.getString("full_name", ""));
        et_mobile.setText(Prefs.getString("mobile", ""));

        // Only the first failing check shows a toast, so the user corrects one field at a time.
        btn_submit.setOnClickListener(view -> {
            Utils.hideSoftKeyboard(context);
            if (et_name.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, getString(R.string.text_missing_name), Toast.LENGTH_SHORT).show();
            } else if (et_mobile.getText().toString().trim().length() < 10) {
                Toast.makeText(context, getString(R.string.enter_valid_mobile), Toast.LENGTH_SHORT).show();
            } else if (et_address.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, getString(R.string.enter_address), Toast.LENGTH_SHORT).show();
            } else if (et_pincode.getText().toString().trim().length() != 6) {
                Toast.makeText(context, getString(R.string.enter_valid_pincode), Toast.LENGTH_SHORT).show();
            } else {
                placeOrder();
            }
        });
    }

    private void placeOrder() {
        mkLoader.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's space in the layout, and hiding it stops a second submit
        // while the call is in flight.
        btn_submit.setVisibility(View.INVISIBLE);

        JSONObject jsonObject = new JSONObject();
        try {
            // Every value in the body is a string, pack_id included.
            jsonObject.put("pack_id", String.valueOf(pack_id));
            jsonObject.put("gateway_type", CartActivity.GATEWAY_COD);
            // The coupon_code key is present in every request, empty when no coupon was passed.
            if (coupon_code != null) {
                jsonObject.put("coupon_code", coupon_code);
            } else {
                jsonObject.put("coupon_code", "");
            }
            jsonObject.put("name", et_name.getText().toString().trim());
            jsonObject.put("phone", et_mobile.getText().toString().trim());
            jsonObject.put("address", et_address.getText().toString().trim());
            jsonObject.put("pincode", et_pincode.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.d("Request params:   %s", jsonObject.toString());

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        // The JSON text is sent as the raw request body with an application/json media type.
        Call<String> call = apiInterface.COD(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("Response: %s", response.body());
                // getResponseModal turns the raw body into a Response whose status and msg decide
                // the branch below.
                com.app.EdugorillaTest1.Modals.Response response1 = ApiClient.getResponseModal(response.body());
                mkLoader.setVisibility(View.INVISIBLE);
                btn_submit.setVisibility(View.VISIBLE);

                if (response1.getStatus()) {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                    customAlertDialog.setCancelable(false);
                    customAlertDialog.setBody(getString(R.string.cod_order_placed));
                    customAlertDialog.setButton3(getString(R.string.text_show_me_packages), v -> {
                        customAlertDialog.dismiss();
                        Intent intent = new Intent(context, MainDashboard.class);
                        intent.putExtra("show_bought_packages", true);
                        // NEW_TASK with CLEAR_TASK empties the back stack, so back from the
                        // dashboard does not return to this form.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    });
                    customAlertDialog.show();
                } else {
                    Utils.showSnackBarLong(btn_submit, response1.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mkLoader.setVisibility(View.INVISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                Timber.e("Error: %s", t.getLocalizedMessage());
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
