// Stand-in for the library com.takusemba:spotlight (not served by any registry here): only the members the app calls.
package com.takusemba.spotlight;

public interface OnSpotlightStateChangedListener {
    void onStarted();

    void onEnded();
}
