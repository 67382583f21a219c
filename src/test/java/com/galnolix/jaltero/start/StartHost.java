/*
 * A stack of activity controllers is the state everything shares: launch pauses and stops the top,
 * start creates the next activity and pushes it unless it finished in onCreate, and settle drives
 * the looper, launches what the top activity started and pops the ones that finished. run launches
 * the launcher activity, then feeds each command to execute, which acts on the current screen, or
 * on a showing dialog first, through root, and then settles and reprints. find, nth and print walk
 * only visible views in the same depth-first order, which is what makes id#n agree with the order
 * tree prints.
 */
package com.galnolix.jaltero.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs the program under Robolectric for {@link Start}; not a test (Surefire skips it by name). Starts
 * the local server replacement from stubs/, launches the manifest's launcher activity, follows the
 * activities it starts, prints the screen and reads commands from the start.commands property
 * (separated by ';') or else from the terminal: tree, click id, longclick id, touch id x y, type id text, menu title,
 * scroll list-id position, select spinner-id position, back, open link, nfc uri-or-text, push key=value,...,
 * shot file.png, quit. An id may be written id#n: the n-th view with that id, counted as tree prints them.
 * It also does the device's part: the emulated device has NFC, a tag reaches the screen whose filter takes it,
 * and a push message reaches the manifest's messaging service.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h4000dp")
public class StartHost {
    /**
     * The top entry is the screen commands act on; current needs at least one entry, so it is only
     * called after a launch has left an activity here.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Remembers the toast printScreen reported last, so that each toast is printed once.
     */
    private android.widget.Toast lastToast;

    @Test
    public void run() throws Exception {
        // The server is started before the launcher activity is created, so requests made during
        // startup have a server to reach.
        localserver.ApiServer.start();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The emulated device reports the NFC feature, so code that checks for it before using NFC
        // takes its NFC path.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        System.out.println("Application: " + context.getClass().getName());
        launch(launcher.setClassName(context, info.activityInfo.name));
        printScreen();
        // With start.commands set the script runs without touching the terminal; an empty or
        // missing property falls back to interactive input. Either way reading stops at the first
        // quit, and the terminal loop also ends at end of input.
        String script = System.getProperty("start.commands", "");
        if (!script.isEmpty()) {
            for (String command : script.split(";")) {
                if (!execute(command.trim())) {
                    return;
                }
            }
        } else {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            System.out.print("> ");
            // The prompt is printed before the first read and again after each executed line.
            for (String line; (line = in.readLine()) != null; System.out.print("> ")) {
                if (!execute(line.trim())) {
                    return;
                }
            }
        }
    }

