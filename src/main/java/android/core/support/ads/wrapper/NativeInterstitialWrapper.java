package android.core.support.ads.wrapper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.core.support.ads.Ad;
import android.core.support.ads.AdManager;
import android.core.support.ads.base.AdLoadListener;
import android.widget.FrameLayout;

/**
 * A Facebook native ad in the interstitial slot: shown full screen over the activity in front, closed with back.
 */
public class NativeInterstitialWrapper extends FacebookNativeWrapper {
    private AdLoadListener loadListener;

    public NativeInterstitialWrapper(Ad config) {
        super(config);
    }

    /** The loader's listener, which hears of the close. */
    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void show() {
        Activity activity = AdManager.getInstance().getActivityTracker().getResumedActivity();
        FrameLayout frame = new FrameLayout(activity);
        bindTo(frame);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(frame);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                loadListener.onClosed(NativeInterstitialWrapper.this);
            }
        });
        dialog.show();
        loadListener.onImpression(this);
    }
}
