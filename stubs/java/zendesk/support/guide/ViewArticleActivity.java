// Stand-in for the Zendesk SDK (not served): the article screen and its builders; the builder puts
// the article id and flags on the intent.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import zendesk.configurations.Configuration;

/**
 * The activity is empty and shows no article, unlike the Zendesk SDK's screen, which loads the
 * article by its id.
 */
public class ViewArticleActivity extends Activity {

    public static Builder builder() {
        return new Builder(-1L);
    }

    public static Builder builder(long articleId) {
        return new Builder(articleId);
    }

    public static class Builder implements Configuration {
        private final long articleId;
        private boolean contactUsButtonVisible = true;

        Builder(long articleId) {
            this.articleId = articleId;
        }

        public Builder withContactUsButtonVisible(boolean visible) {
            contactUsButtonVisible = visible;
            return this;
        }

        public Configuration config() {
            return this;
        }

        public Intent intent(Context context, Configuration... configurations) {
            boolean contactUs = contactUsButtonVisible;
            for (Configuration configuration : configurations) {
                if (configuration instanceof Builder) {
                    contactUs = ((Builder) configuration).contactUsButtonVisible;
                }
            }
            return new Intent(context, ViewArticleActivity.class)
                    .putExtra("article_id", articleId)
                    .putExtra("contact_us_visible", contactUs);
        }
    }
}
