/*
 * Card container for native ads that both constructors style the same way: a touch-feedback
 * foreground taken from the theme, the ad background colour, light elevation, rounded corners,
 * compat padding and a 60 dp minimum height. addCenteredChild adds content at full width, centred,
 * with small vertical margins.
 */
package android.core.support.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.core.support.ads.R;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

public class FbCardView extends CardView {
    public FbCardView(final Context context) {
        super(context);
        this.setupCard();
    }

    public FbCardView(final Context context, final AttributeSet set) {
        super(context, set);
        this.setupCard();
    }

    /**
     * Rounds to the nearest pixel; 1 dp at density 1.5 gives 1.5 + 0.5 = 2 px.
     */
    private int dpToPx(final float dp) {
        return (int)(dp * this.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setupCard() {
        final TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute to its resource, then reads the drawable back from that
        // resource to use as the touch-feedback foreground.
        this.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        final TypedArray typedArray = this.getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, new int[] { android.R.attr.selectableItemBackground });
        this.setForeground(typedArray.getDrawable(0));
        typedArray.recycle();
        this.setCardBackgroundColor(this.getResources().getColor(R.color.ad_native_background));
        this.setCardElevation(this.dpToPx(1.0f));
        this.setMaxCardElevation(this.dpToPx(3.0f));
        this.setRadius(this.dpToPx(4.0f));
        // Compat padding makes CardView reserve room for its shadow on every API level.
        this.setUseCompatPadding(true);
        // 4 dp left and right, 1 dp top and bottom.
        this.setContentPadding(this.dpToPx(4.0f), this.dpToPx(1.0f), this.dpToPx(4.0f), this.dpToPx(1.0f));
        this.setMinimumHeight(this.dpToPx(60.0f));
    }

    public void addCenteredChild(final View view) {
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = this.dpToPx(2.0f);
        layoutParams.bottomMargin = this.dpToPx(2.0f);
        layoutParams.gravity = Gravity.CENTER;
        this.addView(view, layoutParams);
    }
}
