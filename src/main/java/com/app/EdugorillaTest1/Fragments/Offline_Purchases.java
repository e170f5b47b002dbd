/*
 * Lists offline purchases that a parent passes in as the JSON text of an array of rows, under the
 * argument "data2". The text is read in onCreate and parsed when the view is made. Each row,
 * itself an array, becomes an OfflineItemModel shown through CartItemAdapter. An empty array, or a
 * row that fails to read, shows the empty box instead of the list.
 */
package com.app.EdugorillaTest1.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.CartItemAdapter;
import com.app.EdugorillaTest1.Modals.OfflineItemModel;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

public class Offline_Purchases extends Fragment {
    @BindView(R.id.cartItem)
    RecyclerView cartItem;
    private CartItemAdapter cartItemAdapter;
    private ArrayList<OfflineItemModel> list;
    private String data;
    @BindView(R.id.rl_empty_box)
    RelativeLayout rl_empty_box;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set, as MyPackages does; the value is stored as a Serializable but
        // must be a String for the cast.
        data=(String)getArguments().getSerializable("data2");
        Timber.d("ss* %s",data);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.offline_pur, container, false);

        ButterKnife.bind(this, view);

        try {
            // Text that is not a JSON array is only logged, which leaves both views as the layout
            // set them.
            JSONArray jsonArray=new JSONArray(data);
            getData(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    public void getData(JSONArray jsonArray){
        // An empty array shows the empty box and hides the list.
        if (jsonArray.length()>0) {
            rl_empty_box.setVisibility(View.GONE);
            cartItem.setVisibility(View.VISIBLE);
            try {
                list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Rows are read by position: 0 id, 1 payment type, 2 name, 3 tax id, 4 cost, 5
                    // status, 6 time. A row with fewer than seven entries throws.
                    JSONArray all = jsonArray.getJSONArray(i);
                    OfflineItemModel offlineItemModel = new OfflineItemModel();
                    offlineItemModel.setName(all.getString(2));
                    offlineItemModel.setTax_id(all.getString(3));
                    offlineItemModel.setCost(all.getInt(4));
                    offlineItemModel.setType_pay(all.getString(1));
                    offlineItemModel.setTime(all.getString(6));
                    offlineItemModel.setId(all.getInt(0));
                    offlineItemModel.setStatus(all.getInt(5));

                    list.add(offlineItemModel);
                }
                cartItemAdapter = new CartItemAdapter(getContext(), list);
                cartItem.setLayoutManager(new LinearLayoutManager(getContext()));
                cartItem.setAdapter(cartItemAdapter);
                Timber.d("-->%s", jsonArray);
            } catch (Exception ex) {
                rl_empty_box.setVisibility(View.VISIBLE);
                cartItem.setVisibility(View.GONE);
            }
        }else{
            rl_empty_box.setVisibility(View.VISIBLE);
            cartItem.setVisibility(View.GONE);
        }



    }
}
