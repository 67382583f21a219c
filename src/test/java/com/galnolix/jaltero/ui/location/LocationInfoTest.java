/*
 * Builds LocationInfoActivity for location 1, waits for its name to load, checks the name and
 * address, then clicks the address and checks the maps intent this starts. Robolectric records
 * that intent without launching anything, so the test reads it from the activity's shadow.
 */
package com.galnolix.jaltero.ui.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galnolix.jaltero.SignedInUser;
import com.vodafone.officespaces.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Location info shows the location's name and address, and opens it in a maps app. */
@RunWith(RobolectricTestRunner.class)
public class LocationInfoTest {

    @Before
    public void signIn() throws Exception {
        SignedInUser.anna();
    }

    @Test
    public void showsTheAddressAndOpensItInMaps() {
        // The activity takes the location id from the extra_location_id extra; id 1 is the seeded
        // location checked below.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LocationInfoActivity.class).putExtra("extra_location_id", 1);
        Activity info = Robolectric.buildActivity(LocationInfoActivity.class, start).setup().get();

        // The name is filled in after the location loads; empty text means the data has not
        // arrived yet.
        SignedInUser.settle(() -> ((TextView) info.findViewById(R.id.tv_name)).getText().length() > 0);
        assertEquals("Amsterdam HQ", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Herengracht 100 1015 BS", ((TextView) info.findViewById(R.id.tv_address)).getText().toString());

        info.findViewById(R.id.cl_address_container_view).performClick();
        Intent maps = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The maps query carries only the street part of the address, without the postcode.
        assertEquals("Herengracht 100", maps.getData().getQueryParameter("query"));
    }
}
