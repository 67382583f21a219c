// Stand-in for the Zendesk SDK (not served): the support singleton, keeping the help-centre locale
// override that HelpCenterHelper sets.
package zendesk.support;

import java.util.Locale;

public enum Support {
    INSTANCE;

    private Locale helpCenterLocaleOverride;

    /**
     * Only stores the value; the Zendesk SDK also applies it to the help-centre content it loads.
     */
    public void setHelpCenterLocaleOverride(Locale locale) {
        helpCenterLocaleOverride = locale;
    }

    public Locale getHelpCenterLocaleOverride() {
        return helpCenterLocaleOverride;
    }
}
