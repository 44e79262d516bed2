/*
 * Dialog-like activity shown as a tip, counting its own displays in private SharedPreferences.
 * Once the stored count passes the configured threshold, it adds a 5-second SkipView countdown
 * that closes it when the countdown ends or the view is tapped. Each creation sends an analytics
 * event carrying the count. Every destruction sends a local broadcast with BROADCAST_ACTION so
 * listeners learn the tip is gone. Back is ignored for the first ten seconds.
 */
package android.core.support.ads.view;

import android.content.Context;
import android.content.Intent;
import android.core.support.ads.R;
import android.core.support.ads.helper.AdAnalytics;
import android.core.support.ads.helper.AdConfig;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvibex.translate.StringDecoder;

import java.util.HashMap;

public class IntAdTip extends AppCompatActivity {
    /**
     * Action of the local broadcast sent from onDestroy.
     */
    public static final String BROADCAST_ACTION = StringDecoder.decode("");
    private SkipView skipView;
    /**
     * Creation time that onBackPressed measures the ten-second window from.
     */
    private long startTime;

    /**
     * Number of earlier displays, 0 when nothing is stored yet.
     */
    private static int getShownCount(final Context context) {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).getInt(StringDecoder.decode(""), 0);
    }

    private void initSkipView() {
        this.skipView = this.findViewById(R.id.skipView);
        this.skipView.setDuration(5000L);
        this.skipView.setProgressColor(0xFF3F51B5);
        this.skipView.setProgressLightColor(0xFFFF4081);
        this.skipView.setText(StringDecoder.decode(""));
        this.skipView.setTextSize(12.0f);
        this.skipView.setTextColor(0xFFFF4081);
        this.skipView.setCountdownListener(new SkipView.CountdownListener() {
            @Override
            public void onCountdownFinished(final int progress, final boolean finished) {
                if (finished) {
                    IntAdTip.this.finish();
                }
            }
        });
        this.skipView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                IntAdTip.this.finish();
            }
        });
        this.skipView.setVisibility(View.VISIBLE);
        this.skipView.start();
    }

    /**
     * apply writes the new count in the background.
     */
    private static void setShownCount(final Context context, final int count) {
        context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit().putInt(StringDecoder.decode(""), count).apply();
    }

    public void onBackPressed() {
        // Back is ignored during the first ten seconds
        if (System.currentTimeMillis() - this.startTime > 10000L) {
            super.onBackPressed();
        }
    }

    /**
     * Any view bound to this handler closes the tip.
     */
    public void onClick(final View view) {
        this.finish();
    }

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Touches outside the window do not close it.
        this.setFinishOnTouchOutside(false);
        this.setContentView(R.layout.layout_intad_tip);
        // The window spans the full width; its height wraps the content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.startTime = System.currentTimeMillis();
        final int shownCount = getShownCount(this.getApplicationContext());
        // The test is strict: with a threshold of 2, showings with counts 0, 1 and 2 get no skip
        // view, and the fourth showing (count 3) does.
        if (shownCount > AdConfig.getInstance().getTipShowsBeforeSkip()) {
            this.initSkipView();
        }
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(StringDecoder.decode(""), shownCount + "");
        AdAnalytics.sendVersionedEvent(StringDecoder.decode(""), hashMap);
        // Stored after the event, so the event carries the count from before this showing.
        setShownCount(this.getApplicationContext(), shownCount + 1);
    }

    protected void onDestroy() {
        // Stops the countdown so its listener cannot call finish after destroy.
        if (this.skipView != null) {
            this.skipView.stop();
        }
        super.onDestroy();
        // Sent on every destroy, after the superclass has run.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(new Intent(IntAdTip.BROADCAST_ACTION));
    }

    protected void onPause() {
        // Turns off the transition animation when the tip leaves.
        this.overridePendingTransition(0, 0);
        super.onPause();
    }
}
