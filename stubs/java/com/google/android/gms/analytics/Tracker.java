// Stand-in for com.google.android.gms:play-services-analytics (no served version works here; analytics is not rebuilt): only the members the app calls.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Keeps the hits it is sent, in memory (nothing leaves the device); getHits() lets a test read them.
 */
public class Tracker {
    private final List<Map<String, String>> hits = new ArrayList<>();

    public void send(Map<String, String> hit) {
        Timber.d("analytics hit: %s", hit);
        hits.add(hit);
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
