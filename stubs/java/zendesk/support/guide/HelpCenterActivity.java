// Stand-in for the Zendesk SDK (not served): the help-centre screen and its intent builder; the
// builder puts the chosen categories and flags on the intent.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import zendesk.configurations.Configuration;

public class HelpCenterActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder implements Configuration {
        private long[] categoryIds = new long[0];
        private boolean contactUsButtonVisible = true;
        private boolean conversationsMenuButton = true;

        public Builder withArticlesForCategoryIds(long... ids) {
            categoryIds = ids;
            return this;
        }

        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsButtonVisible = visible;
            return this;
        }

        public Builder withShowConversationsMenuButton(boolean show) {
            conversationsMenuButton = show;
            return this;
        }

        /**
         * Ignores the configurations argument, unlike the Zendesk SDK, whose intent carries them
         * on to later screens such as the article view.
         */
        public Intent intent(Context context, Configuration... configurations) {
            return new Intent(context, HelpCenterActivity.class)
                    .putExtra("category_ids", categoryIds)
                    .putExtra("contact_us_visible", contactUsButtonVisible)
                    .putExtra("conversations_menu", conversationsMenuButton);
        }
    }
}
