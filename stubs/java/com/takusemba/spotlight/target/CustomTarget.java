// Stand-in for the library com.takusemba:spotlight (not served by any registry here): only the members the app calls.
package com.takusemba.spotlight.target;

import android.app.Activity;
import android.view.View;

/**
 * One step of a Spotlight tour: the view to light up (point) and the view explaining it (overlay).
 */
public class CustomTarget {
    private final View point;
    private final View overlay;
    private final long duration;

    private CustomTarget(View point, View overlay, long duration) {
        this.point = point;
        this.overlay = overlay;
        this.duration = duration;
    }

    public View getPoint() {
        return point;
    }

    public View getOverlay() {
        return overlay;
    }

    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private View point;
        private View overlay;
        private long duration;

        /** The activity the target is shown in. */
        public Builder(Activity activity) {
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setPoint(View point) {
            this.point = point;
            return this;
        }

        public CustomTarget build() {
            return new CustomTarget(point, overlay, duration);
        }
    }
}
