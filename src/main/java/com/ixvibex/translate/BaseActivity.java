/*
 * Base activity that TextActivity extends. On creation it clears ad type 5 and then requests a
 * rewarded video. Back presses and the toolbar home button both leave through onExit and finish,
 * with a rewarded video shown first when ads are on.
 */
package com.ixvibex.translate;

import android.core.support.ads.AdManager;
import android.core.support.ads.listener.AdListener;
import android.core.support.ads.model.Ad;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    protected void initAds() {
        AdManager.getInstance().showRewardedVideo(this);
        AdManager.getInstance().clearAdType(5);
    }

    @Override
    public void onBackPressed() {
        // With ads off the activity exits at once; otherwise exit waits for the rewarded video's
        // onAdClosed callback, so the activity stays open until that callback fires.
        if (!AdSwitch.isAdEnabled()) {
            onExit();
            finish();
            return;
        }
        AdManager.getInstance().showRewardedVideoOnActivity(this, new AdListener() {
            @Override
            public void onAdClosed(Ad ad) {
                onExit();
                finish();
            }
        });
    }

    /**
     * Hook that runs just before finish on both back paths; it is empty here so subclasses can
     * override it.
     */
    protected void onExit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.getInstance().clearAdType(5);
        initAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled by showHomeButton is handled as a back press; every item returns
        // true, so none is passed on to other handlers.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void showHomeButton() {
        // Needs the theme to provide an action bar, because getSupportActionBar is used without a
        // null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
