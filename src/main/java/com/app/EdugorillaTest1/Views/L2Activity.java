/*
 * Lists the exams under the id passed in the intent. When the user taps one, it fetches that
 * exam's sub-exams and opens RecursiveActivity with them. Rows arrive as bare JSON arrays and are
 * mapped into L2 objects, which are shown through L1Adapter. An empty list, a parse error or a
 * failed request shows the coming-soon text instead of the list. The title of the tapped row
 * becomes the next screen's title.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.L1Adapter;
import com.app.EdugorillaTest1.Modals.L2;
import com.app.EdugorillaTest1.Modals.L3Obj;
import com.app.EdugorillaTest1.Modals.RecursiveDataModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class L2Activity extends AppCompatActivity {
    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.tv_coming_soon)
    TextView coming_soon;
    public String title;
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progress_bar;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l2);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        ButterKnife.bind(this);
        context = this;

        int id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        getData(id);
        page_title.setText(title);

        close.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    private void getData(int id) {
        progress_bar.setVisibility(View.VISIBLE);
        // Hidden while loading so that only the progress bar shows; each outcome below sets it
        // again.
        coming_soon.setVisibility(View.INVISIBLE);
        ApiInterface retrofitInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        retrofitInterface.getL2(id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progress_bar.setVisibility(View.INVISIBLE);
                Timber.d("l1: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response mResponse = ApiClient.getResponseModal(response.body());
                ArrayList<L2> l2ArrayList = new ArrayList<>();
                try {
                    // Each row is an array holding name, url and id, in that order. Example:
                    // ["Name", "/x", 7] gives an L2 named Name with url /x and id 7. A shorter row
                    // or a non-integer id throws and shows coming soon.
                    JSONArray jsonArray = new JSONArray(mResponse.getResult().getData());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        L2 loopModal = new L2();
                        JSONArray examRow = jsonArray.getJSONArray(i);
                        loopModal.setName(examRow.getString(0));
                        loopModal.setUrl(examRow.getString(1));
                        loopModal.setId(examRow.getInt(2));
                        l2ArrayList.add(loopModal);
                    }
                    // An empty result shows coming soon and leaves the list without an adapter.
                    if (l2ArrayList.isEmpty()) {
                        coming_soon.setVisibility(View.VISIBLE);
                    } else {
                        poplulateview(l2ArrayList);
                        coming_soon.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is shown as coming soon rather than as an error.
                    coming_soon.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progress_bar.setVisibility(View.INVISIBLE);
                coming_soon.setVisibility(View.VISIBLE);
            }
        });
    }

    private void poplulateview(ArrayList<L2> l2ArrayList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives a copy of the list, and its click callback calls openExam with the
        // row's title and id.
        recyclerView.setAdapter(new L1Adapter(new ArrayList<>(l2ArrayList), context, this::openExam));
    }

    // an exam opens its sub-exams (L3) in RecursiveActivity, where each opens its test list
    private void openExam(String title, int id) {
        ApiClient.getInstance().getClient(false).create(ApiInterface.class).getL3(id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // data is parsed straight into L3Obj. Each L3 becomes a node named after it, with
                // url "/l3/" plus its id; for example, id 42 gives "/l3/42".
                L3Obj l3Obj = new Gson().fromJson(ApiClient.getResponseModal(response.body()).getResult().getData(), L3Obj.class);
                ArrayList<RecursiveDataModal> list = new ArrayList<>();
                for (L3Obj.L3 l3 : l3Obj.getL3()) {
                    RecursiveDataModal node = new RecursiveDataModal();
                    node.setName(l3.getName());
                    node.setUrl("/l3/" + l3.getId());
                    list.add(node);
                }
                // The nodes are passed under "list", with position 0 under the key "postion" as
                // spelled, and the exam title under "title".
                startActivity(new Intent(context, RecursiveActivity.class).putExtra("list", list).putExtra("postion", 0).putExtra("title", title));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the user stays on this list; the error is logged and a toast is
                // shown.
                Timber.e("Error l3: %s", t.getLocalizedMessage());
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
