/*
 * Shows the user's attempted tests in a list that loads more pages as the user scrolls.
 * onCreateView binds the views, sets up the adapter and scroll listener through initViews, and
 * requests page 1. getData turns each server row into an AttemptedModal and appends it to the list
 * the adapter shows. Reaching the last item adds a null placeholder and requests the next page.
 * The response or the failure then removes that placeholder. The scroll listener, the network
 * callbacks and reload all share page, isLoading and flagLoaded.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.AttemptedAdapter;
import com.app.EdugorillaTest1.Modals.AttemptedModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class GivenTestFragment extends Fragment {

    @BindView(R.id.ll_progress_layout)
   LinearLayout progressBar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView empty;

    private AttemptedAdapter attemptedAdapter;
    private Context context;
    /**
     * Set once any row has been parsed. reload then skips refetching, and a failed first page
     * clears it again.
     */
    private Boolean flagLoaded = false;

    public GivenTestFragment() {
    }

    public static GivenTestFragment newInstance() {
        return new GivenTestFragment();
    }


    /**
     * Backs the adapter. While a later page is being requested, its last entry is the null
     * placeholder.
     */
    private ArrayList<AttemptedModal> list;
    private ArrayList<AttemptedModal> oldlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }
    /**
     * The last page requested, starting at 1. loadMore advances it, and it steps back when a later
     * page fails, so the next scroll asks for that page again.
     */
    int page=1;
    boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_given_test, container, false);
        ButterKnife.bind(this,view);

        list=new ArrayList<>();
        oldlist=new ArrayList<>();
        initViews();
        getData(page);
        return view;
    }

    private void initViews() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        attemptedAdapter=new AttemptedAdapter(list,context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(attemptedAdapter);
        initScrollListener();
    }

    /**
     * Only page 1 shows the full-screen progress layout; later pages rely on the placeholder row.
     * The callback checks this page parameter, not the field of the same name.
     */
    public void getData(int page){

        if(page==1)
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getInstance().getClient(true).create(ApiInterface.class).makeGetRequest("/api/v1/mytests/attempted?page="+page).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                try {

                    Timber.d("Response Attempted:  %s", response.body());

                    JSONArray jsonArray;

                    // On the first page the rows sit at index 1 of the "attempted" array inside an
                    // object. Later pages send the row array itself.
                    if(page == 1){
                        JSONObject jsonObject = new JSONObject(responseModal.getResult().getData());
                        jsonArray=jsonObject.getJSONArray("attempted").getJSONArray(1);

                    }else{
                        jsonArray = new JSONArray(responseModal.getResult().getData());
                    }
                    // Removes the null placeholder added by loadMore before the new rows are
                    // appended.
                    if(page != 1) {
                        isLoading = false;
                        finishLoadMore();
                    }
                    // Each row is a positional array: 0 title, 1 question, 2 marks, 3 minutes, 4
                    // url, 5 id, 6 date. A missing or mistyped index throws into the catch below.
                    for(int i = 0; i<jsonArray.length(); i++){
                        JSONArray array=jsonArray.getJSONArray(i);
                        AttemptedModal attemptedModal=new AttemptedModal();
                        attemptedModal.setTitle(array.getString(0));
                        attemptedModal.setQuestion(array.getInt(1));
                        attemptedModal.setMarks(array.getInt(2));
                        attemptedModal.setMinutes(array.getInt(3));
                        attemptedModal.setUrl(array.getString(4));
                        attemptedModal.setId(array.getInt(5));
                        attemptedModal.setDate(array.getString(6));
                        list.add(attemptedModal);
                        flagLoaded = true;

                    }

                    // Rows build up across pages, so page 2 adds to the rows of page 1 instead of
                    // replacing them.
                    if (list.size() > 0) {
                        attemptedAdapter.list = list;
                        Timber.d("****list %s", list);

                        attemptedAdapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    empty.setVisibility(View.VISIBLE);
                    // isLoading is still true here only when parsing failed before the placeholder
                    // was removed. The placeholder is removed here and the page field steps back
                    // so the page can be requested again.
                    if (page != 1 && isLoading) {
                        isLoading = false;
                        finishLoadMore();
                        GivenTestFragment.this.page--;
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Timber.e("Error Attempted: %s",t.getLocalizedMessage());
                empty.setVisibility(View.VISIBLE);
                // On a later page the placeholder is dropped and the page field steps back. On
                // page 1 flagLoaded is cleared, so reload will fetch again.
                if (page != 1) {
                    isLoading = false;
                    finishLoadMore();
                    GivenTestFragment.this.page--;
                } else {
                    flagLoaded = false;
                }

            }
        });



    }
    private void initScrollListener() {
        // Clears earlier listeners so that repeated initViews calls from reload do not stack them.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // Fires when the last item is fully on screen; for example, with 10 rows it
                    // fires when position 9 becomes completely visible.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                        //bottom of list!
                        loadMore();
                        // Set after loadMore has queued the request. The callback that clears it
                        // arrives later, so further scroll events in the meantime cannot start a
                        // second request.
                        isLoading = true;
                    }
                }
            }
        });
    }
    /**
     * Drops the trailing entry, which at this point is the null placeholder, and tells the adapter
     * that position is gone.
     */
    private void finishLoadMore() {
        list.remove(list.size() - 1);
        attemptedAdapter.notifyItemRemoved(list.size());
    }
    private void loadMore() {
        list.add(null);
        attemptedAdapter.notifyItemInserted(list.size() - 1);
        recyclerView.scrollToPosition(list.size()-1);
        page = page + 1;
        getData(page);
    }

    /**
     * With refresh false, this refetches the current page only if nothing has loaded yet. With
     * refresh true and an adapter present, it empties the adapter's list and restarts at page 1.
     * Any exception, such as views that are not yet bound, is only logged.
     */
    public void reload(Boolean refresh) {

        try {
            if (!flagLoaded && !refresh) {
                Timber.d("**** reload");
                initViews();
                getData(page);
            }
            if (refresh && attemptedAdapter != null) {
                attemptedAdapter.list.clear();
                page = 1;
                initViews();
                getData(page);

            }
        } catch (Exception e) {
            Timber.d("%s", e);
        }
    }


}
