// Stand-in for the Zendesk SDK's resource class (the SDK isn't served): in an app build the
// library's ids merge into the app's resource table, so its ids are the app's ids of the same name.
package zendesk.core;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int text = com.vodafone.officespaces.R.id.text;
        public static final int time = com.vodafone.officespaces.R.id.time;
        public static final int title = com.vodafone.officespaces.R.id.title;

        private id() {
        }
    }
}
