/*
 * Shows the plans of one plan group. newInstance puts the full plan list and a PlanMeta in the
 * arguments, onCreate reads them back, and onCreateView keeps only the plans whose meta url equals
 * the meta's title. Tapping a plan shows the pay bar with its normal price and remembers its url,
 * and the proceed button opens CartActivity with that url. Tapping the exam-name line opens a
 * dialog that lists the meta's description items, and each view creation sends one analytics
 * event.
 */
package com.app.EdugorillaTest1.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.ExamNameListAdapter;
import com.app.EdugorillaTest1.Adapter.PlansAdapter;
import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.Dialogs;
import com.app.EdugorillaTest1.Modals.PlanMeta;
import com.app.EdugorillaTest1.Modals.TestModals.PlansModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class PlansFragment extends Fragment {

    /**
     * Argument keys for the plan list and the PlanMeta.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.stat_test_available)
    TextView stat_test_available;
    @BindView(R.id.test_name)
    TextView test_name;
    @BindView(R.id.view_exam)
    Button view_exam;
    @BindView(R.id.btn_proceed_to_payment)
    Button btn_proceed_to_payment;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.proceed_to_pay)
    LinearLayout proceed_to_pay;
    @BindView(R.id.total_amount_to_pay)
    TextView total_amount_to_pay;

    /**
     * Both come from the arguments, and onCreateView reads them without a null check, so the
     * fragment must be made through newInstance.
     */
    private PlanMeta planMeta;
    private ArrayList<PlansModal> plansModalArrayList;
    /**
     * Url of the plan tapped last; it is null until a plan is tapped.
     */
    private String url;
    private Context context;

    public PlansFragment() {
        // Required empty public constructor
    }


    public static PlansFragment newInstance(ArrayList<PlansModal> plansModalArrayList, PlanMeta planMeta) {
        PlansFragment fragment = new PlansFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, plansModalArrayList);
        args.putSerializable(ARG_PARAM2, planMeta);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();

        if (getArguments() != null) {
            plansModalArrayList = (ArrayList<PlansModal>) getArguments().getSerializable(ARG_PARAM1);
            planMeta = (PlanMeta) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_plans, container, false);
        ButterKnife.bind(this, view);

        // Reads as the unlock text, the meta's total and the mock-tests text, joined by spaces.
        stat_test_available.setText(getString(R.string.unlock)+" "+planMeta.getTotal()+" "+getString(R.string.mock_tests));
        msg.setText(planMeta.getDesc());

        ArrayList<PlansModal> plansOfThisMeta = new ArrayList<>();

        for (int i = 0; i < plansModalArrayList.size(); i++) {

            // A plan belongs here when its meta url equals the meta's title exactly; plans of
            // other metas are dropped.
            if (plansModalArrayList.get(i).getMeta_url().equals(planMeta.getTitle()))
                plansOfThisMeta.add(plansModalArrayList.get(i));
        }

        String text = "";
        // Every description item adds its text and a comma, so items X and Y give "X,Y," before
        // the space and the and_more string.
        for (int i = 0; i < planMeta.getDescriptionModal().getList().size(); i++) {
            text += planMeta.getDescriptionModal().getList().get(i).getText() + ",";
        }

        text += " " + context.getString(R.string.and_more);

        SpannableString spannableString = new SpannableString(text);
        // Only the last four characters of the text turn blue, whatever the length of the and_more
        // string; setSpan throws if the text is shorter than four characters.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), text.length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        test_name.setText(spannableString);

        test_name.setOnClickListener(v -> {

            showPackageDetailDialog();
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The click callback shows the pay bar, sets the total from the tapped plan's normal price
        // and stores its url. Tapping another plan overwrites both.
        PlansAdapter adapter = new PlansAdapter(context, plansOfThisMeta, plansModal -> {
            proceed_to_pay.setVisibility(View.VISIBLE);
            total_amount_to_pay.setText(context.getString(R.string.totalamounttopay) + " " + plansModal.getPrice_normal());

            url = plansModal.getUrl();
        });
        recyclerView.setAdapter(adapter);

        btn_proceed_to_payment.setOnClickListener(v -> {

            if (url != null) {

                Intent intent = new Intent(context, CartActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }

        });


        // A tap before any plan has been picked does nothing, because url is still null.
        btn_proceed_to_payment.setOnClickListener(v -> {

            if (url != null) {

                Intent intent = new Intent(context, CartActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }

        });
        // The context must be an AppCompatActivity whose application is an AppController, or these
        // casts throw.
        Tracker mTracker = ((AppController) ((AppCompatActivity) context).getApplication()).getDefaultTracker();
        // One event per view creation, labelled with the app's package name.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("PackagePlanActivity")
                .setLabel(context.getPackageName())
                .build());


        return view;
    }

    /**
     * Builds a dialog with no title over the meta's description items, full width and as tall as
     * its content, with a close button that dismisses it.
     */
    private void showPackageDetailDialog() {

        final Dialog package_detail_dialog = new Dialog(context);
        package_detail_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        package_detail_dialog.setContentView(R.layout.package_detail_dialog);
        package_detail_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = package_detail_dialog.getWindow();
        // Starts from the window's current attributes, so only the width and height change.
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        ImageView close = package_detail_dialog.findViewById(R.id.close);
        RecyclerView recyclerView = package_detail_dialog.findViewById(R.id.recycler_view);
        ExamNameListAdapter adapter = new ExamNameListAdapter(planMeta.getDescriptionModal().getList(), context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                package_detail_dialog.dismiss();
            }
        });

        // Shown through Dialogs.showDialogWithExceptionHandling rather than by calling show on the
        // dialog.
        Dialogs.showDialogWithExceptionHandling(package_detail_dialog);

    }


}
