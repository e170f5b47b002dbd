/*
 * Wires HomeFragment's view fields to the inflated layout and releases them again. The constructor
 * finds every view by its id, checks its type and stores it in the matching field. unbind first
 * drops the reference to the fragment and then nulls each of those fields, so the fragment holds
 * no views once its layout is gone. When you add a field, add it to both methods.
 */
package com.app.EdugorillaTest1.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.app.EdugorillaTest1.R;
import com.glide.slider.library.SliderLayout;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set only from construction until the first unbind, and null afterwards.
     */
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes ButterKnife throw, and the quoted
        // description names the field in that error. A layout that lacks any one of these views
        // therefore cannot bind.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedScrollView'", NestedScrollView.class);
        target.progress_layout = Utils.findRequiredViewAsType(source, R.id.ll_progress_layout, "field 'progress_layout'", LinearLayout.class);
        target.greeting = Utils.findRequiredViewAsType(source, R.id.greeting_text, "field 'greeting'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipetorefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // Some field names differ from their layout ids, such as bank with reclist and wait with
        // MKLoader5. Each line pairs them exactly as written.
        target.get = Utils.findRequiredViewAsType(source, R.id.get, "field 'get'", TextView.class);
        target.mock = Utils.findRequiredViewAsType(source, R.id.mock_test, "field 'mock'", TextView.class);
        target.starttest = Utils.findRequiredViewAsType(source, R.id.starttest, "field 'starttest'", Button.class);
        target.bank = Utils.findRequiredViewAsType(source, R.id.reclist, "field 'bank'", RecyclerView.class);
        // viewPagerOffer2 is a classic ViewPager on slider3, while viewPagerOffer further down is
        // a ViewPager2 on slider2. Keep the classes straight when you change either one.
        target.viewPagerOffer2 = Utils.findRequiredViewAsType(source, R.id.slider3, "field 'viewPagerOffer2'", ViewPager.class);
        target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rv_recycler'", RecyclerView.class);
        // SliderLayout, the Lottie view and SpringDotsIndicator come from third-party libraries
        // and bind the same way as platform views.
        target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.imageSlider, "field 'sliderLayout'", SliderLayout.class);
        target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", RelativeLayout.class);
        target.testview = Utils.findRequiredViewAsType(source, R.id.test, "field 'testview'", TextView.class);
        target.pack_tit = Utils.findRequiredViewAsType(source, R.id.title_pack, "field 'pack_tit'", TextView.class);
        target.wait = Utils.findRequiredViewAsType(source, R.id.MKLoader5, "field 'wait'", LottieAnimationView.class);
        target.arrow_left = Utils.findRequiredViewAsType(source, R.id.arrow_left, "field 'arrow_left'", ImageView.class);
        target.custome_card = Utils.findRequiredViewAsType(source, R.id.custome_card, "field 'custome_card'", CardView.class);
        target.custome_image = Utils.findRequiredViewAsType(source, R.id.custome_image, "field 'custome_image'", ImageView.class);
        target.arrow_right = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field 'arrow_right'", ImageView.class);
        target.viewPagerOffer = Utils.findRequiredViewAsType(source, R.id.slider2, "field 'viewPagerOffer'", ViewPager2.class);
        target.iv_next = Utils.findRequiredViewAsType(source, R.id.next, "field 'iv_next'", ImageView.class);
        target.iv_pre = Utils.findRequiredViewAsType(source, R.id.iv_pre, "field 'iv_pre'", ImageView.class);
        target.rel = Utils.findRequiredViewAsType(source, R.id.up, "field 'rel'", RelativeLayout.class);
        target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", SpringDotsIndicator.class);
        target.offer_pack = Utils.findRequiredViewAsType(source, R.id.pack_offers, "field 'offer_pack'", LinearLayout.class);
        // rv_test is bound last, and unbind also clears it last.
        target.rv_test = Utils.findRequiredViewAsType(source, R.id.rv_test, "field 'rv_test'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared before the views are, so a repeated call
        // sees null and throws.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing the views lets them be collected along with the destroyed layout, even while
        // the fragment instance lives on.
        target.nestedScrollView = null;
        target.progress_layout = null;
        target.greeting = null;
        target.swipeRefreshLayout = null;
        target.get = null;
        target.mock = null;
        target.starttest = null;
        target.bank = null;
        target.viewPagerOffer2 = null;
        target.rv_recycler = null;
        target.sliderLayout = null;
        target.down = null;
        target.testview = null;
        target.pack_tit = null;
        target.wait = null;
        target.arrow_left = null;
        target.custome_card = null;
        target.custome_image = null;
        target.arrow_right = null;
        target.viewPagerOffer = null;
        target.iv_next = null;
        target.iv_pre = null;
        target.rel = null;
        target.dotsIndicator = null;
        target.offer_pack = null;
        target.rv_test=null;
    }
}
