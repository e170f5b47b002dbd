/*
 * Lists the L1 entries under the L0 id passed in the intent, and opens L2Activity for the entry
 * the user taps. onCreate reads the id and title, starts the request and makes the close button
 * act as back. The response data is parsed into L1 objects and handed to the list adapter.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.L1Adapter;
import com.app.EdugorillaTest1.Modals.L1;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class L1Activity extends AppCompatActivity {
    @BindView(R.id.title_page)
    TextView page_title;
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
        setContentView(R.layout.activity_l1);
        // Applies the enter and exit animations to the transition that opened this screen.
        overridePendingTransition(R.anim.enter, R.anim.exit);
        ButterKnife.bind(this);
        context = this;

        // A missing id defaults to 0, and that id is still requested.
        int id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        getData(id);
        page_title.setText(title);
        close.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    private void getData(int id) {
        // Saves the selected L0 id as a string under current_l0 before the request, so it is
        // stored even if the request fails.
        Prefs.putString("current_l0", String.valueOf(id));
        progress_bar.setVisibility(View.VISIBLE);
        ApiInterface retrofitInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        retrofitInterface.getL1(id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progress_bar.setVisibility(View.INVISIBLE);
                com.app.EdugorillaTest1.Modals.Response mResponse = ApiClient.getResponseModal(response.body());
                Gson gson = new Gson();
                ArrayList<L1> l1ArrayList = new ArrayList<>();
                ArrayList<String> listPlatforms = new ArrayList<>();
                try {
                    // data is a JSON array, and each item is parsed into an L1 with Gson. A parse
                    // error is only printed, so no adapter is set and the screen stays empty.
                    JSONArray jsonArray = new JSONArray(mResponse.getResult().getData());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        L1 loopModal = gson.fromJson(jsonArray.getString(i), L1.class);
                        l1ArrayList.add(loopModal);
                    }
                    poplulateview(l1ArrayList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the progress bar is hidden and the list stays empty, with no message
                // to the user.
                progress_bar.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void poplulateview(ArrayList<L1> l1ArrayList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The click callback passes the tapped entry's title and id on to L2Activity.
        recyclerView.setAdapter(new L1Adapter(l1ArrayList, context, (title, id) ->
                startActivity(new Intent(context, L2Activity.class).putExtra("id", id).putExtra("title", title))));
    }
}
