/*
 * Shows a RecyclerView list of bought packages, each row with a title, an expandable details panel
 * and a button whose state depends on validity. Tapping the arrow icon either toggles the panel
 * locally or, when any of the four detail fields is still null, fetches package info from the
 * server, stores it in the row's BoughtModal and opens the row. The button fetches the same
 * endpoint and opens a full-screen dialog that lists the package's items through BoughtL3Adapter.
 * All row state lives in the shared list of BoughtModal objects, and changes go through updateView
 * or setOpen, which call notifyItemChanged so onBindViewHolder redraws the row from its model.
 */
package com.app.EdugorillaTest1.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Modals.TestModals.BoughtL3Modal;
import com.app.EdugorillaTest1.Modals.TestModals.BoughtModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class BoughtAdapter extends RecyclerView.Adapter<BoughtAdapter.BoughtViewHolder> {

    /**
     * Holds the caller's list reference. Click handlers index into it by position, and updateView
     * and setOpen change its elements in place.
     */
    private ArrayList<BoughtModal> list;
    private Context context;
    /**
     * Keeps the most recently built item dialog so the close icon's listener can dismiss it.
     */
    private Dialog boughtPackages;

    public BoughtAdapter(ArrayList<BoughtModal> listRecyclerViewModals, Context context) {

        this.list = listRecyclerViewModals;
        this.context = context;
    }

    @Override
    public BoughtViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // Passing parent with attachToRoot false lets the row's layout params apply while
        // RecyclerView attaches the row itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.bought_list_item, parent, false);
        return new BoughtViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BoughtViewHolder holder, final int position) {

        final BoughtModal boughtModal= list.get(position);
        holder.title.setText(boughtModal.getName());
        // If any of the four detail fields is null, the row's info has not been loaded yet. Its
        // panel is hidden, and a tap on the arrow will fetch the info instead of just toggling the
        // panel.
        if (boughtModal.getPurchaseDate() == null || boughtModal.getTxnId()==null ||
        boughtModal.getRemainingTime()==null || boughtModal.getValidity()==null){
            holder.ll_package_details_view.setVisibility(View.GONE);
        }
        else {


            // An empty string means no value. For example, when the package-name check takes the
            // short path, validity and remaining time arrive as "", so both text views are hidden
            // while purchase date and transaction id still show.
            if (!boughtModal.getValidity().equals("")) {
                holder.tv_validity.setText(boughtModal.getValidity());
                holder.tv_validity.setVisibility(View.VISIBLE);
            } else {
                holder.tv_validity.setVisibility(View.GONE);
            }
            if (!boughtModal.getRemainingTime().equals("")) {
                holder.tv_remaining_time.setText(boughtModal.getRemainingTime());
                holder.tv_remaining_time.setVisibility(View.VISIBLE);
            } else {
                holder.tv_remaining_time.setVisibility(View.GONE);
            }
            holder.tv_purchase_date.setText(boughtModal.getPurchaseDate());
            holder.tv_transaction_id.setText(boughtModal.getTxnId());

            holder.ll_package_details_view.setVisibility(View.VISIBLE);
        }
        // This runs after the null check, so isIdOpen decides the final panel visibility: an open
        // row is VISIBLE and a closed row is GONE. The arrow icon points up when the row is open
        // and down when it is closed.
        if (boughtModal.isIdOpen()) {
            holder.ll_package_details_view.setVisibility(View.VISIBLE);
            holder.package_info.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));
        } else {
            holder.ll_package_details_view.setVisibility(View.GONE);
            holder.package_info.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
        }

        // A valid package gets an enabled green button with the attemptt text. Otherwise the
        // button loses its background, turns red, shows the expierd text and is disabled, so its
        // click listener cannot fire.
        if (boughtModal.isValid()){
            holder.next.setBackground(context.getResources().getDrawable(R.drawable.green_button_design));
            holder.next.setEnabled(true);
            holder.next.setTextColor(context.getResources().getColor(R.color.html_white));
            holder.next.setText(context.getResources().getString(R.string.attemptt));
        }else {
            holder.next.setBackground(null);
            holder.next.setTextColor(context.getResources().getColor(R.color.html_red));
            holder.next.setEnabled(false);
            holder.next.setText(context.getResources().getString(R.string.expierd));
        }

        // There are three cases. A closed row that is not loaded fetches type 1 info. A closed row
        // that is loaded shows its panel and is marked open. An open row hides its panel and is
        // marked closed. The logged numbers 2, 1 and 3 show which branch ran; holder and position
        // are the ones captured at bind time.
        holder.package_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Timber.d("IS OPEN %s", boughtModal.isIdOpen());
                if (!boughtModal.isIdOpen()) {
                    if (boughtModal.getPurchaseDate()==null || boughtModal.getTxnId()==null ||
                            boughtModal.getRemainingTime()==null || boughtModal.getValidity()==null){
                        Timber.d("IS OPEN %s", 2);
                        // On success the fetch ends in updateView, which fills all four fields and
                        // opens the row. The next tap on this row therefore takes the local toggle
                        // branch without another request.
                        getPackageInfoAuto(holder.MKLoader, holder.next, boughtModal.getId(), 1, boughtModal.getName(), position, true);
                    }else{
                        // Setting visibility here gives immediate feedback. setOpen then records
                        // the state, and the rebind it triggers produces the same visibility.
                        holder.ll_package_details_view.setVisibility(View.VISIBLE);
                        setOpen(position, true);
                        Timber.d("IS OPEN %s", 1);
                    }
                } else {
                    holder.ll_package_details_view.setVisibility(View.GONE);
                    setOpen(position, false);
                    Timber.d("IS OPEN %s", 3);
                }


            }
        });

        // Type 2 asks for the list of items in this package and shows them in a full-screen dialog
        // titled with the package name.
        holder.next.setOnClickListener(v -> {
            getPackageInfo(position, holder.MKLoader, holder.next, boughtModal.getId(), 2, boughtModal.getName(), false);

        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Requests package info for id and hides the button behind the loader until the call finishes,
     * whether it succeeds or fails. type selects how the returned data is used: 1 writes detail
     * values into the row at position, 2 builds an item list and shows it under title, and any
     * other value only restores the loader and button. The callbacks run after the request
     * completes, so position is the row index captured when the click happened.
     */
    private void getPackageInfoAuto(MKLoader MKLoader, Button next, int id, int type, final String title, final int position, final boolean showPackageDetails)
    {
        ApiInterface apiInterface= ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        MKLoader.setVisibility(View.VISIBLE);
        next.setVisibility(View.INVISIBLE);
        Call<String> call= apiInterface.getPackageInfo(id);
        call.enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                Timber.d("Response: %s", response.body());
                final com.app.EdugorillaTest1.Modals.Response mainResponse= ApiClient.getResponseModal(response.body());
                // The loader and button are restored before the status check and parsing, so they
                // come back even when the status is false or parsing throws.
                MKLoader.setVisibility(View.INVISIBLE);
                next.setVisibility(View.VISIBLE);

                if (mainResponse.getStatus())
                {
                    try {
                        // data is JSON array text. For type 1 only element 0 is read, and for type
                        // 2 only element 1.
                        final JSONArray result=new JSONArray(mainResponse.getResult().getData());
                        if (type==1){

                            // Element 0 is a list of [label, value] pairs, and only each pair's
                            // value at index 1 is used. Normally pairs 0 to 3 give purchase date,
                            // validity, remaining time and transaction id, so
                            // [["a","P"],["b","V"],["c","R"],["d","T"]] yields P, V, R and T. When
                            // the package name contains the given substring, only pairs 0 and 2
                            // are read, as purchase date and transaction id, and validity and
                            // remaining time become "".
                            if (!context.getPackageName().contains("studybuzz")){
                            JSONArray array = result.getJSONArray(0);
                            showPackageDetailDialog(position, array.getJSONArray(0).getString(1), array.getJSONArray(1).getString(1)
                                    , array.getJSONArray(2).getString(1), array.getJSONArray(3).getString(1), showPackageDetails);
                            }else{
                            JSONArray array = result.getJSONArray(0);
                            showPackageDetailDialog(position, array.getJSONArray(0).getString(1), ""
                                    , "", array.getJSONArray(2).getString(1), showPackageDetails);
                            }

                        }else if (type==2){
                            // Each row of element 1 is [name, url, testCount], so ["Set
                            // A","/x/42",5] becomes a BoughtL3Modal with those three values. An
                            // empty element 1 still opens the dialog, which then shows its empty
                            // message.
                            JSONArray array = result.getJSONArray(1);

                            ArrayList<BoughtL3Modal> modal = new ArrayList<>();
                            for (int p = 0 ; p < array.length();p++){
                                JSONArray innerArray= array.getJSONArray(p);
                                BoughtL3Modal l3Modal =new BoughtL3Modal();
                                l3Modal.setName(innerArray.getString(0));
                                l3Modal.setUrl(innerArray.getString(1));
                                l3Modal.setTest(innerArray.getInt(2));
                                modal.add(l3Modal);
                            }
                            showBoughtPackages(title, modal);

                        }

                    } catch (JSONException e) {
                        // If an expected index is missing or has the wrong type, JSONException
                        // lands here and is only printed. Whatever was not reached stays
                        // unchanged.
                        e.printStackTrace();
                    }

                }
                else {
                    //failed
                    Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }

            }

            // On a network-level failure the user sees the failure toast, and the loader and
            // button are restored so the tap can be repeated.
            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error : %s", t.getLocalizedMessage());

                MKLoader.setVisibility(View.INVISIBLE);
                next.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Makes the same request and does the same parsing as getPackageInfoAuto, with position as the
     * first parameter. The button's click handler calls it with type 2 and showPackageDetails
     * false.
     */
    private void getPackageInfo(int position, MKLoader MKLoader, Button next, int id, int type, final String title, final boolean showPackageDetails)
    {
        ApiInterface apiInterface= ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        MKLoader.setVisibility(View.VISIBLE);
        next.setVisibility(View.INVISIBLE);
        Call<String> call= apiInterface.getPackageInfo(id);
        call.enqueue(new Callback<String>()
        {
            @Override
            public void onResponse(Call<String> call, Response<String> response)
            {
                Timber.d("Response: %s", response.body());
                final com.app.EdugorillaTest1.Modals.Response mainResponse= ApiClient.getResponseModal(response.body());
                MKLoader.setVisibility(View.INVISIBLE);
                next.setVisibility(View.VISIBLE);

                if (mainResponse.getStatus())
                {
                    try {
                        final JSONArray result=new JSONArray(mainResponse.getResult().getData());
                        if (type==1){
                            if (!context.getPackageName().contains("studybuzz")){

                            JSONArray array = result.getJSONArray(0);
                            showPackageDetailDialog(position, array.getJSONArray(0).getString(1), array.getJSONArray(1).getString(1)
                                    , array.getJSONArray(2).getString(1), array.getJSONArray(3).getString(1), showPackageDetails);

                            }else{
                                JSONArray array = result.getJSONArray(0);
                                showPackageDetailDialog(position, array.getJSONArray(0).getString(1), ""
                                        , "", array.getJSONArray(2).getString(1), showPackageDetails);

                            }
                        }else if (type==2){
                            JSONArray array = result.getJSONArray(1);

                            ArrayList<BoughtL3Modal> modal = new ArrayList<>();
                            for (int p = 0 ; p < array.length();p++){
                                JSONArray innerArray= array.getJSONArray(p);
                                BoughtL3Modal l3Modal =new BoughtL3Modal();
                                l3Modal.setName(innerArray.getString(0));
                                l3Modal.setUrl(innerArray.getString(1));
                                l3Modal.setTest(innerArray.getInt(2));
                                modal.add(l3Modal);
                            }
                            showBoughtPackages(title, modal);

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                else {
                    //failed
                    Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t)
            {
                Toast.makeText(context, context.getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                Timber.e("Error : %s", t.getLocalizedMessage());

                MKLoader.setVisibility(View.INVISIBLE);
                next.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Shows no dialog itself. It passes the parsed values to updateView, which stores them in the
     * row's model and opens the row.
     */
    private void showPackageDetailDialog(int position, String purchaseDate, String validity, String remainingTime, String transactionId, boolean showPackageDetails) {

        updateView(position, purchaseDate, validity, remainingTime, transactionId, showPackageDetails);
    }

        /**
         * Builds a full-screen dialog titled with the package name and lists the items with
         * BoughtL3Adapter. The progress layout is hidden at once because the items are already
         * loaded.
         */
        private void showBoughtPackages(String title, ArrayList<BoughtL3Modal> modal){
            boughtPackages = new Dialog(context,android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            boughtPackages.requestWindowFeature(Window.FEATURE_NO_TITLE);
            boughtPackages.setContentView(R.layout.bought_l3_dialog);
            // Copies the window's current attributes and sets both dimensions to MATCH_PARENT, so
            // the dialog fills the screen whatever size its layout declares.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(boughtPackages.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            boughtPackages.getWindow().setAttributes(lp);

            ImageView iv_close = boughtPackages.findViewById(R.id.iv_close);
            final TextView tv_title = boughtPackages.findViewById(R.id.title_page);
            RecyclerView recyclerView = boughtPackages.findViewById(R.id.recyclerview);
            final LinearLayout ll_progress_layout = boughtPackages.findViewById(R.id.ll_progress_layout);
            final TextView tv_empty = boughtPackages.findViewById(R.id.tv_empty);

            iv_close.setOnClickListener(view -> Dialogs.dismissDialog(boughtPackages));

            tv_title.setText(title);

            ll_progress_layout.setVisibility(View.INVISIBLE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            BoughtL3Adapter adapter = new BoughtL3Adapter(context, modal);
            recyclerView.setLayoutManager(linearLayoutManager);

            // The adapter is set in both branches. With no items the list is hidden and tv_empty
            // is shown instead.
            if (modal.isEmpty())
        {
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.INVISIBLE);
            tv_empty.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.INVISIBLE);
        }

            Dialogs.showDialogWithExceptionHandling(boughtPackages);

        }


    /**
     * Writes the four fetched values into the model at position, then marks the row open. Because
     * none of the values is null afterwards, onBindViewHolder takes the loaded branch and shows
     * the panel since isIdOpen is true. notifyItemChanged runs twice, once here and once in
     * setOpen.
     */
    private void updateView(int position, String purchaseDate, String validity, String remainingTime, String transactionId, boolean showPackageDetails) {
        BoughtModal model = list.get(position);
        model.setValidity(validity);
        model.setPurchaseDate(purchaseDate);
        model.setRemainingTime(remainingTime);
        model.setTxnId(transactionId);
        list.set(position, model);
        notifyItemChanged(position);
        setOpen(position, true);
    }

    /**
     * Stores the open flag on the model and asks RecyclerView to rebind that row, so the arrow
     * direction and panel visibility follow the flag.
     */
    private void setOpen(int position, boolean open) {
        BoughtModal model = list.get(position);
        model.setIdOpen(open);
        list.set(position, model);
        notifyItemChanged(position);
    }


    public class BoughtViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.package_info)
        ImageView package_info;
        @BindView(R.id.next)
        Button next;
        @BindView(R.id.MKLoader)
        MKLoader MKLoader;
        @BindView(R.id.ll_package_details_view)
        LinearLayout ll_package_details_view;
        @BindView(R.id.tv_purchase_date)
        TextView tv_purchase_date;
        @BindView(R.id.tv_validity)
        TextView tv_validity;
        @BindView(R.id.tv_remaining_time)
        TextView tv_remaining_time;
        @BindView(R.id.tv_transaction_id)
        TextView tv_transaction_id;
        @BindView(R.id.ll_validity)
        RelativeLayout ll_validity;
        @BindView(R.id.ll_remaining_time)
        RelativeLayout ll_remaining_time;

        public BoughtViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
