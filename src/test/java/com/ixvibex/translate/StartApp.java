/*
 * Starts the translation server on the port of translation_server_url, then builds at most two
 * activities in turn, beginning with the manifest's launcher intent. It prints every visible
 * TextView of each activity and then stops the server. Each screen gets up to 60 steps of 100 ms,
 * six seconds of looper time, to start the next activity, and the walk ends if none starts.
 */
package com.ixvibex.translate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;

import apertium.TranslationServer;

/**
 * Not a test: the app's start (see README). Opens the launcher activity of the manifest with the app's own
 * Application, as a user does, follows the screens it moves on to and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the translation server the app's setting points at
        HttpServer server = TranslationServer.start(new URL(app.getString(R.string.translation_server_url)).getPort());
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; screen < 2 && intent != null; screen++) {
            // The class comes from the intent's component name, so any activity it names can be
            // followed; asSubclass throws if that class is not an Activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
            print(activity.getWindow().getDecorView());
            intent = null;
            for (int step = 0; step < 60 && intent == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    private static void print(View view) {
        // Walks depth first and returns at any view that is not visible, so a hidden parent hides
        // its whole subtree; buttons and edit texts print too, being TextViews.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + view.getClass().getSimpleName() + " " + id + ": \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
