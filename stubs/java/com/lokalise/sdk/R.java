// Stand-in for the Lokalise SDK's resource class (the SDK isn't served): in an app build the
// library's ids merge into the app's resource table, so its ids are the app's ids of the same name.
package com.lokalise.sdk;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int bottom = com.vodafone.officespaces.R.id.bottom;
        public static final int image = com.vodafone.officespaces.R.id.image;
        public static final int recycler_view = com.vodafone.officespaces.R.id.recycler_view;
        public static final int search_button = com.vodafone.officespaces.R.id.search_button;
        public static final int text = com.vodafone.officespaces.R.id.text;
        public static final int time = com.vodafone.officespaces.R.id.time;
        public static final int top = com.vodafone.officespaces.R.id.top;

        private id() {
        }
    }
}
