// Stand-in for the library com.doodle.android:android-material-chips (not served by any registry here): only the members the app calls.
package com.doodle.android.chips.model;

import android.net.Uri;

/**
 * What a chip stands for. The app builds it from a name and only ever reads the display name back.
 */
public class Contact {
    private final String displayName;

    public Contact(String firstName, String lastName, String displayName, String emailAddress, Uri avatarUri) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
