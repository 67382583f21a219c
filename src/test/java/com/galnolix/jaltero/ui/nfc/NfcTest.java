/*
 * Robolectric tests that start NfcActivity with NDEF_DISCOVERED intents and then check, through
 * the server API, what happened to the reservations. A scan arrives in one of three ways: as a URI
 * in the intent data, as a second intent delivered while the screen is in front, or as a mock tag
 * carrying a MIME record. Each test signs in through SignedInUser in @Before and keeps its
 * activity controller in nfc, so @After can destroy the screen before restoring the selection. The
 * work is asynchronous, so every check on the server or the UI polls with SignedInUser.settle.
 */
package com.galnolix.jaltero.ui.nfc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galnolix.jaltero.SignedInUser;
import com.galnolix.jaltero.ui.workspaces.detail.WorkspaceDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vodafone.officespaces.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * A workspace tag read by the manifest's NDEF filter posts the scan; with the user's desk
 * elsewhere today the dialog asks, continue moves the booking here, checks in and opens the desk.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcTest {
    /**
     * Computed once when the class loads, as an ISO date such as 2024-05-17 from
     * LocalDate.toString; the booking request bodies and the query in reservations() both use it,
     * so they name the same day.
     */
    private static final String TODAY = LocalDate.now().toString();
    private SignedInUser user;
    /**
     * Each test has to assign this controller, because restoreSelection calls destroy on it.
     */
    private ActivityController<NfcActivity> nfc;

    @Before
    public void signIn() throws Exception {
        user = SignedInUser.anna();
        // Makes Robolectric's package manager report the NFC system feature while NfcActivity
        // runs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    @After
    public void restoreSelection() {
        // The screen is destroyed before the selection is restored, so none of its work runs
        // against the restored state.
        nfc.destroy();
        SignedInUser.restoreSelection();
    }

    @Test
    public void aScannedDeskIsBookedAfterTheMoveIsConfirmedAndCheckedIn() {
        // Booking desk A-001 for today first makes the scanned A-002 a second desk on the same
        // day, which is what brings up the "Already booked" dialog.
        user.call("POST", "v3/reservations", "{\"workplace_code\":\"A-001\",\"date\":\"" + TODAY + "\"}");
        Intent scan = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse("https://app.platform.example/A-002"));
        // Resolving the scan within the app's own package proves that the manifest's NDEF filter
        // routes this URI to NfcActivity, and not only that the activity copes with the intent.
        assertEquals(NfcActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(scan.setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0).activityInfo.name);

        nfc = Robolectric.buildActivity(NfcActivity.class, scan).setup();
        NfcActivity activity = nfc.get();
        // A one-element array, because a lambda can only capture effectively final locals; the
        // poll stores the fragment it found here.
        DialogFragment[] dialog = new DialogFragment[1];
        // The poll waits for the dialog as well as the fragment, because the fragment is added
        // before its dialog is created.
        SignedInUser.settle(() -> (dialog[0] = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("notification_dialog_fragment")) != null && dialog[0].getDialog() != null);
        Dialog shown = dialog[0].getDialog();
        assertEquals("Already booked", ((TextView) shown.findViewById(R.id.alertTitle)).getText().toString());
        ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SignedInUser.settle(() -> reservations("A-002").size() == 1);
        JsonObject reservation = reservations("A-002").get(0).getAsJsonObject();
        // User id 1 is the signed-in user; checked_in 1 shows that continuing also checked in.
        assertEquals(1, reservation.get("user_id").getAsInt());
        assertEquals(1, reservation.get("checked_in").getAsInt());
        // A-001 is now empty, so the booking was moved rather than copied.
        assertEquals(0, reservations("A-001").size());
        Intent[] opened = new Intent[1];
        // getNextStartedActivity removes intents one at a time, so the loop drops any other
        // started screens until the desk detail appears.
        SignedInUser.settle(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().equals(WorkspaceDetailActivity.class.getName()));
        // 102 is the workspace id behind code A-002; WorkspaceDetailTest uses 101 for A-001 and
        // 102 for A-002 in the same way.
        assertEquals(102L, opened[0].getLongExtra("EXTRA_WORKSPACE_ID", -1));
    }

    @Test
    public void aSecondTagScannedWhileTheScreenIsInFrontIsTheOnePosted() {
        user.call("POST", "v3/reservations", "{\"workplace_code\":\"A-001\",\"date\":\"" + TODAY + "\"}");
        nfc = Robolectric.buildActivity(NfcActivity.class,
                new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse("https://app.platform.example/A-002"))).setup();
        SignedInUser.settle(() -> nfc.get().getSupportFragmentManager().findFragmentByTag("notification_dialog_fragment") != null);

        // A second tag, the already booked A-001, is delivered through onNewIntent while the first
        // scan's dialog is still open.
        nfc.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, Uri.parse("https://app.platform.example/A-001")));

        // A-001 already holds a reservation from the POST, so get(0) is defined; waiting for its
        // check-in shows that the second scan was the one acted on.
        SignedInUser.settle(() -> reservations("A-001").get(0).getAsJsonObject().get("checked_in").getAsInt() == 1);
        // A-002 stays unbooked, so the first, pending scan was dropped.
        assertEquals(0, reservations("A-002").size());
    }

    @Test
    public void aTagWithTheAppsTextRecordIsReadFromTheTag() {
        // A MIME record of type text/jaltero whose payload is the desk code as UTF-8 bytes; the
        // intent has no URI, so the code can only come from the tag.
        NdefMessage message = new NdefMessage(NdefRecord.createMime("text/jaltero", "A-002".getBytes(StandardCharsets.UTF_8)));
        Bundle ndef = new Bundle();
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        // The mock tag lists NDEF as its only technology, with the message in that technology's
        // extras, which is where Ndef reads it from.
        Intent scan = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("text/jaltero").putExtra(NfcAdapter.EXTRA_TAG,
                Tag.createMockTag(new byte[] {1}, new int[] {TagTechnology.NDEF}, new Bundle[] {ndef}, 0));

        nfc = Robolectric.buildActivity(NfcActivity.class, scan).setup();

        SignedInUser.settle(() -> reservations("A-002").size() == 1);
        assertEquals(1, reservations("A-002").get(0).getAsJsonObject().get("user_id").getAsInt());
    }

    /**
     * Looks a workplace up by its code on the path and returns that day's reservations array; an
     * empty array means the desk is free.
     */
    private JsonArray reservations(String code) {
        return user.get("v3/workplaces/" + code + "?date=" + TODAY).getAsJsonObject()
                .getAsJsonObject("workplace").getAsJsonArray("reservations");
    }
}
