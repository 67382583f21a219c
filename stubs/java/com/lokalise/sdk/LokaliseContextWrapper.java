// Stand-in for the Lokalise SDK (not served): it would lay downloaded string overrides over the
// app's resources; with no translation bundle here the app's own strings are used as they are.
package com.lokalise.sdk;

import android.content.Context;

public final class LokaliseContextWrapper {
    private LokaliseContextWrapper() {
    }

    public static Context wrap(Context base) {
        return base;
    }
}
