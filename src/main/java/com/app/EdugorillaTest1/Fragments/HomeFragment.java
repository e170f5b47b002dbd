/*
 * Builds the home screen of the dashboard activity and fills it from several network calls that
 * run at the same time. Exam categories come from the L3 endpoint and become tabs in a ViewPager,
 * with one child fragment per category. flagLoaded records that the tabs were built, so later view
 * creation and reload() can tell whether to ask again. An offers request feeds prepareSlider,
 * which hides the offer area, shows one tappable card, or shows an auto-scrolling list, depending
 * on how many offers arrive. The response callbacks write into views and adapters held in fields,
 * so onCreate and onCreateView must set these up before any response is handled.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.anonymousx.infiniteautolist.InfiniteAutoList;
import com.app.EdugorillaTest1.Adapter.OfferView;
import com.app.EdugorillaTest1.Adapter.TestomonialAdapter;
import com.app.EdugorillaTest1.CircularViewPagerHandler;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.L3Obj;
import com.app.EdugorillaTest1.Modals.L4;
import com.app.EdugorillaTest1.Modals.Offer_Pack_Details;
import com.app.EdugorillaTest1.Modals.PlanMeta;
import com.app.EdugorillaTest1.Modals.SliderModal;
import com.app.EdugorillaTest1.Modals.TestModals.PlansModal;
import com.app.EdugorillaTest1.Modals.TestModel;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.AppWebView;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.TestListActivity;
import com.bumptech.glide.Glide;
import com.glide.slider.library.SliderLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import needle.Needle;
import needle.UiRelatedTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class HomeFragment extends Fragment {

    /**
     * fetchData adds one list of L4 items per category response, in the order the responses arrive
     * rather than list order. Each list holds only the entries whose L5 list is non-empty.
     * onAttach's background task returns this field.
     */
    private ArrayList<ArrayList<L4>> fullData;

    @BindView(R.id.pack_offers)
    LinearLayout offer_pack;
    /**
     * Argument key under which newInstance stores the Data object.
     */
    private static String KEY_PARAM = "data";
    private Context context;
    ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private ViewPagerAdapte2 offerAdapter;
    private int exam_id;
    private Fragment fragment;
    private MainDashboard mainDashboard;
    /**
     * Becomes true once a category response has filled the tab adapter, and fetchData's failure
     * path resets it. onCreateView and reload() read it to decide whether to request the
     * categories again.
     */
    private Boolean flagLoaded = false;

    @BindView(R.id.imageSlider)
    SliderLayout sliderLayout;

    @BindView(R.id.slider3)
    ViewPager viewPagerOffer2;

    @BindView(R.id.recycler)
    RecyclerView rv_recycler;

    /**
     * Filled from the L0 response in startLoadingViews and shared with the hosting MainDashboard.
     * It stays null until a response with a result arrives.
     */
    private Data data = null;

    private CardView pack;
    /**
     * True while the packs list is collapsed, so the next tap on the card expands it. False while
     * it is expanded.
     */
    private boolean flag_pack = true;

    private Animation ani;
    private MultiSnapRecyclerView rec;
    private ViewGroup viewGroup;
    @BindView(R.id.down)
    RelativeLayout down;
    @BindView(R.id.up)
    RelativeLayout rel;
    @BindView(R.id.title_pack)
    TextView pack_tit;
    @BindView(R.id.get)
    TextView get;
    @BindView(R.id.custome_image)
    ImageView custome_image;
    @BindView(R.id.custome_card)
    CardView custome_card;
    @BindView(R.id.mock_test)
    TextView mock;

    @BindView(R.id.arrow_left)
    ImageView arrow_left;
    @BindView(R.id.arrow_right)
    ImageView arrow_right;

    @BindView(R.id.test)
    TextView testview;
    private ArrayList<PlansModal> plansModals;
    @BindView(R.id.reclist)
    RecyclerView bank;

    @BindView(R.id.swipetorefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedScrollView;

    @BindView(R.id.rv_test)
    RecyclerView rv_test;

    private TabLayout tabLayout;

    @BindView(R.id.iv_pre)
    ImageView iv_pre;
    @BindView(R.id.next)
    ImageView iv_next;

    @BindView(R.id.dots_indicator)
    SpringDotsIndicator dotsIndicator;

    @BindView(R.id.ll_progress_layout)
    LinearLayout progress_layout;

    @BindView(R.id.starttest)
    Button starttest;

    private TreeMap<String, PlanMeta> meta_data;

    @BindView(R.id.slider2)
    ViewPager2 viewPagerOffer;
    private int disount;
    @BindView(R.id.MKLoader5)
    LottieAnimationView wait;
    @BindView(R.id.greeting_text) TextView greeting ;

    /**
     * Passes the Data object through the argument Bundle, which the system keeps when it recreates
     * the fragment, unlike a constructor parameter.
     */
    public static HomeFragment newInstance(Data data) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PARAM,data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true only when the stored flag is_prestegios_exam is set and id is absent from the
     * stored list. With the flag off it returns false whatever the id is. Despite its name,
     * ifExistInList holds the negation of the list check.
     */
    public static boolean doPretegiousTest(Context context, String id){
        boolean result = Prefs.getBoolean("is_prestegios_exam", false);
        boolean ifExistInList = !checkIfExistInPrestigiousList(id);
        if(ifExistInList)
            Timber.d("CONDITION3");
        if(result){
            Timber.d("CONDITION4");
            return ifExistInList;
        }else{
            Timber.d("CONDITION5");
            return false;
        }
    }

    /**
     * Strips brackets, double quotes and whitespace from the stored value and wraps the rest in
     * commas. Example: the stored value [12, 345] becomes ,12,345, so id 345 matches through ,345,
     * while 34 does not, because ,34, is not a substring.
     */
    public static boolean checkIfExistInPrestigiousList(String id){
        String s = Prefs.getString("prestegios_exam_list","");

        // the list is a JSON array of ids: match a whole id, not a part of one
        if(("," + s.replaceAll("[\\[\\]\"\\s]", "") + ",").contains("," + id + ","))
            return true;
        else
            return false;
    }

    /**
     * Reads the exam id early and starts the category request from a Needle background thread. The
     * task only enqueues the call, so the fullData it returns is whatever the field holds at that
     * moment, and the UI step does nothing. The tabs are built later, in getDataExam's callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // R.string.Exam_id must hold a decimal integer, or parseInt throws and attaching fails.
        exam_id = Integer.parseInt(getResources().getString(R.string.Exam_id));

        //data
        Needle.onBackgroundThread().execute(new UiRelatedTask<ArrayList<ArrayList<L4>>>() {
            @Override
            protected ArrayList<ArrayList<L4>> doWork() {
                getDataExam();
                return fullData;
            }

            @Override
            protected void thenDoUiRelatedWork(ArrayList<ArrayList<L4>> result) {

            }
        });

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a MainDashboard; for any other activity the cast throws
        // ClassCastException.
        context = getContext();
        mainDashboard = (MainDashboard) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must run before any @BindView field below is used.
        ButterKnife.bind(this,view);
        // These collections are created fresh on each view creation, so data gathered for an
        // earlier view is dropped.
        plansModals = new ArrayList<>();
        fullData = new ArrayList<>();
        meta_data = new TreeMap<>();
        exam_id = Integer.parseInt(getResources().getString(R.string.Exam_id));
        // Both adapters use the child fragment manager, so this fragment, not the activity, owns
        // the tab pages and offer pages.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        offerAdapter = new ViewPagerAdapte2(getChildFragmentManager());
        viewPager = view.findViewById(R.id.pager);
        if (flagLoaded)
            getDataExam(); // a view made again: onAttach loaded the tabs into the old one

        // Starts the offers request; its callback fills the slider views bound above.
        setNewImage();
        tabLayout = view.findViewById(R.id.tabs);
        pack = view.findViewById(R.id.pack2);
        // The pack card itself is the root for the delayed transitions started by the expand and
        // collapse handlers.
        viewGroup = pack;

        pack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toggle works only when a network is connected. Otherwise a short toast is
                // shown and the expanded state is unchanged.
                if (checkInternetConnection(getContext())) {
                    plansModals.isEmpty();
                    if (flag_pack) {
                        // Expands the card. The transition animates its layout change while the
                        // list and title slide up, and then the up control replaces the down
                        // control.
                        TransitionManager.beginDelayedTransition(viewGroup);
                        rec.setVisibility(View.VISIBLE);
                        pack_tit.setVisibility(View.VISIBLE);

                        ani = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
                        pack_tit.startAnimation(ani);
                        rec.startAnimation(ani);
                        rel.setVisibility(View.VISIBLE);
                        down.setVisibility(View.GONE);
                        flag_pack = false;
                    } else if (!flag_pack) {

                        // Collapses the card. The views stay visible until slide_down ends and are
                        // hidden only then, so the animation can be seen. flag_pack is set right
                        // away, before the animation finishes.
                        ani = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
                        pack_tit.startAnimation(ani);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                rec.setVisibility(View.GONE);
                                pack_tit.setVisibility(View.GONE);
                                rel.setVisibility(View.GONE);
                                down.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        rec.startAnimation(ani);

                        flag_pack = true;
                    }
                }else {
                    Toast.makeText(getContext(),getContext().getString(R.string.no_int_connections),Toast.LENGTH_SHORT).show();
                }

            }
        });


        // The up control collapses the list the same way the pack card's collapse path does, but
        // with no connectivity check. It also starts a layout transition on the card.
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransitionManager.beginDelayedTransition(viewGroup);
                ani = AnimationUtils.loadAnimation(getContext(), R.anim.slide_down);
                pack_tit.startAnimation(ani);
                ani.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rec.setVisibility(View.GONE);
                        rel.setVisibility(View.GONE);
                        pack_tit.setVisibility(View.GONE);
                        down.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rec.startAnimation(ani);

                flag_pack = true;
            }
        });

        // Assigned after the listeners above that use it. That is enough, because they read it
        // only when a tap happens later.
        rec = view.findViewById(R.id.rec);

        // Pull-to-refresh repeats only the L0 request; tabs, offers and testimonials are not
        // reloaded here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               startLoadingViews();
            }
        });

        String greetingText = Utils.getGreetingText(context);
        greeting.setText(greetingText);
        // Both calls need the views bound above: one loads the dashboard data and the other builds
        // the testimonial carousel.
        startLoadingViews();
        testomonial();

        return view;
    }


    /**
     * Requests the L0 data, gives it to the host activity, and only then wires the start-test
     * button. The button therefore does nothing until a response with a result arrives. The
     * refresh spinner is stopped at once instead of after the response.
     */
    private void startLoadingViews() {
        swipeRefreshLayout.setRefreshing(false);
        // Asks for the third tab. ViewPager clamps the index to its page count and ignores the
        // request while it has no pages, so the pager moves only when tabs already exist, as on a
        // pull-to-refresh.
        viewPager.setCurrentItem(2);
        ApiInterface api = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        api.getL0().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Gson gson = new Gson();
                // When the server gives no result, data and the button stay as they were.
                com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                if (responseModal.getResult() != null) {
                    data = gson.fromJson(responseModal.getResult().getData(), Data.class);
                    mainDashboard.data = data;
                    // The button opens TestListActivity with fixed extras, which are the same for
                    // every exam.
                    starttest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(context, TestListActivity.class)
                                    .putExtra("list_num", 3)
                                    .putExtra("open_list", true)
                                    .putExtra("id", 555)
                                    .putExtra("title", "SBI")
                                    .putExtra("finish",true);
                            context.startActivity(intent);

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // The progress layout is hidden either way. The toast is skipped when the fragment
                // is no longer attached, because getString needs an attached fragment.
                progress_layout.setVisibility(View.GONE);
                if(isAdded()){
                    Toast.makeText(context, getString(R.string.could_not_reach_to_server), Toast.LENGTH_LONG).show();
                }

                Timber.e(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Reports true if any network the system lists is in the CONNECTED state. Reports false when
     * the ConnectivityManager or the list is unavailable, or when none is connected.
     */
    public boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        if (netInfo != null) {
            for (int i = 0; i < netInfo.length; i++)
                if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Loads in two levels: the L3 request returns the categories, then one request per category
     * URL fetches that category's L4 entries. Each category response is handled on its own as it
     * arrives, so tabs are added in arrival order.
     */
    void fetchData() {
        ApiClient.getInstance()
                .getClient(false).
                create(ApiInterface.class).
                getL3(exam_id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Timber.d("**l1: %s ", response.body());
                if (response.body() != null) {
                    com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                    // With no result there is nothing to build. The pack offers area is hidden
                    // only when the body itself is null.
                    if (responseModal.getResult() == null)
                        return;
                    Gson gson = new Gson();
                    L3Obj ob = gson.fromJson(responseModal.getResult().getData(), L3Obj.class);

                    for (int j = 0; j < ob.getL3().size(); j++) {
                        Timber.d("L3 NAME11: %s ", ob.getL3().get((j)).getName());

                        // finalJ copies j so that the inner callback, which runs after the loop
                        // has moved on, reads the index of its own category.
                        int finalJ = j;
                        ApiInterface apiClient = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
                        apiClient.makeGetRequest(ob.getL3().get(j).getUrl())
                                .enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse( Call<String> call,  Response<String> response) {
                                        Timber.d("---> %s", response.body());
                                        com.app.EdugorillaTest1.Modals.Response l4Response = ApiClient.getResponseModal(response.body());
                                        ArrayList<L4> temp = new ArrayList<>();

                                        try {
                                            // A missing result is treated as an empty array, so
                                            // temp stays empty and no tab is added.
                                            JSONArray jsonArray = new JSONArray(l4Response.getResult() != null ? l4Response.getResult().getData() : "[]");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                L4 l4 = gson.fromJson(jsonArray.get(i).toString(), L4.class);
                                                // Keeps only entries that have L5 items, so a
                                                // category whose entries are all empty gets no tab.
                                                if (!l4.getL5().isEmpty()) {
                                                    temp.add(l4);
                                                }
                                            }

                                            if (temp.size() > 0) {

                                                TransitionManager.beginDelayedTransition(tabLayout);
                                                TransitionManager.beginDelayedTransition(viewPager);
                                                Fragment fragment = new Home_frag1();
                                                Bundle args = new Bundle();
                                                // The child fragment receives the category id and
                                                // its filtered L4 list rather than a URL, unlike the
                                                // tabs built by getDataExam.
                                                args.putSerializable("id", ob.getL3().get(finalJ).getId());
                                                args.putSerializable("key", temp);
                                                fragment.setArguments(args);

                                                // With an empty L3_id every category gets a tab.
                                                // Otherwise only the category whose id equals L3_id
                                                // is added, and the tab strip is hidden because
                                                // there is just one page. Example: L3_id 7 with
                                                // categories 5 and 7 gives a single tab for 7. In
                                                // that case L3_id must be a decimal integer, or
                                                // valueOf throws.
                                                if (context.getResources().getString(R.string.L3_id).equals(""))
                                                    adapter.addFragment(fragment, ob.getL3().get(finalJ).getName());
                                                else if (Integer.valueOf(context.getResources().getString(R.string.L3_id)) == ob.getL3().get(finalJ).getId()) {
                                                    adapter.addFragment(fragment, ob.getL3().get(finalJ).getName());
                                                    tabLayout.setVisibility(View.GONE);
                                                }
                                                viewPager.setVisibility(View.VISIBLE);
                                                // Setting the adapter again after each addition
                                                // makes the pager, the dots and the tabs pick up the
                                                // new page count.
                                                viewPager.setAdapter(adapter);
                                                viewPager.getAdapter().startUpdate(viewPager);
                                                dotsIndicator.setViewPager(viewPager);
                                                tabLayout.setupWithViewPager(viewPager);
                                                flagLoaded = true;

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Added even when temp is empty or parsing stopped part
                                        // way, so fullData gets one entry for each category
                                        // response that reaches this point.
                                        fullData.add(temp);

                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {

                                    }
                                });

                    }
                } else {
                    // INVISIBLE hides the pack offers section but keeps its space in the layout.
                    offer_pack.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                flagLoaded = false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Turns parsed offers into Offer_Pack_Details and chooses the display by count. None hides the
     * offer views, exactly one shows a single card, and more than one starts an auto-scrolling
     * list plus a paged offer view. Each offer also becomes a PagerOfferAdapter page in
     * offerAdapter. That adapter is created once per view, so each call adds more pages, and it is
     * attached to a pager only when there are many offers.
     */
    public void prepareSlider(ArrayList<SliderModal> modals, Integer pk) {

        ArrayList<Offer_Pack_Details> offer_pack_details = new ArrayList<>();

        for (int i = 0; i < modals.size(); i++) {
            Offer_Pack_Details offer_pack_details1 = new Offer_Pack_Details();
            offer_pack_details1.setImage_url(modals.get(i).getImage_url());
            offer_pack_details1.setTarget_url(modals.get(i).getTarget_url());
            offer_pack_details1.setCoupan_code(modals.get(i).getCoupan_code());
            offer_pack_details1.setPackage_id(String.valueOf(modals.get(i).getPackage_id()));
            offer_pack_details1.setOffer_type(modals.get(i).getOffer_type());
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",offer_pack_details1);
            PagerOfferAdapter pagerOfferAdapter = new PagerOfferAdapter();
            pagerOfferAdapter.setArguments(bundle);
            offerAdapter.addFragment(pagerOfferAdapter, "1");
            offer_pack_details.add(offer_pack_details1);
        }

        if (offer_pack_details.isEmpty()) {
            rv_recycler.setVisibility(View.GONE);
            sliderLayout.setVisibility(View.GONE);
        } else if (modals.size() == 1) {
            try {
                rv_recycler.setVisibility(View.GONE);
                sliderLayout.setVisibility(View.GONE);
                custome_card.setVisibility(View.VISIBLE);
                // The image path is appended to R.string.BASE_URL before Glide loads it into the
                // card.
                Glide.with(context).load(context.getResources().getString(R.string.BASE_URL) + offer_pack_details.get(0).getImage_url()).into(custome_image);
                custome_image.setScaleType(ImageView.ScaleType.FIT_XY);
                custome_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Offer type 1 opens target_url in the in-app web view, but only when the
                        // URL is neither empty nor the literal text null. Any other type opens the
                        // cart with the coupon and package id.
                        if (offer_pack_details.get(0).getOffer_type() == 1) {
                            if (!offer_pack_details.get(0).getTarget_url().equalsIgnoreCase("null") && !offer_pack_details.get(0).getTarget_url().equalsIgnoreCase("")) {
                                Intent intent = new Intent(context, AppWebView.class);
                                intent.putExtra("url", offer_pack_details.get(0).getTarget_url());
                                intent.putExtra("title", "Welcome");
                                context.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(context, CartActivity.class);
                            intent.putExtra("coupon", offer_pack_details.get(0).getCoupan_code());
                            intent.putExtra("pack_id", String.valueOf(offer_pack_details.get(0).getPackage_id()));
                            context.startActivity(intent);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            TransitionManager.beginDelayedTransition(rv_recycler);
            OfferView adapter = new OfferView(getContext(),offer_pack_details,false);
            // With several offers, the list scrolls by itself with a delay of 3000 and waits 9000
            // after a touch, as set through InfiniteAutoList. Any fling listener left from an
            // earlier setup is cleared first.
            InfiniteAutoList infiniteAutoList = new InfiniteAutoList(getContext(),rv_recycler,adapter);
            rv_recycler.setOnFlingListener(null);
            infiniteAutoList.init();
            infiniteAutoList.setDelayTime(3000);
            infiniteAutoList.setTouchwait(9000);

            viewPagerOffer2.addOnPageChangeListener(new CircularViewPagerHandler(viewPagerOffer2));
            viewPagerOffer2.setAdapter(offerAdapter);
        }


    }

    /**
     * Chooses the offer scope. With no L3_id the offers are requested at level 2 for the exam;
     * otherwise they are requested at level 3 for that category. The form is posted, and the
     * parsed offers go to prepareSlider.
     */
    public void setNewImage() {
        ArrayList<SliderModal> modals = new ArrayList<>();
        String id;
        String level;

        if (getString(R.string.L3_id).equals("")) {
            id = getString(R.string.Exam_id);
            level = "2";
        } else {
            id = getString(R.string.L3_id);
            level = "3";
        }

        ApiInterface apiInterface = ApiClient.getInstance().getClient(false).create(ApiInterface.class);
        Map<String, String> hasmap = new TreeMap<>();
        hasmap.put("level", level);
        hasmap.put("exam_id", id);

        apiInterface.makePostRequestForm("/api/v1/android/single_app_offers", hasmap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());

                        if (jsonObject.getBoolean("status")) {
                            JSONObject object = jsonObject.getJSONObject("result");
                            JSONArray array = object.getJSONArray("data");

                            // Each data item is a JSON array: index 0 holds the offer as a JSON
                            // string, index 1 the offer type and index 2 the package id. The
                            // numeric fields are read only when they are not JSON null; otherwise
                            // the model keeps its defaults.
                            for (int i = 0; i < array.length(); i++) {
                                SliderModal modal = new SliderModal();
                                JSONArray jsonArray = array.getJSONArray(i);

                                String offerJson = jsonArray.getString(0);
                                JSONObject offer = new JSONObject(offerJson);

                                if (!String.valueOf(jsonArray.get(2)).equalsIgnoreCase("null"))
                                    modal.setPackage_id(jsonArray.getInt(2));

                                if (!String.valueOf(jsonArray.get(1)).equalsIgnoreCase("null"))
                                    modal.setOffer_type(jsonArray.getInt(1));

                                if (offer.has("target_url"))
                                    modal.setTarget_url(offer.getString("target_url"));

                                if (offer.has("coupon_code"))
                                    modal.setCoupan_code(offer.getString("coupon_code"));

                                if (offer.has("image_urls")) {
                                    JSONArray imageUrls = offer.getJSONArray("image_urls");
                                    // The second entry of image_urls is the one used. An array
                                    // with fewer than two entries throws, and the catch below then
                                    // drops the whole response, so none of its offers is shown.
                                    modal.setImage_url(imageUrls.getString(1));
                                }

                                modals.add(modal);
                            }

                            if (modals.size() > 0)
                                prepareSlider(modals, 0);


                        } else {
                            // A false status hides both offer views, the same as a null body does.
                            rv_recycler.setVisibility(View.GONE);
                            sliderLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    rv_recycler.setVisibility(View.GONE);
                    sliderLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Skips the toast when the fragment is detached, because getString would need an
                // attached fragment.
                if(isAdded()){
                    Toast.makeText(context, getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                }
                Timber.e("Error : %s",t.getLocalizedMessage());
            }
        });


    }

    //testomonial

    public void testomonial() {

        // Builds five fixed testimonials from string resources, each with a hosted picture, in a
        // fixed order. They go to an auto-scrolling list with the same timing as the offer list.
        ArrayList<TestModel> testModels =  new ArrayList<>();
        TestModel testModel = new TestModel();
        testModel.setQuotes(getString(R.string.testimonial_q1));
        testModel.setExam(getString(R.string.testimonial_e1));
        testModel.setName(getString(R.string.testimonial_n1));
        testModel.setPic("https://media.example/static/images/pr.png?v=4b9deab0b1c8d2f22b50c56b755a32ef");

        TestModel testModel1 = new TestModel();
        testModel1.setQuotes(getString(R.string.testimonial_q2));
        testModel1.setName(getString(R.string.testimonial_n2));
        testModel1.setExam(getString(R.string.testimonial_e2));
        testModel1.setPic("https://media.example/static/images/3.png?v=52b9d1db81340979e9379375bcb36129");

        TestModel testModel2 = new TestModel();
        testModel2.setQuotes(getString(R.string.testimonial_q3));
        testModel2.setExam(getString(R.string.testimonial_e3));
        testModel2.setName(getString(R.string.testimonial_n3));
        testModel2.setPic("https://media.example/static/images/ma.png?v=74e06f9c170ad4757c3835331ac5f6fd");

        TestModel testModel3 = new TestModel();
        testModel3.setQuotes(getString(R.string.testimonial_q4));
        testModel3.setExam(getString(R.string.testimonial_e4));
        testModel3.setName(getString(R.string.testimonial_n4));
        testModel3.setPic("https://media.example/static/images/person4.png?v=97b19a2a7c237e183959ad75cb105d45");

        TestModel testModel4 = new TestModel();
        testModel4.setQuotes(getString(R.string.testimonial_q5));
        testModel4.setExam(getString(R.string.testimonial_e5));
        testModel4.setName(getString(R.string.testimonial_n5));
        testModel4.setPic("https://media.example/static/images/testimonial4.png?v=38f42ed83caddd0740bf0b50dbdfcefb");

        testModels.add(testModel);
        testModels.add(testModel1);
        testModels.add(testModel2);
        testModels.add(testModel3);
        testModels.add(testModel4);

        TestomonialAdapter testomonialAdapter = new TestomonialAdapter(getContext(),testModels,false);
        // Clears any existing fling listener on the list before InfiniteAutoList sets it up.
        rv_test.setOnFlingListener(null);
        InfiniteAutoList infiniteAutoList = new InfiniteAutoList(context,rv_test,testomonialAdapter);
        infiniteAutoList.init();
        infiniteAutoList.setDelayTime(3000);
        infiniteAutoList.setTouchwait(9000);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the screen when called from outside. Each tab fragment reloads itself, and when
     * the tabs never loaded, every request on the screen starts again. Any exception, such as a
     * tab that is not a Home_frag1, is logged and skips the rest of the reload.
     */
    public void reload() {

        try {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Uses the fragment instances held by the adapter, which are the ones created in
                // getDataExam or fetchData.
                Home_frag1 frag1 = (Home_frag1) adapter.getItem(i);
                frag1.reload();
            }

            if (!flagLoaded) {
                startLoadingViews();
                testomonial();
                setNewImage();
                getDataExam();
            }

        } catch (Exception e) {
            Timber.d("%s", e);
        }

    }

    /**
     * Builds one tab per category with only its URL and id, leaving each Home_frag1 to fetch its
     * own content. Unlike fetchData, it adds all tabs in one pass and sets the adapter once. The
     * adapter is not cleared here, so each call appends another tab for every matching category.
     */
    public void getDataExam() {
        ApiInterface apiInterface = ApiClient.getInstance().getClient(true).create(ApiInterface.class);
        apiInterface.getL3(exam_id).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.body() != null) {
                    com.app.EdugorillaTest1.Modals.Response responseModal = ApiClient.getResponseModal(response.body());
                    // A body without a result leaves the tabs and flagLoaded unchanged.
                    if (responseModal.getResult() == null)
                        return;
                    Gson gson = new Gson();
                    L3Obj ob = gson.fromJson(responseModal.getResult().getData(), L3Obj.class);

                    for (int j = 0; j < ob.getL3().size(); j++) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("url", ob.getL3().get(j).getUrl());
                        bundle.putSerializable("id", ob.getL3().get(j).getId());
                        fragment = new Home_frag1();
                        fragment.setArguments(bundle);

                        // Uses the same L3_id filter as fetchData, but the tab strip stays visible
                        // here.
                        if (context.getResources().getString(R.string.L3_id).equals(""))
                            adapter.addFragment(fragment, ob.getL3().get(j).getName());
                        else if (Integer.valueOf(context.getResources().getString(R.string.L3_id)) == ob.getL3().get(j).getId())
                            adapter.addFragment(fragment, ob.getL3().get(j).getName());
                    }

                    // Keeps up to 10 pages on each side of the current one alive, so switching
                    // tabs does not recreate their views.
                    viewPager.setOffscreenPageLimit(10);
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
                    flagLoaded = true;

                }
            }


            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });


    }

    /**
     * Pages and titles are kept in two parallel lists that only addFragment fills, so position i
     * holds the fragment and title that were added i-th.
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
            // Concatenation gives a non-null CharSequence; a null title is shown as the text null.
            return "" + mFragmentTitleList.get(position);
        }
    }

    /**
     * Same structure as ViewPagerAdapter, used for the offer pages that prepareSlider adds.
     */
    class ViewPagerAdapte2 extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapte2(FragmentManager manager) {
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

}
