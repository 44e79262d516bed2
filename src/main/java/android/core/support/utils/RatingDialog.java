/*
 * The launch count is kept in private preferences and checked on each call. From the third call
 * on, an alert is shown until one of its buttons stores an answer. Either stored answer ends
 * prompting for good, and the positive button also opens the store page for this package.
 */
package android.core.support.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.core.support.ads.R;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user once for a rating, when the app has been opened often enough; the answer is kept.
 */
public class RatingDialog {
    /**
     * Calls 1 and 2 return early; the third call is the first that can show the dialog.
     */
    private static final int OPENS_BEFORE_ASKING = 3;

    public static void showIfNeeded(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("rating", Context.MODE_PRIVATE);
        // The count is saved before the checks, so it keeps growing on every call, even after an
        // answer.
        int opens = prefs.getInt("opens", 0) + 1;
        prefs.edit().putInt("opens", opens).apply();
        // Closing the dialog with back or an outside touch stores no answer, so the dialog appears
        // again on the next call.
        if (prefs.contains("answer") || opens < OPENS_BEFORE_ASKING) return;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rating_title)
                .setMessage(R.string.rating_message)
                .setPositiveButton(R.string.rating_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("answer", true).apply();
                        try {
                            // If no app handles the market scheme, startActivity throws
                            // ActivityNotFoundException. It is caught, and the answer stored just
                            // before still counts.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.rating_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("answer", false).apply();
                    }
                })
                .show();
    }
}
