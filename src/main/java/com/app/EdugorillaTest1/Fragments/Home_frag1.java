/*
 * Fetches one list from the url passed in its arguments and shows only the entries that have at
 * least one L5 child. onCreate reads the url and id, and onCreateView finds the recycler and calls
 * loadView. On success, loadView builds an L4Adapter from the filtered list and the id. loaded
 * records that success, so reload repeats the request only when the earlier one did not finish.
 * onDestroy cancels any call still pending.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

public class Home_frag1 extends Fragment {

    private RecyclerView recyclerView;
    private String URL;
    private L4Adapter l4Adapter;
    /**
     * The last request queued, kept so that onDestroy can cancel it.
     */
    private Call<String> call;
    private Boolean loaded = false;
    ArrayList<L4> data;
    private int id;
    @BindView(R.id.tv_coming_soon)
    TextView coming_soon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        data=new ArrayList<>();
        // Requires an arguments bundle. A missing id yields null, and unboxing it into the int
        // field throws.
        URL= (String) getArguments().getSerializable("url");
        id= (Integer) getArguments().getSerializable("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_home_frag1, container, false);
        recyclerView=view.findViewById(R.id.common_recyclerview2);
        loadView();
        return view;
    }

    public void loadView(){
        // With no url, nothing is requested and the recycler stays empty.
        if(URL!=null){
            call = ApiClient.getInstance().getClient(true).create(ApiInterface.class).makeGetRequest(URL);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                    ArrayList<L4> l4List=new ArrayList<>();
                    try {

                        // A null data string leaves the view untouched and loaded false, so reload
                        // tries again.
                        String l4data = responseModal.getResult().getData();
                        if(l4data!=null){
                            JSONArray js = new JSONArray(l4data);
                            for(int i=0;i<js.length();i++){
                                // Each array element is turned back into a JSON string and parsed
                                // by Gson into an L4. Entries with an empty L5 list are dropped;
                                // for example, three entries with L5 sizes 2, 0 and 1 leave two
                                // rows.
                                L4 l4t = new Gson().fromJson(js.get(i).toString(), L4.class);
                                if(!l4t.getL5().isEmpty()){
                                    l4List.add(l4t);
                                }
                            }


                            l4Adapter=new L4Adapter(l4List,getContext(),id);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(l4Adapter);

                            loaded = true;
                        }
                    }catch (Exception e){
                        // Any exception while parsing or building the adapter shows the same
                        // no-connection toast as a network failure.
                        Toast.makeText(getContext(), getString(R.string.no_int_connections), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // getString needs the fragment attached, so the toast is skipped once the
                    // fragment is detached.
                    if (isAdded())
                        Toast.makeText(getContext(), getString(R.string.no_int_connections), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null)
            call.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Repeats the request only until one response has been parsed and shown.
     */
    public void reload() {
        if (!loaded) {
            loadView();
        }
    }

}
