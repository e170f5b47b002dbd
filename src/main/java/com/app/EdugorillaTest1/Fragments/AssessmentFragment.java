/*
 * Shows the user's attempted tests as a paged list. onCreateView binds the views, builds an empty
 * list and adapter, sets up the leads card from a stored preference, and requests the current
 * page. Scrolling until the last row is fully visible appends a null placeholder row, increments
 * page and requests the next page. Each response is parsed into AttemptedModal rows appended to
 * the shared list, and the placeholder is removed when a later page returns. The scroll listener,
 * the network callbacks and reload all share isLoading, page and flagLoaded.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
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
import com.app.EdugorillaTest1.Views.LeadsActivity;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class AssessmentFragment extends Fragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView empty;
    @BindView(R.id.car_view)
    CardView car_view;
    @BindView(R.id.tv1)
    TextView tv1;

    /**
     * True while a later page is being fetched. The scroll listener checks it so that reaching the
     * bottom once starts only one request.
     */
    boolean isLoading = false;
    @BindView(R.id.ll_progress_layout)
    LinearLayout progressBar;
    private Context context;
    private ArrayList<AttemptedModal> list;
    private AttemptedAdapter attemptedAdapter;
    /**
     * The page most recently requested. loadMore increments it before the request, and a failed
     * later page decrements it so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * Set once a response leaves at least one row in the list, and reload skips fetching while it
     * is true. A failed first page clears it.
     */
    private Boolean flagLoaded =  false;

    public static AssessmentFragment newInstance() {

        AssessmentFragment fragment = new AssessmentFragment();


        return fragment;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because initViews builds the layout manager and adapter from it.
        context = getContext();
        Timber.d("**onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_assessment, container, false);
        ButterKnife.bind(this, view);
        // A new list each time the view is created. The adapter, the scroll listener and the
        // callbacks all work on this one instance.
        list = new ArrayList<>();
        initViews();
        Timber.d("**onCreateView");
        // show_leads defaults to true, so the card is shown unless false was stored for that key.
        if (Prefs.getBoolean("show_leads", true)) {
            car_view.setVisibility(View.VISIBLE);
            car_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), LeadsActivity.class));
                }
            });
        }else
            car_view.setVisibility(View.GONE);

        // On a fresh fragment page is 1, which selects the first-page response shape in getData.
        getData(page);
        return view;
    }


    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        attemptedAdapter = new AttemptedAdapter(list, context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(attemptedAdapter);
        initScrollListener();
    }

    private void getData(int i) {
        // Only the first page shows the progress layout. Later pages show the placeholder row
        // added by loadMore instead.
        if (i == 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        ApiInterface apiInterface;

        Call<String> call;

        apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        call = apiInterface.makeGetRequest("/api/v1/mytests/attempted?page=" + i);

        {
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    progressBar.setVisibility(View.GONE);
                    com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                    try {
                        Timber.d("Response Attempted:  %s", response.body());
                        JSONArray array;

                        // The first page and later pages arrive in different shapes. For page 1,
                        // data is an object whose "attempted" array holds the rows at index 1. For
                        // later pages, data is the row array itself.
                        if (i == 1) {
                            array = new JSONObject(responseModal.getResult().getData()).getJSONArray("attempted").getJSONArray(1);
                        } else {
                            array = new JSONArray(responseModal.getResult().getData());
                        }
                        // The placeholder is removed before new rows are appended, so it is still
                        // the last element when finishLoadMore drops it.
                        if (i != 1) {
                            isLoading = false;
                            finishLoadMore();
                        }
                        JSONArray jsonArray;
                        // Each row is positional: title, question count, marks, minutes, url, id
                        // and date at indices 0 to 6. A missing or mistyped entry throws into the
                        // catch below, and rows parsed before it stay in the list.
                        for (int y = 0; y < array.length(); y++) {
                            jsonArray = array.getJSONArray(y);
                            AttemptedModal attemptedModal = new AttemptedModal();
                            attemptedModal.setTitle(jsonArray.getString(0));
                            attemptedModal.setQuestion(jsonArray.getInt(1));
                            attemptedModal.setMarks(jsonArray.getInt(2));
                            attemptedModal.setMinutes(jsonArray.getInt(3));
                            attemptedModal.setUrl(jsonArray.getString(4));
                            attemptedModal.setId(jsonArray.getInt(5));
                            attemptedModal.setDate(jsonArray.getString(6));
                            list.add(attemptedModal);
                        }

                        // The check is on the whole list, so an empty later page still shows the
                        // rows already loaded.
                        if (list.size() > 0) {
                            attemptedAdapter.list = list;
                            attemptedAdapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            flagLoaded = true;
                            empty.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        empty.setVisibility(View.VISIBLE);
                        // If the success path already reached the line that clears isLoading, the
                        // placeholder is gone. The check stops it from being removed a second
                        // time.
                        if (i != 1 && isLoading) {
                            isLoading = false;
                            finishLoadMore();
                            page--;
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Timber.e("Error Attempted: %s", t.getLocalizedMessage());
                    empty.setVisibility(View.VISIBLE);
                    // A failed later page removes the placeholder and rolls page back. A failed
                    // first page leaves flagLoaded false, so reload will try again.
                    if (i != 1) {
                        isLoading = false;
                        finishLoadMore();
                        page--;
                    } else {
                        flagLoaded = false;
                    }
                }
            });
        }
    }

    private void initScrollListener() {
        // reload calls initViews again, and clearing first stops listeners from piling up, each of
        // which would call loadMore.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // Fires when the last row is completely visible. With an empty list, size() -
                    // 1 is -1, the same value the layout manager returns when no row is completely
                    // visible.
                    if (llm != null && llm.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                        loadMore();
                        // Set after loadMore returns. The request is asynchronous, so its callback
                        // runs only after this flag is already true.
                        isLoading = true;
                    }
                }
            }
        });
    }

    // Removes the loading placeholder appended by loadMore()
    private void finishLoadMore() {
        // Assumes the placeholder is the last element. After removal, size() equals the removed
        // index; for example, with 11 items and the placeholder at 10, the size becomes 10.
        list.remove(list.size() - 1);
        attemptedAdapter.notifyItemRemoved(list.size());
    }

    private void loadMore() {
        // The null entry is the loading row that finishLoadMore removes later.
        list.add(null);
        attemptedAdapter.notifyItemInserted(list.size() - 1);
        // Scrolls to the new row so the loading row is shown while the next page is fetched.
        recyclerView.scrollToPosition(list.size() - 1);
        page++;
            getData(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("**onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("**onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("**onDestroy");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("**onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("**onDetach");
    }

    /**
     * Fetches only while no page has loaded yet. It rebuilds the adapter and scroll listener over
     * the current list and requests the current page. Any exception, for example one thrown when
     * this is called before the views are bound, is logged instead of rethrown.
     */
    public void reload() {
        try {
            if (!flagLoaded) {
                initViews();
                getData(page);
            }
        } catch (Exception exception) {
            Timber.d("%s", exception);
        }
    }
}
