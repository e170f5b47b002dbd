/*
 * Fetches the plans for the id extra and shows them as tabs: getPlans calls the API, parses the
 * reply's data into a PlansModal list and a title-sorted PlanMeta map, and setUpPlans builds one
 * PlansFragment tab per map entry. Every tab receives the full plan list together with its own
 * group's meta. A malformed reply shows a toast and leaves the pager empty; a negative status
 * shows the server's message in a snackbar.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.DashBoardAdapter;
import com.app.EdugorillaTest1.Fragments.PlansFragment;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.DescriptionModal;
import com.app.EdugorillaTest1.Modals.ExamNameListModal;
import com.app.EdugorillaTest1.Modals.PlanMeta;
import com.app.EdugorillaTest1.Modals.TestModals.PlansModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

// Plans that unlock a test series (extra "id"): one PlansFragment per plan group, each leading to the cart
public class ShowPlans extends AppCompatActivity {

    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progress_bar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_plans);
        ButterKnife.bind(this);
        context = this;

        page_title.setText(getString(R.string.text_choose_plan));
        close.setOnClickListener(view -> finish());

        // A missing extra yields id 0, which is still sent to the API.
        getPlans(getIntent().getIntExtra("id", 0));
    }

    private void getPlans(int id) {
        progress_bar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        apiInterface.getPlan(id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The progress layout is hidden before the reply is inspected, so it disappears on
                // success, on a negative status and on a parse error alike.
                progress_bar.setVisibility(View.GONE);
                Timber.d("plans: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                if (responseModal.getStatus()) {
                    try {
                        // data arrives as a JSON string holding a "plans" array and a "meta"
                        // object; if either is missing, getJSONArray or getJSONObject throws and
                        // the toast path runs.
                        JSONObject data = new JSONObject(responseModal.getResult().getData());
                        setUpPlans(getPlansList(data.getJSONArray("plans")), getPlanMeta(data.getJSONObject("meta")));
                    } catch (JSONException e) {
                        Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    Utils.showSnackBarLong(pager, responseModal.getMsg());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progress_bar.setVisibility(View.GONE);
                Timber.e("Error plans: %s", t.getLocalizedMessage());
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every plan needs all five keys: getString and getInt throw JSONException on a missing or
     * unusable value, which aborts the whole list rather than skipping that plan. An empty array
     * yields an empty list.
     */
    private ArrayList<PlansModal> getPlansList(JSONArray plans) throws JSONException {
        ArrayList<PlansModal> plansModals = new ArrayList<>();
        for (int i = 0; i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            PlansModal plansModal = new PlansModal();
            plansModal.setUrl(plan.getString("url"));
            plansModal.setMeta_url(plan.getString("meta_url"));
            plansModal.setDays(plan.getInt("days"));
            plansModal.setPrice_normal(plan.getInt("price_normal"));
            plansModal.setPrice_discount(plan.getInt("price_discount"));
            plansModals.add(plansModal);
        }
        return plansModals;
    }

    // "meta" is keyed by the plan group title, the value the plans' meta_url points to
    private TreeMap<String, PlanMeta> getPlanMeta(JSONObject meta) throws JSONException {
        // The TreeMap orders groups by title, so tabs appear alphabetically whatever the JSON
        // order; keys "Silver" and "Gold" give Gold, then Silver. Natural String order puts
        // uppercase before lowercase.
        TreeMap<String, PlanMeta> meta_data = new TreeMap<>();
        Iterator<String> keys = meta.keys();
        while (keys.hasNext()) {
            String title = keys.next();
            JSONObject object = meta.getJSONObject(title);
            PlanMeta planMeta = new PlanMeta();
            planMeta.setTitle(title);
            planMeta.setDesc(object.getString("desc"));
            planMeta.setTotal(object.getInt("total"));

            // Each exam's name and sub_exams strings become an ExamNameListModal, and the list is
            // wrapped in a DescriptionModal on the group; a missing "exams" or "sub_exams" array
            // fails the whole parse.
            ArrayList<ExamNameListModal> exams = new ArrayList<>();
            JSONArray exam_list = object.getJSONArray("exams");
            for (int i = 0; i < exam_list.length(); i++) {
                JSONObject exam = exam_list.getJSONObject(i);
                ExamNameListModal examNameListModal = new ExamNameListModal();
                examNameListModal.setText(exam.getString("name"));
                List<String> sub_exams = new ArrayList<>();
                JSONArray sub_exam_list = exam.getJSONArray("sub_exams");
                for (int j = 0; j < sub_exam_list.length(); j++) {
                    sub_exams.add(sub_exam_list.getString(j));
                }
                examNameListModal.setSubExamList(sub_exams);
                exams.add(examNameListModal);
            }
            DescriptionModal descriptionModal = new DescriptionModal();
            descriptionModal.setList(exams);
            planMeta.setDescriptionModal(descriptionModal);

            meta_data.put(title, planMeta);
        }
        return meta_data;
    }

    /**
     * Fragments are added in meta_data's iteration order, so tab i is the i-th title
     * alphabetically; an empty meta map gives an adapter with no pages.
     */
    private void setUpPlans(ArrayList<PlansModal> plansModals, TreeMap<String, PlanMeta> meta_data) {
        DashBoardAdapter adapter = new DashBoardAdapter(getSupportFragmentManager());
        for (PlanMeta planMeta : meta_data.values()) {
            adapter.addFragment(PlansFragment.newInstance(plansModals, planMeta), planMeta.getTitle());
        }
        pager.setAdapter(adapter);
        // TabLayout builds its tabs from the pager's adapter, so the adapter must be set first.
        tabs.setupWithViewPager(pager);
    }
}
