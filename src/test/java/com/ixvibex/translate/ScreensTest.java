/*
 * Drives the app's screens through clicks and back presses and checks each move by the next intent
 * the shadow activity recorded. It covers the drawer and back button, the share and feedback
 * choosers, and settings with its version text and links. It also covers the translator's result
 * coming back to the home screen, ResultActivity's exit dialog, and the rating prompt after enough
 * resumes.
 */
package com.ixvibex.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Each call takes one intent off the shadow's queue, so calls must follow the order in which
     * the intents were started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void backClosesTheDrawerThenOpensTheResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer counts as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // Sixty 16 ms frames, about one second, drive the closing animation, with computeScroll
        // advancing the drawer's settling on each frame.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // With the drawer closed, back starts ResultActivity and finishes MainActivity instead of
        // staying.
        main.onBackPressed();
        Intent result = next(main);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareAndFeedbackOpenChoosers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_share));
        assertEquals(Intent.ACTION_CHOOSER, next(main).getAction());
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_feedback));
        assertEquals(Intent.ACTION_CHOOSER, next(main).getAction());
    }

    @Test
    public void fabOpensSettingsWhichShowTheVersionAndContactUs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        Intent settings = next(main);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        TextView version = activity.findViewById(R.id.tv_1);
        assertEquals("1.0", version.getText().toString());
        ViewGroup page = (ViewGroup) version.getParent();
        // The links are found by position under the version text's parent: index 1 opens a chooser
        // and index 2 the privacy URL, so reordering that layout breaks this test.
        page.getChildAt(1).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(activity).getAction());
        page.getChildAt(2).performClick();
        assertEquals(SettingActivity.privacyPolicyUrl, next(activity).getDataString());
    }

    @Test
    public void homeContentOpensTheTranslatorAndTakesItsResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.open_text).performClick();
        Intent text = next(main);
        assertEquals(TextActivity.class.getName(), text.getComponent().getClassName());

        // receiveResult delivers RESULT_OK with EXTRA_TEXT to MainActivity under the request code
        // it used to start TextActivity, and last_text then shows the text.
        shadowOf(main).receiveResult(text, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_TEXT, "hola"));
        assertEquals("hola", ((TextView) main.findViewById(R.id.last_text)).getText().toString());
    }

    @Test
    public void resultCloseLeadsToTheExitDialog() {
        Intent fromMain = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, fromMain).setup().get();
        result.findViewById(R.id.bt1).performClick();
        // Idling commits the dialog fragment's transaction; the dialog fragment must then be the
        // first fragment, at index 0.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) result.getSupportFragmentManager().getFragments().get(0)).getDialog();
        dialog.findViewById(R.id.btn_open).performClick();
        assertEquals(MainActivity.class.getName(), next(result).getComponent().getClassName());
        assertTrue(result.isFinishing());

        // A new ResultActivity is built because the first one finished; the same intent brings the
        // same extra.
        result = Robolectric.buildActivity(ResultActivity.class, fromMain).setup().get();
        result.findViewById(R.id.bt1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ((DialogFragment) result.getSupportFragmentManager().getFragments().get(0)).getDialog();
        dialog.findViewById(R.id.exit).performClick();
        assertTrue(result.isFinishing());
        NotificationManager manager = (NotificationManager) result.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exit leaves an ongoing notification posted under id Integer.MAX_VALUE.
        Notification notification = shadowOf(manager).getNotification(Integer.MAX_VALUE);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void ratingIsAskedOnceWhenDue() {
        // setup() counts as the first resume, and the next pause and resume show nothing new. The
        // third resume shows an AlertDialog, compared by identity with the latest dialog before
        // it. After its negative button is pressed, a further resume shows no new dialog.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog before = ShadowDialog.getLatestDialog();
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() == before);
        controller.pause().resume();
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(before, rating);
        rating.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() == rating);
    }
}
