/*
 * Shows the first page of test instructions and leads on to the next. The close icon asks for
 * confirmation before finishing the host activity. A profile-card request is started, and its
 * result is stored on the InstructionActivity host. When arguments exist, the "all_data" test data
 * fills the instruction texts with the total duration and an optional section-timing notice. The
 * Next button passes the same arguments to FragmentOtherIinstruction through the host's
 * replaceFragment, so the host is expected to be an InstructionActivity.
 */
package com.app.EdugorillaTest1.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.Modals.TestModals.AllTestData;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.InstructionActivity;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Fragment showing the general test instructions
 */
public class FragmentGeneralInstructions extends Fragment {
    private ImageView close;
    private Context context;
    /**
     * Total test time in whole minutes, as text. It is the test time divided by 60 with
     * truncation, so 5400 gives "90" and 125 gives "2".
     */
    private String min;
    /**
     * Decides whether tv_inst4 shows the section-timing notice.
     */
    private boolean isSecTiming;
    /**
     * The arguments, handed on unchanged to the next instruction fragment.
     */
    private Bundle bundle;
    private TextView title_page;

    public static FragmentGeneralInstructions getInstance(Bundle bundle) {
        FragmentGeneralInstructions instance = new FragmentGeneralInstructions();
        // Stored as the fragment's arguments, so they can be read back with getArguments in
        // onCreateView.
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_instruction, container, false);
        context = getContext();
        close = view.findViewById(R.id.iv_close);
        title_page = view.findViewById(R.id.title_page);
        title_page.setText(context.getString(R.string.text_instruction));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(getString(R.string.text_confirm));
                alertDialog.setMessage(getString(R
                        .string.do_you_really_want_to_exit));
                // Yes finishes the whole host activity, not just this fragment. No only dismisses
                // the dialog.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_yes), (dialog, which) -> {
                    dialog.dismiss();
                    ((Activity) context).finish();
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.text_no), (dialog, which) -> dialog.dismiss());
                alertDialog.show();
            }
        });
        context = getContext();
        bundle = getArguments();
        // The profile card is requested whether or not arguments are present.
        getProfileCard();
        if (bundle != null) {
            // The bundle is expected to hold a serialized AllTestData under "all_data". If the key
            // is absent, allTestData is null before the next line uses it.
            AllTestData allTestData = (AllTestData) bundle.getSerializable("all_data");
            isSecTiming = allTestData.getArrayItemOne().isSec_timing();
            // The test time is a string, so a non-numeric value throws NumberFormatException here.
            min = String.valueOf((Integer.parseInt(allTestData.getArrayItemOne().getTest_time()) / 60));
            // Binding happens only in this branch. The texts below are still looked up with
            // findViewById.
            ButterKnife.bind(this, view);
            setTextInViews(view);
        }

        // Passes on the same bundle, which may be null, so the next fragment sees the same test
        // data.
        view.findViewById(R.id.button_next).setOnClickListener(v -> {
            FragmentOtherIinstruction fragmentOtherIinstruction = FragmentOtherIinstruction.getInstance(bundle);
            ((InstructionActivity) getActivity()).replaceFragment(fragmentOtherIinstruction);
        });
        return view;
    }

    private void setTextInViews(View view) {
        // No separator is added between min and the minute string; only the space before min is
        // inserted.
        String timeDurationText = getString(R.string.text_total_duration) + " " + min + getString(R.string.text_minute);
        ((TextView) view.findViewById(R.id.tv_inst1)).setText(timeDurationText);
        ((TextView) view.findViewById(R.id.tv_inst2)).setText(getString(R.string.instruction_2));
        ((TextView) view.findViewById(R.id.tv_inst3)).setText(getString(R.string.instruction_3));
        ((TextView) view.findViewById(R.id.tv_leg_1)).setText(getString(R.string.ans_status_1));
        ((TextView) view.findViewById(R.id.tv_leg_2)).setText(getString(R.string.ans_status_2));
        ((TextView) view.findViewById(R.id.tv_leg_3)).setText(getString(R.string.ans_status_3));
        ((TextView) view.findViewById(R.id.tv_leg_4)).setText(getString(R.string.ans_status_4));
        ((Button) view.findViewById(R.id.button_next)).setText(getString(R.string.text_next));

        // With section timing, the notice is shown in html_red. Without it, the view is removed
        // from the layout entirely.
        if (isSecTiming) {
            ((TextView) view.findViewById(R.id.tv_inst4)).setText(getString(R.string.inst4));
            ((TextView) view.findViewById(R.id.tv_inst4)).setTextColor(context.getResources().getColor(R.color.html_red));
            view.findViewById(R.id.tv_inst4).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tv_inst4).setVisibility(View.GONE);
        }
    }

    private void getProfileCard() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);

        Call<String> call = apiInterface.getProfileCard();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                // Gson turns the result's data string into a ProfileCardModal.
                ProfileCardModal profileCardModal = new Gson().fromJson(responseModal.getResult().getData(), ProfileCardModal.class);
                // The parsed card reaches the host only while this fragment is still added;
                // otherwise it is discarded.
                if (isAdded())
                    ((InstructionActivity) context).profileCardModal = profileCardModal;
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // A failure is only logged, and the host's profileCardModal keeps whatever value
                // it already had.
                Timber.e("Error profilecard: %s", t.getLocalizedMessage());
            }
        });
    }
}