    /**
     * Runs one command and returns whether to go on, which is false only for quit. Commands that
     * act on the screen fall through to settle and printScreen; tree does nothing more, so it only
     * reprints. shot, the usage text and a link or tag no screen takes return or finish without a
     * reprint of their own.
     */
    private boolean execute(String command) throws Exception {
        if (command.isEmpty()) {
            return true;
        }
        System.out.println("> " + command);
        // At most three parts, so the text of type keeps its spaces: "type note_input two words"
        // gives parts[2] = "two words". For touch, which needs four words, the command is split
        // again in full.
        String[] parts = command.split(" ", 3);
        switch (parts[0]) {
            case "quit":
                return false;
            case "tree":
                break;
            case "click":
                // A tap on a view that takes no click lands on the nearest parent that does (a list row).
                View tapped = find(parts[1]);
                // The walk stops at the root, whose parent is not a View; if no view on the way
                // takes a click, the root itself gets performClick.
                while (!tapped.isClickable() && !tapped.hasOnClickListeners() && tapped.getParent() instanceof View) {
                    tapped = (View) tapped.getParent();
                }
                tapped.performClick();
                break;
            case "longclick":
                find(parts[1]).performLongClick();
                break;
            case "touch":
                touch(find(parts[1]), command.split(" "));
                break;
            case "type":
                ((TextView) find(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "menu":
                // substring(5) skips "menu " so a title with spaces reaches clickLabel whole, not
                // cut at the third word.
                clickLabel(command.substring(5).trim());
                break;
            case "back":
                // A shown dialog takes the back key first, as on a device.
                if (root() != current().getWindow().getDecorView()) {
                    ShadowDialog.getLatestDialog().onBackPressed();
                } else {
                    current().onBackPressed();
                }
                break;
            case "open":
                // The link is limited to this package and to BROWSABLE filters, so only screens of
                // the app that accept links from a browser are candidates.
                Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(parts[1]))
                        .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(current().getPackageName());
                ResolveInfo target = current().getPackageManager().resolveActivity(link, 0);
                if (target == null) {
                    System.out.println("No screen of the app opens " + parts[1]);
                    return true;
                }
                launch(link.setClassName(current(), target.activityInfo.name));
                break;
            case "nfc":
                // substring(4) skips "nfc" so text with spaces reaches the tag whole.
                nfc(command.substring(4).trim());
                break;
            case "push":
                push(parts[1]);
                break;
            case "scroll":
                ((androidx.recyclerview.widget.RecyclerView) find(parts[1])).scrollToPosition(Integer.parseInt(parts[2]));
                break;
            case "select":
                ((android.widget.AdapterView<?>) find(parts[1])).setSelection(Integer.parseInt(parts[2]));
                break;
            case "shot":
                shot(parts[1]);
                // A screenshot changes nothing on screen, so it returns without settling or
                // printing.
                return true;
            default:
                System.out.println("Commands: tree, click <id>, longclick <id>, touch <id> <x> <y>, type <id> <text>, menu <title>, scroll <list id> <position>, select <spinner id> <position>, back, open <link>, nfc <uri or text>, push <key=value,...>, shot <file.png>, quit; an id may be <id>#<n>");
                return true;
        }
        settle();
        printScreen();
        return true;
    }

    private Activity current() {
        return stack.peek().get();
    }

    /**
     * Stops the current top before starting the next activity, as a device does when a screen
     * opens over another. If start leaves the stack empty, because a hand-over chain ended with
     * nothing below, there is nothing to settle.
     */
    private void launch(Intent intent) throws Exception {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        start(intent);
        if (stack.isEmpty()) {
            System.out.println("The last activity finished.");
            return;
        }
        settle();
    }

    /** Creates the activity; one that finishes in onCreate (a hand-over) is, as on a device, never started. */
    private void start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing()) {
            // Only an activity that did not finish in onCreate goes on through start, postCreate,
            // resume and visible, so a hand-over's later lifecycle never runs.
            stack.push(controller.start().postCreate(null).resume().visible());
            return;
        }
        System.out.println("-> " + type.getName() + " handed over");
        controller.destroy();
        // The hand-over's started intent is followed recursively, so a chain of hand-overs ends at
        // the first activity that stays. If it started nothing, the activity below is brought back
        // with restart and resume, having been stopped by launch.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            start(next);
        } else if (!stack.isEmpty()) {
            stack.peek().restart().resume();
        }
    }

    /**
     * Lets the main looper (its clock moving on with the wait, so delayed work runs) and background
     * work run until the screen holds still, following new activities.
     */
    private void settle() throws Exception {
        // All 40 rounds always run unless the last activity finishes, each moving the looper clock
        // 50 ms and then sleeping 50 ms of real time, so about 2 s of each. A round that launched
        // something skips its sleep and goes straight on, so the new screen is driven in turn.
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Robolectric hands the started intents back last first; a stack started at once (a task
            // stack) is launched in its order, so that its last screen is in front.
            Deque<Intent> started = new ArrayDeque<>();
            // Example: the top activity started A, then B. The shadow returns B, then A; pushing
            // each gives a deque iterated as A, B, so A is launched first and B ends on top.
            for (Intent next; (next = shadowOf(current()).getNextStartedActivity()) != null; ) {
                started.push(next);
            }
            boolean launched = false;
            for (Intent next : started) {
                // An intent without a component is not launched; of those, only a chooser is
                // reported, by the text it shares.
                if (next.getComponent() != null) {
                    launch(next);
                    launched = true;
                } else if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
                    Intent shared = next.getParcelableExtra(Intent.EXTRA_INTENT);
                    System.out.println("Shared: " + (shared == null ? "" : shared.getStringExtra(Intent.EXTRA_TEXT)));
                }
            }
            if (launched) {
                continue;
            }
            // Finished activities are destroyed from the top down, and each time the one below is
            // restarted and resumed, so several finishing together are all removed in one round.
            while (!stack.isEmpty() && current().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("The last activity finished.");
                    return;
                }
                stack.peek().restart().resume();
            }
            // The real sleep gives background threads time between looper rounds.
            Thread.sleep(50);
        }
        // A final idle without moving the clock runs whatever the last round posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The latest dialog counts only while it is showing; once it is dismissed the activity's own
     * decor view is used again.
     */
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    private View find(String idName) {
        String[] idAndNumber = idName.split("#", 2);
        // getIdentifier gives 0 for an unknown name, which is reported the same way as a missing
        // view. Without #n the first match of findViewById is used, which can be a hidden view;
        // with #n only visible views count, as in tree.
        int id = current().getResources().getIdentifier(idAndNumber[0], "id", current().getPackageName());
        View view = id == 0 ? null : idAndNumber.length == 1 ? root().findViewById(id)
                : nth(root(), id, new int[] {Integer.parseInt(idAndNumber[1])});
        if (view == null) {
            throw new IllegalArgumentException("No view with id " + idName + " on this screen");
        }
        return view;
    }

    /** The view with this id that tree prints as the n-th (from 1) of those with it; left[0] holds n. */
    private View nth(View view, int id, int[] left) {
        // A hidden view and all its children are skipped, just as print stops at a hidden view.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The count lives in the array so every level of the recursion lowers the same one, and
        // only on a match because of the short-circuit: with n = 2 the first match takes it to 1
        // and the second to 0 and is returned.
        if (view.getId() == id && --left[0] == 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = nth(((ViewGroup) view).getChildAt(i), id, left);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A finger's press and release at a point given as fractions of the view's width and height, on the
     * screen as drawn (views such as the arc place their touch areas while drawing).
     */
    private void touch(View view, String[] parts) {
        // Called for drawing the screen, which places the touch areas; the bitmap it returns is
        // dropped.
        drawn();
        float x = view.getWidth() * Float.parseFloat(parts[2]);
        float y = view.getHeight() * Float.parseFloat(parts[3]);
        // Down and up share one timestamp, and the looper is idled after each, so work posted by
        // the down runs before the up arrives.
        long time = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * What the system's NFC dispatch delivers for a tag holding this URI (or this text as a text/jaltero
     * record): NDEF_DISCOVERED with the record's data, the tag and its message, to the screen that takes it.
     */
    private void nfc(String content) throws Exception {
        // Content with "://" becomes a URI record and the intent carries it as data; anything else
        // becomes a text/jaltero MIME record and the intent carries that type, so a manifest
        // filter matches it either by data or by MIME type.
        boolean uri = content.contains("://");
        NdefRecord record = uri ? NdefRecord.createUri(content)
                : NdefRecord.createMime("text/jaltero", content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        NdefMessage message = new NdefMessage(record);
        Bundle ndef = new Bundle();
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        // The tag carries its NDEF message in its technology extras as well as in
        // EXTRA_NDEF_MESSAGES, so both ways of reading the message find it.
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {TagTechnology.NDEF}, new Bundle[] {ndef}, 0);
        Intent scan = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setPackage(current().getPackageName())
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, tag.getId())
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {message});
        if (uri) {
            scan.setData(android.net.Uri.parse(content));
        } else {
            scan.setType("text/jaltero");
        }
        // Resolution is limited to the app's package; when no screen matches, nothing is launched
        // and the screen stays as it was.
        ResolveInfo target = current().getPackageManager().resolveActivity(scan, 0);
        if (target == null) {
            System.out.println("No screen of the app takes the tag " + content);
            return;
        }
        launch(scan.setClassName(current(), target.activityInfo.name));
    }

    /** A message with this data (key=value,key=value), delivered to the manifest's messaging service as FCM does. */
    private void push(String data) throws Exception {
        // Each pair is split at its first '=', so a value may itself contain '='; a pair without
        // '=' gets an empty value. Example: "type=dialog,notification_id=7" gives type to dialog
        // and notification_id to 7. Only the word after push is read, so the data cannot contain
        // spaces.
        Bundle bundle = new Bundle();
        for (String pair : data.split(",")) {
            String[] keyAndValue = pair.split("=", 2);
            bundle.putString(keyAndValue[0], keyAndValue.length > 1 ? keyAndValue[1] : "");
        }
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(current().getPackageName());
        // The service class is found through the manifest's MESSAGING_EVENT filter; a new instance
        // is created, handed the message and destroyed for each push.
        ResolveInfo service = current().getPackageManager().resolveService(event, 0);
        @SuppressWarnings("unchecked")
        Class<? extends FirebaseMessagingService> type =
                (Class<? extends FirebaseMessagingService>) Class.forName(service.serviceInfo.name);
        ServiceController<? extends FirebaseMessagingService> controller = Robolectric.buildService(type, event).create();
        controller.get().onMessageReceived(new RemoteMessage(bundle));
        controller.destroy();
    }

    /**
     * Clicks what is shown with this text: the view itself, or the list row or the nearest parent
     * that takes the click; else the options-menu entry with this title (also one in the overflow).
     */
    private void clickLabel(String label) {
        // When no view shows the label, the options menu is built afresh on a RoboMenu through
        // onCreateOptionsMenu and onPrepareOptionsMenu, so entries kept in the overflow are found
        // too. If the menu has no entry with the title either, the view search's exception is
        // rethrown.
        View view;
        try {
            view = findByLabel(root(), label);
        } catch (IllegalArgumentException notShown) {
            android.view.Menu menu = new org.robolectric.fakes.RoboMenu(current());
            current().onCreateOptionsMenu(menu);
            current().onPrepareOptionsMenu(menu);
            for (int i = 0; i < menu.size(); i++) {
                if (label.contentEquals(menu.getItem(i).getTitle())) {
                    shadowOf(current()).clickMenuItem(menu.getItem(i).getItemId());
                    return;
                }
            }
            throw notShown;
        }
        // Walking upward, the first view with a click listener gets a plain click; a view whose
        // parent is an AdapterView gets an item click at its position instead, so list rows reach
        // the list's item listener. If neither is found, the labelled view itself is clicked.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** A toolbar action (or other view) shown with this text or described by it, as "menu" clicks it. */
    private View findByLabel(View view, String label) {
        // A hidden view itself is never matched, but its children are still searched. The first
        // match in depth-first order wins; a branch without one signals this by throwing, which
        // the loop catches in order to try the next child.
        if (view.getVisibility() == View.VISIBLE && (label.contentEquals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && label.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                try {
                    return findByLabel(((ViewGroup) view).getChildAt(i), label);
                } catch (IllegalArgumentException ignored) {
                    // not in this branch
                }
            }
        }
        throw new IllegalArgumentException("No view labelled " + label + " on this screen");
    }

    private void printScreen() {
        if (stack.isEmpty()) {
            return;
        }
        // A toast that came since the last screen is shown, as a device shows it over the screen.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("== " + current().getClass().getName());
        print(root(), "");
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Ids in the app's range have names; ids made in code (menu items, generated ids) have none.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // ids made in code have no name
            }
        }
        // A view's text is preferred; its content description is printed only for views without
        // text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private void shot(String file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the file.
            drawn().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    /** The screen (or the dialog over it) drawn, as the display shows it. */
    private Bitmap drawn() {
        View view = root();
        // Each side is at least 1, because createBitmap rejects a zero size, as a view that is not
        // laid out yet would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
