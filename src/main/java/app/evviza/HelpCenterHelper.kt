package app.evviza

import android.content.Context
import android.content.Intent

import app.locale.LocaleManager

import java.util.Locale

import zendesk.configurations.Configuration
import zendesk.support.Support
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity

object HelpCenterHelper {

    /**
     * Creates an intent to display the help center, with limited functionality - does not include article pages,
     * just categories.
     *
     * @param context the context sending
     * @return the intent to help center
     */
    @JvmStatic
    fun createHelpCenterIntent(context: Context): Intent {
        // This config applies to article pages opened from the list, so those pages also hide the
        // contact-us button.
        val categoryConfig: Configuration = ViewArticleActivity.builder()
            .withContactUsButtonVisible(false)
            .config()
        // The list is limited to this one category ID, with the conversations menu and contact-us
        // hidden.
        return HelpCenterActivity.builder()
            .withArticlesForCategoryIds(360003348857L)
            .withContactUsButtonVisible(false)
            .withShowConversationsMenuButton(false)
            .intent(context, categoryConfig)
    }

    /**
     * The method that sets the help center locale:
     *  - English (US) for Dutch and English locales
     *  - the app locale for everyone else
     */
    @JvmStatic
    fun applyHelpCenterLocale() {
        var locale = LocaleManager.Companion.getInstance().getLocale()
        // Dutch and English both map to US English. Every other language passes through with its
        // own region.
        if (locale.language == "nl" || locale.language == "en") {
            locale = Locale("en", "US")
        }
        Support.INSTANCE.setHelpCenterLocaleOverride(locale)
    }

    fun createArticleIntent(context: Context): Intent {
        val categoryConfig: Configuration = ViewArticleActivity.builder()
            .withContactUsButtonVisible(false)
            .config()
        // Opens that single article with the same configuration, so contact-us stays hidden.
        return ViewArticleActivity.builder(8981172153501L)
            .intent(context, categoryConfig)
    }
}
