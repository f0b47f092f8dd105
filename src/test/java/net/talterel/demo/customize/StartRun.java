/*
 * Launches the app's launcher screen under Robolectric and prints its title. It then prints one
 * line for each list row, and a line for any dialog still showing.
 */
package net.talterel.demo.customize;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.talterel.demo.customize.activity.TalterelCustomizeDemoViewListActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** The start run (see README): launches the app as Android does and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    @Test
    public void start() throws Exception {
        Activity activity = TalterelCustomizeDemoViewListActivityTest.launch().get();
        System.out.println("== " + activity.getTitle() + (activity.isFinishing() ? " (closed)" : ""));
        // A screen that is already finishing is given no list, so no rows print for it.
        ListView list = activity.isFinishing() ? null : activity.findViewById(android.R.id.list);
        // Every row, the header and footer among them, also those scrolled off the small test screen.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            // Each view is taken from the adapter rather than from the list's children, so rows
            // outside the visible area still print.
            System.out.println(texts(list.getAdapter().getView(i, null, list), new StringBuilder()));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
    }

    /**
     * Walks the view tree depth first and joins the text of each TextView, buttons included, with
     * " | " in child order; a row with no text gives an empty line.
     */
    private static StringBuilder texts(View view, StringBuilder line) {
        if (view instanceof TextView) {
            line.append(line.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), line);
            }
        }
        return line;
    }
}
