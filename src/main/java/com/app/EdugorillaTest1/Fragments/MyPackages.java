/*
 * Fetches the user's purchases with one Retrofit call, reads the bought and offline purchase rows
 * from the JSON data in the reply, and shows them as pages of a tabbed ViewPager. Each page is a
 * child fragment that gets its rows as JSON text in its arguments, so the pages parse and list the
 * rows themselves. The fetch runs each time the view is created. flagLoaded is set after a full
 * parse and cleared on a network failure, and reload() fetches only while it is false. The tab
 * strip is shown only when there is more than one page.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.BoughtAdapter;
import com.app.EdugorillaTest1.Modals.TestModals.BoughtModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MyPackages extends Fragment {


    /**
     * Host context taken in onCreate and used for the toasts.
     */
    private Context context;
    private PackageBoughtFrag packageBoughtFrag;
    private Offline_Purchases offline_purchases;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;
    private ArrayList<BoughtModal> list;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    private ViewPagerAdapter adapter;
    @BindView(R.id.tv_empty)
    TextView empty;
    @BindView(R.id.lable1)
    TextView lable1;

    /**
     * Stays at its old value after a parse error, because only the success path sets it and only
     * onFailure clears it.
     */
    private Boolean flagLoaded = false;

    public MyPackages() {

    }


    public static MyPackages newInstance() {
        MyPackages fragment = new MyPackages();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        list = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_offers, container, false);
        ButterKnife.bind(this, view);


        // Runs after the bind, because getData shows progressBar at once; a view that is made
        // again fetches anew.
        getData();


        return view;
    }


    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        Call<String> call = apiInterface.getAttempted();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The reply is read as a raw String and turned into the app's Response model by
                // ApiClient.getResponseModal before any JSON work.
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());

                try {
                    // Hidden first, so every outcome inside the try, a parse error included,
                    // clears the spinner.
                    progressBar.setVisibility(View.GONE);
                    tabs.setVisibility(View.VISIBLE);
                    Timber.d("Response :  %s", response.body());
                    // The result's data is itself JSON text, and both bought and offline_purchases
                    // are arrays whose element 1 holds the rows. For example,
                    // {"bought":[a,[[r1],[r2]]],"offline_purchases":[b,[]]} gives two bought rows
                    // and no offline page, so there is one tab and the strip is hidden.
                    JSONObject jresult = new JSONObject(responseModal.getResult().getData());
                    jresult.getJSONArray("bought").getString(0);
                    JSONArray all = jresult.getJSONArray("bought").getJSONArray(1);
                    JSONArray offlinData = jresult.getJSONArray("offline_purchases").getJSONArray(1);
                    // Pages belong to this fragment's child manager, so they live and die with it;
                    // each successful reply builds a new adapter and new page fragments.
                    adapter = new ViewPagerAdapter(getChildFragmentManager());
                    packageBoughtFrag = new PackageBoughtFrag();
                    offline_purchases = new Offline_Purchases();
                    Bundle data2 = new Bundle();//Use bundle to pass data
                    // Offline rows go over as their JSON text under "data2", the key
                    // Offline_Purchases reads in onCreate.
                    data2.putSerializable("data2", offlinData.toString());
                    offline_purchases.setArguments(data2);
                    Bundle data = new Bundle();//Use bundle to pass data
                    // An empty bought array is sent as "0", not "[]". PackageBoughtFrag's
                    // JSONArray parse rejects it, and that page falls into its error branch, which
                    // shows the empty box.
                    if (all.length() > 0) {
                        data.putSerializable("data", all.toString());
                    } else {
                        data.putSerializable("data", "0");
                    }
                    packageBoughtFrag.setArguments(data);
                    // The bought page is always the first page, and its title ends with the row
                    // count, for example "(2)".
                    adapter.addFragment(packageBoughtFrag, getResources().getString(R.string.pack_bought) + "(" + all.length() + ")");
                    // The offline page is added only when it has rows, so the pager holds one or
                    // two pages.
                    if (offlinData.length() > 0)
                        adapter.addFragment(offline_purchases, getResources().getString(R.string.offline_purchases) + "(" + offlinData.length() + ")");
                    pager.setAdapter(adapter);
                    tabs.setupWithViewPager(pager);
                    // Overrides the visibility set above: with one page the tab strip is hidden.
                    tabs.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
                    flagLoaded = true;
                } catch (Exception e) {
                    // Any exception in the parse or in the page setup lands here, such as a
                    // missing key or index.
                    e.printStackTrace();
                    if (isAdded() && response.body() == null) // no reply: offline and nothing cached
                        Toast.makeText(context, R.string.network_fail_message_one, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Cleared so that reload() tries again.
                flagLoaded = false;
                progressBar.setVisibility(View.GONE);
                // isAdded guards against a callback that arrives after the fragment has left its
                // activity.
                if (isAdded())
                    Toast.makeText(context, R.string.network_fail_message_one, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds the page fragments and their tab titles in two lists that addFragment keeps the same
     * length. Index i of one matches index i of the other, and getCount is the number of pages
     * added.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "" + mFragmentTitleList.get(position);

        }
    }


    /**
     * Shows the given list in recyclerView with a vertical LinearLayoutManager and BoughtAdapter,
     * and swaps the empty text for the list and lable1.
     */
    private void populateData(ArrayList<BoughtModal> list) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        BoughtAdapter adapter = new BoughtAdapter(list, context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        lable1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Fetches only while flagLoaded is false. Anything getData throws at once, such as a null
     * progressBar before the view is bound, is logged instead of thrown.
     */
    public void reload() {
        try {
            if (!flagLoaded) {
                getData();
            }
        } catch (Exception e) {
            Timber.d("%s", e);
        }
    }
}
