// Stand-in for the library com.anonymousx:infiniteautolist (not served by any registry here): only the members the app calls.
package com.anonymousx.infiniteautolist;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts an InfiniteAutoListAdapter on a RecyclerView, one item per page, and moves on to the next item every
 * delay time; after the user touches the list it waits the touch-wait time before moving on again.
 * The caller clears the RecyclerView's fling listener first (the page snapping sets its own).
 */
public class InfiniteAutoList {
    private final Context context;
    private final RecyclerView recyclerView;
    private final InfiniteAutoListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int delayTime = 3000;
    private int touchwait = 9000;
    private boolean running;

    private final Runnable scrollToNext = new Runnable() {
        @Override
        public void run() {
            recyclerView.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1);
            recyclerView.postDelayed(this, delayTime);
        }
    };

    public InfiniteAutoList(Context context, RecyclerView recyclerView, InfiniteAutoListAdapter adapter) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public void init() {
        layoutManager = new LinearLayoutManager(context,
                adapter.vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        if (adapter.getListSize() == 0)
            return;
        // start in the middle, on the first item, so the list can be moved both ways
        int middle = Integer.MAX_VALUE / 2;
        layoutManager.scrollToPosition(middle - middle % adapter.getListSize());
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                recyclerView.removeCallbacks(scrollToNext);
                recyclerView.postDelayed(scrollToNext, touchwait);
                return false;
            }
        });
        running = true;
        recyclerView.postDelayed(scrollToNext, delayTime);
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        if (running) {
            recyclerView.removeCallbacks(scrollToNext);
            recyclerView.postDelayed(scrollToNext, delayTime);
        }
    }

    public void setTouchwait(int touchwait) {
        this.touchwait = touchwait;
    }
}
