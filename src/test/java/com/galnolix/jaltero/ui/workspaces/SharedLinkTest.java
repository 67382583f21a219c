/*
 * Builds a link the way the share button does and checks that the manifest routes it to the
 * workspaces list. It then opens that list and waits for the shared workspaces to show their
 * status for the link's date.
 */
package com.galnolix.jaltero.ui.workspaces;

import static com.galnolix.jaltero.ui.workspaces.WorkspaceScreens.TOMORROW;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.vodafone.officespaces.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.env.ApiConfig;

/** A shared link, as the share button builds it, opens the list with the shared workspaces on the link's date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class SharedLinkTest {

    @Before
    public void signedInSeededUser() throws Exception {
        WorkspaceScreens.signIn();
    }

    @org.junit.After
    public void restoreSelection() {
        com.galnolix.jaltero.SignedInUser.restoreSelection();
    }

    @Test
    public void theLinkOpensTheSharedDesks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The link is the app base URL followed by semicolon-separated workspace codes and a date
        // query. BROWSABLE plus the package limit resolution to this app's intent filters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.getAppBaseUrl() + "A-001;B-101?date=" + TOMORROW))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(context.getPackageName());
        // Resolution goes through the package manager, so it exercises the real intent filter.
        ResolveInfo target = context.getPackageManager().resolveActivity(link, 0);
        assertEquals(WorkspacesActivity.class.getName(), target.activityInfo.name);

        // The resolved class is set explicitly so Robolectric can build the activity from the link
        // intent.
        WorkspacesActivity shared = WorkspaceScreens.start(WorkspacesActivity.class, link.setClassName(context, target.activityInfo.name));

        // Rows come in link order: the first has an empty status, and the second shows the seeded
        // user's reservation. equals also checks that order.
        List<String> onTheLinksDate = List.of("", "Anna de Vries");
        WorkspaceScreens.settle(() -> WorkspaceScreens.states(shared, R.id.workspace_list_view_pager, 2).equals(onTheLinksDate));
    }
}
