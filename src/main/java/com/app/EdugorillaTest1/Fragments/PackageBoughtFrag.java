/*
 * Shows the packages a user bought, from JSON array text passed as the "data" argument, which
 * defaults to "[]" when it is absent. onCreate keeps the text, and each onCreateView binds the
 * views and parses it again into BoughtModal items listed through BoughtAdapter. An empty array,
 * or text that is not a JSON array, shows the empty box.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.BoughtAdapter;
import com.app.EdugorillaTest1.Modals.TestModals.BoughtModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

public class PackageBoughtFrag extends Fragment {

    private Context context;
    /**
     * JSON array text, read once in onCreate and parsed on every view creation.
     */
    String data;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;
    private ArrayList<BoughtModal> list;
    @BindView(R.id.lable1)
    TextView lable1;
    @BindView(R.id.tv_empty)
    TextView empty;
    @BindView(R.id.rl_empty_box)
    RelativeLayout rl_empty_box;


    public PackageBoughtFrag() {

    }


    public static PackageBoughtFrag newInstance() {
        PackageBoughtFrag fragment = new PackageBoughtFrag();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        list = new ArrayList<>();
        if(getArguments()!=null) {
            // A missing key gives "[]"; "0" or any other text is kept as it is and rejected later
            // by the parse.
            data = getArguments().getString("data", "[]");
            Timber.d("ss* %s", data);
        }else{
            data = "[]"; // no packages: getData shows the empty box once the views are bound
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.package_bought, container, false);
        ButterKnife.bind(this, view);
        getData(data);
        return view;
    }

    private void getData(String data) {
        lable1.setVisibility(View.GONE);
        list.clear(); // a view made again: the list of the old one is filled anew
        try {
            JSONArray jsonArray=new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray all = jsonArray.getJSONArray(i);
                BoughtModal boughtModal = new BoughtModal();
                // Each row is read by position: 0 name, 1 id, and 4 the valid flag when the row
                // has more than four entries. Shorter rows leave valid unset.
                boughtModal.setName(all.getString(0));
                boughtModal.setId(all.getInt(1));
                if (all.length()>4)
                    boughtModal.setValid(all.getBoolean(4));
                else
                    Timber.d("ABHI UPDATE NI HUA HAI!!!");
                list.add(boughtModal);
                Timber.d("-->Working");
            }
            // With no rows the list hides and the empty box shows.
            if (list.size()>0) {
                populateData(list);
            }else{
                recyclerView.setVisibility(View.GONE);
                rl_empty_box.setVisibility(View.VISIBLE);
                lable1.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            // On a parse error only the empty box is set, and the list's own visibility is left as
            // it was. Rows read before the bad one stay in list but are not shown.
            rl_empty_box.setVisibility(View.VISIBLE);
            e.printStackTrace();
            Timber.d("--> Not Working");
        }
        Timber.d("-->Not Working %s", data.length());

    }


    /**
     * Binds the list with a vertical LinearLayoutManager and BoughtAdapter and hides the empty
     * box; lable1 stays as getData set it, hidden.
     */
    private void populateData(ArrayList<BoughtModal> list) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        BoughtAdapter adapter = new BoughtAdapter(list, context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        rl_empty_box.setVisibility(View.GONE);


    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
