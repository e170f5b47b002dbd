/*
 * Shows the tests of one catalogue item. onCreate reads the extras "id", "list_num" and "title",
 * builds the URL of the next catalogue level, and getData fetches it asynchronously through the
 * shared ApiClient. The reply's data string is parsed as a JSON array of L4 items, and only items
 * with a non-empty L5 list are kept. The kept items go to an L4Adapter in the RecyclerView; when
 * none remain, the coming-soon text shows instead. The progress layout is visible only while the
 * request is open.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.L4Adapter;
import com.app.EdugorillaTest1.Modals.L4;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

// The tests of one test series (extra "id", the catalogue item of level "list_num"), listed with L4Adapter
public class TestListActivity extends AppCompatActivity {

    @BindView(R.id.title_page)
    TextView page_title;
    @BindView(R.id.iv_close)
    ImageView close;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progress_bar;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView;
    @BindView(R.id.tv_coming_soon)
    TextView coming_soon;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        // Binding must follow setContentView, or the @BindView fields would not find their views
        // in the layout.
        ButterKnife.bind(this);
        context = this;

        int id = getIntent().getIntExtra("id", 0);
        // A missing "list_num" defaults to 3, and a missing "id" to 0.
        int list_num = getIntent().getIntExtra("list_num", 3);
        page_title.setText(getIntent().getStringExtra("title"));
        close.setOnClickListener(view -> onBackPressed());

        // The level asked for is one past list_num: with list_num 3 and id 42 the request goes to
        // /api/v1/ecatalog/L4/42.
        getData("/api/v1/ecatalog/L" + (list_num + 1) + "/" + id, id);
    }

    private void getData(String url, int id) {
        progress_bar.setVisibility(View.VISIBLE);
        // Hidden at the start of each request, so an earlier empty result does not stay on screen
        // while the new one loads.
        coming_soon.setVisibility(View.INVISIBLE);
        Call<String> call = ApiClient.getInstance().getClient(false).create(ApiInterface.class).makeGetRequest(url);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit calls onResponse for HTTP error codes as well, so the progress layout
                // is hidden here for every reply, not only successful ones.
                progress_bar.setVisibility(View.INVISIBLE);
                Timber.d("tests: %s", response.body());
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                ArrayList<L4> data = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(responseModal.getResult().getData());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        L4 l4 = new Gson().fromJson(jsonArray.get(i).toString(), L4.class);
                        // Items whose L5 list is empty are dropped, so a series with no tests
                        // under any item ends with the coming-soon text rather than an empty list.
                        if (!l4.getL5().isEmpty()) {
                            data.add(l4);
                        }
                    }
                    if (data.isEmpty()) {
                        coming_soon.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        // The adapter is given the series id as well as the filtered items.
                        recyclerView.setAdapter(new L4Adapter(data, context, id));
                    }
                } catch (Exception e) {
                    // An exception while parsing the array or one of its items ends here. The list
                    // is left unset and the no-connection toast shows instead of the coming-soon
                    // text.
                    Toast.makeText(context, getString(R.string.no_int_connections), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On a transport failure no list or coming-soon text is shown; only the progress
                // layout is hidden and the toast appears.
                progress_bar.setVisibility(View.INVISIBLE);
                Timber.e("Error tests: %s", t.getLocalizedMessage());
                Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
