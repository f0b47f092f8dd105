/*
 * Drives the ad list screen under Robolectric against feeds written to temporary files. It checks
 * paging, reload, row taps, the watchdog log and the error dialogs. Each test points AdcController
 * at its feed through the talterel.feed property and opens the screen with launch(). It then taps
 * or clicks, idling the main looper so posted work runs before it asserts. Each ad's fields carry
 * its number, so texts such as "App 1" show which ad a row holds.
 */
package net.talterel.demo.customize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jp.pridabex.catroom.R;

import net.talterel.sdk.AdcController;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class TalterelCustomizeDemoViewListActivityTest {
    /**
     * Holds the feed files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearSettings() {
        // System properties live as long as the JVM, so both settings are cleared to keep one
        // test's feed or timeout out of the next.
        System.clearProperty("talterel.feed");
        System.clearProperty("talterel.timeout");
    }

    /** Starts the manifest's launcher activity with its launch intent, as Android does. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The activity is found from the manifest's launch intent, so the tests follow whichever
        // activity the manifest makes the launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume; idling the main looper then
        // lets work posted during those steps finish before the caller looks.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Writes a feed of count ads, every second one installed, and points the SDK at it. */
    private void feed(int count) throws Exception {
        List<String> lines = new ArrayList<String>();
        for (int i = 1; i <= count; i++) {
            lines.add("app" + i + "\tart" + i + "\tm" + i + "\tApp " + i + "\tAbout " + i + "\tmarket://details?id=app" + i + "\t" + (i % 2 == 0));
        }
        File file = folder.newFile();
        // Each call writes a new file and repoints the property, so a later feed(3) changes the
        // feed while the SDK keeps the list it already holds.
        Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        System.setProperty("talterel.feed", file.getPath());
    }

    private static void networkDown() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a disconnected Wi-Fi network, which makes AdcController's reachability check
        // fail in setActivity and in requestDataList.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    /** The row at position, scrolled into view first when it is off screen, as a person would. */
    private static View row(ListView list, int position) {
        // Only the visible rows exist as children; setSelection scrolls to the position, and
        // idling the looper lets that layout pass run.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Child indexes count from the first visible position; for example, first visible 3 and
        // position 5 give child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tap(ListView list, int position) {
        // Goes through the list's own item click, so its listener gets the same view, position and
        // id as a real tap would.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String footerText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.talterel_list_view_FooterTextView)).getText().toString();
    }

    private static String footerPattern(int count) {
        // The {0} in the footer string is replaced by count; for example, count 7 gives the text
        // with 7 in it.
        return string(R.string.talterel_list_view_footer_text_view).replace("{0}", "" + count);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int image(View row) {
        // Gives the drawable resource id the image was set from, so the tapped and untapped
        // install images can be told apart.
        return shadowOf(((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
    }

    /** The message of the dialog on screen, which is then dismissed. */
    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails if no dialog is showing; dismissing it means a later call in the same test passes
        // only if a new dialog appeared.
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        return shadowOf(dialog).getMessage().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void opensTheFirstPageAndReopensTheHeldList() throws Exception {
        feed(7);
        Activity activity = launch().get();
        ListView list = activity.findViewById(android.R.id.list);

        assertEquals("Back", ((TextView) activity.findViewById(R.id.backBtn)).getText().toString());
        assertEquals("Reload", ((TextView) activity.findViewById(R.id.reloadBtn)).getText().toString());
        // Seven ads but one page of five, plus the header and footer rows.
        assertEquals(5 + 2, list.getCount());
        // Child 0 is the header, so child 1 is the first ad.
        View row = list.getChildAt(1);
        assertEquals("App 1", text(row, R.id.talterel_list_view_appName));
        assertEquals("About 1", text(row, R.id.talterel_list_view_description));
        assertEquals(R.drawable.talterel_install_button, image(row));
        // The footer shows the feed's total of 7, not the 5 loaded.
        assertEquals(footerPattern(7), footerText(activity));

        // The SDK's list lasts across launches within a test, and the second screen shows the same
        // five ads; row() scrolls first if position 5 is off screen.
        ListView again = launch().get().findViewById(android.R.id.list);
        assertEquals(5 + 2, again.getCount());
        assertEquals("App 5", text(row(again, 5), R.id.talterel_list_view_appName));
    }

    @Test
    public void showsTheNoDataTextWhenNoNextPageRemains() throws Exception {
        feed(3);
        assertEquals(footerPattern(3), footerText(launch().get()));

        // Three ads fit one page, so no next page remains after the first load; the reopened
        // screen, starting from the held list, shows the no-data text.
        Activity reopened = launch().get();
        assertEquals(string(R.string.talterel_list_view_footer_text_view_no_data), footerText(reopened));
    }

    @Test
    public void closesWithoutTheSdkSetUp() throws Exception {
        // Clears the SDK's static instance that the application set up, so the screen opens as if
        // setup never ran and is expected to finish.
        java.lang.reflect.Field instance = AdcController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        assertTrue(launch().get().isFinishing());
    }

    @Test
    public void networkDownAtOpenShowsADialogWhoseOkCloses() throws Exception {
        feed(7);
        // The network is down before launch, so the check at opening fails and the init message is
        // shown, not the general network one.
        networkDown();
        Activity activity = launch().get();

        assertEquals(string(R.string.talterel_list_view_error_dialog_msg_init_network), dialogMessage());
        assertFalse(activity.isFinishing());
        // Pressing OK and idling the looper lets the click handler run and finish the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backButtonCloses() throws Exception {
        feed(7);
        Activity activity = launch().get();

        // performClick runs the listener at once, so no looper idle is needed before the finishing
        // check.
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reloadButtonLoadsTheFeedAgain() throws Exception {
        checkReload(false);
    }

    @Test
    public void headerTapLoadsTheFeedAgain() throws Exception {
        checkReload(true);
    }

    private void checkReload(boolean header) throws Exception {
        feed(7);
        Activity activity = launch().get();
        ListView list = activity.findViewById(android.R.id.list);
        // Loads the second page first, so the reload must drop the held rows: without a reset the
        // next read would start at min(7, 3) = 3, add nothing and leave 9 rows.
        tap(list, list.getCount() - 1);
        assertEquals(7 + 2, list.getCount());

        feed(3);
        if (header) {
            // Position 0 is the header row.
            tap(list, 0);
        } else {
            activity.findViewById(R.id.reloadBtn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3 + 2, list.getCount());
        assertEquals("App 1", text(row(list, 1), R.id.talterel_list_view_appName));
        assertEquals(footerPattern(3), footerText(activity));
    }

    @Test
    public void footerTapAppendsTheNextPageThenShowsTheNoDataText() throws Exception {
        feed(7);
        Activity activity = launch().get();
        ListView list = activity.findViewById(android.R.id.list);

        // Tapping the footer loads ads 6 and 7, from index 5 to min(10, 7), giving 7 + 2 rows; the
        // progress bar is hidden again once the request ends.
        tap(list, list.getCount() - 1);
        assertEquals(7 + 2, list.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.talterel_list_view_footer_progressbar).getVisibility());
        assertEquals(footerPattern(7), footerText(activity));

        // A second tap finds no next page: the row count stays at 9 and the footer switches to the
        // no-data text.
        tap(list, list.getCount() - 1);
        assertEquals(7 + 2, list.getCount());
        assertEquals(string(R.string.talterel_list_view_footer_text_view_no_data), footerText(activity));
    }

    @Test
    public void rowTapMarksTheRowAndOpensItsLink() throws Exception {
        feed(7);
        Activity activity = launch().get();
        ListView list = activity.findViewById(android.R.id.list);

        // Ad 1 is not installed (odd number), so its link opens as given.
        tap(list, 1);
        assertEquals(R.drawable.talterel_install_button_tapped, image(row(list, 1)));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=app1", opened.getDataString());

        // Ad 2 is installed, so the opened URL is the installed-list page with its article, app
        // and market ids and the install's euid added; only the newest tapped row keeps the tapped
        // image.
        tap(list, 2);
        assertEquals(R.drawable.talterel_install_button, image(row(list, 1)));
        assertEquals(R.drawable.talterel_install_button_tapped, image(row(list, 2)));
        String url = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(url, url.matches("http://localhost:8080/installed_list\\?articleId=art2&appId=app2&marketId=m2&euid=[-0-9a-f]{36}"));

        // Position 5 is the last ad; the check on the last visible position shows that the list
        // scrolled to its end, footer included.
        tap(list, 5);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        assertEquals(R.drawable.talterel_install_button_tapped, image(row(list, 5)));
    }

    @Test
    public void watchdogStopsInFrontAndStartsOnPause() throws Exception {
        feed(7);
        ActivityController<? extends Activity> controller = launch();
        // AdcConversionSendWatchdog logs each start and stop under its class name; after launch
        // the last entry is stop, pausing starts it, and resuming stops it again.
        assertEquals("stop", lastWatchdogLog());

        controller.pause();
        assertEquals("start", lastWatchdogLog());
        controller.resume();
        assertEquals("stop", lastWatchdogLog());
    }

    private static String lastWatchdogLog() {
        // Throws if nothing was logged under the tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdcConversionSendWatchdog");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void failedRequestsShowTheNetworkMessage() throws Exception {
        String network = string(R.string.talterel_list_view_error_dialog_msg_network);

        // A missing file makes the feed read throw an IOException, which reaches the listener as a
        // request error.
        System.setProperty("talterel.feed", new File(folder.getRoot(), "missing.tsv").getPath());
        launch();
        assertEquals(network, dialogMessage());

        // Nothing ever accepts on this loopback socket and nothing is sent, so the 200 ms read
        // timeout fires with a SocketTimeoutException; both failures give the same network
        // message.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("talterel.feed", "http://localhost:" + silent.getLocalPort() + "/feed");
            System.setProperty("talterel.timeout", "200");
            launch();
            assertEquals(network, dialogMessage());
        }

        // The network drops after opening, so the reload's request fails its reachability check
        // and shows the network message too.
        feed(7);
        Activity activity = launch().get();
        networkDown();
        activity.findViewById(R.id.reloadBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(network, dialogMessage());
    }
}
