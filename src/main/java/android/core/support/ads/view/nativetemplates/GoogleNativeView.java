/*
 * A FrameLayout that inflates a native-ad layout chosen by an XML attribute, looks up that
 * layout's child views in onFinishInflate, and fills them from a UnifiedNativeAd. setNativeAd and
 * setStyles both work through those cached child references, so they can only run after inflation
 * has finished. setNativeAd decides which third-line text and which second-line widget to show
 * from the ad's store, advertiser and star rating. It registers each shown view with the
 * UnifiedNativeAdView and binds the ad last. setStyles keeps a style object and overrides only the
 * attributes that it sets to a non-zero or non-null value.
 */
package android.core.support.ads.view.nativetemplates;

import android.content.Context;
import android.content.res.TypedArray;
import android.core.support.ads.R;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixvibex.translate.StringDecoder;

public class GoogleNativeView extends FrameLayout {
    /**
     * Returned by getTemplateTypeName when the inflated layout is the native template; the next
     * constant plays the same part for the banner layout.
     */
    private static final String nativeTemplateName = StringDecoder.decode("");
    private static final String bannerTemplateName = StringDecoder.decode("");

    private UnifiedNativeAdView nativeAdView;
    private TextView primaryText;
    private TextView secondaryText;
    private LinearLayout bodyContainer;
    private RatingBar ratingBar;
    private TextView tertiaryText;
    private LinearLayout thirdLine;
    private Button ctaButton;
    private ImageView iconView;
    private MediaView mediaView;
    private LinearLayout headlineContainer;
    private LinearLayout backgroundContainer;
    private NativeTemplateStyle styles;

    /**
     * Layout resource id that was inflated, compared against the two known layouts in
     * getTemplateTypeName.
     */
    private int templateType;

    /**
     * The only constructor takes an AttributeSet, so the view is built from XML, where the
     * template type attribute can be set.
     */
    public GoogleNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.GoogleNativeView, 0, 0);

        try {
            // If the XML gives no gnt_template_type, the native layout admob_unified_native_ad is
            // used.
            templateType = attributes.getResourceId(R.styleable.GoogleNativeView_gnt_template_type, R.layout.admob_unified_native_ad);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading the attribute
            // throws.
            attributes.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(""));
        // The chosen layout is attached with this view as its root, so findViewById in
        // onFinishInflate searches its children.
        inflater.inflate(templateType, this);
    }

    private boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * True only when both store and advertiser are non-null and non-empty.
     */
    private boolean hasStoreAndAdvertiser(UnifiedNativeAd nativeAd) {
        String store;
        String advertiser;

        store = nativeAd.getStore();
        advertiser = nativeAd.getAdvertiser();

        if (isNullOrEmpty(advertiser) || isNullOrEmpty(store)) {
            return false;
        }

        return true;
    }

    /**
     * True when the store is non-empty and the advertiser is null or empty. Together with the next
     * method and the one above, this sorts an ad into exactly one of four store/advertiser cases.
     */
    private boolean isStoreOnly(UnifiedNativeAd nativeAd) {
        String store;
        String advertiser;

        store = nativeAd.getStore();
        advertiser = nativeAd.getAdvertiser();

        if (isNullOrEmpty(store) || !isNullOrEmpty(advertiser)) {
            return false;
        }

        return true;
    }

    /**
     * Mirror of isStoreOnly: the advertiser is non-empty and the store is null or empty.
     */
    private boolean isAdvertiserOnly(UnifiedNativeAd nativeAd) {
        String store;
        String advertiser;

        store = nativeAd.getStore();
        advertiser = nativeAd.getAdvertiser();

        if (!isNullOrEmpty(advertiser) && isNullOrEmpty(store)) {
            return true;
        }

        return false;
    }

    public UnifiedNativeAdView getNativeAdView() {
        return nativeAdView;
    }

    /**
     * Compares resource ids, so any other layout passed through the attribute yields an empty
     * string.
     */
    public String getTemplateTypeName() {
        if (templateType == R.layout.admob_unified_native_ad) {
            return nativeTemplateName;
        } else if (templateType == R.layout.admob_unified_banner_ad) {
            return bannerTemplateName;
        } else {
            return "";
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup returns null if the inflated layout lacks that id. rating_bar must exist,
        // because it is dereferenced on the next lines.
        nativeAdView = findViewById(R.id.native_ad_view);
        primaryText = findViewById(R.id.primary);
        secondaryText = findViewById(R.id.secondary);
        bodyContainer = findViewById(R.id.body);
        ratingBar = findViewById(R.id.rating_bar);
        // Disabled so the bar only displays the ad's rating and cannot be changed by touch.
        ratingBar.setEnabled(false);
        tertiaryText = findViewById(R.id.tertiary);
        thirdLine = findViewById(R.id.third_line);
        ctaButton = findViewById(R.id.cta);
        iconView = findViewById(R.id.icon);
        mediaView = findViewById(R.id.media_view);
        headlineContainer = findViewById(R.id.headline);
        backgroundContainer = findViewById(R.id.background);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // All ad assets are read once up front. store is then overwritten below to hold the text
        // for the third line.
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String cta = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        // Asset views are registered with the ad view before setNativeAd on the last line binds
        // the ad.
        nativeAdView.setCallToActionView(ctaButton);
        nativeAdView.setHeadlineView(headlineContainer);
        if(nativeAdView != null) {
            nativeAdView.setMediaView(mediaView);
        }

        // Four cases. Store only: the store text is shown and registered as the store view.
        // Advertiser only, or both present: the advertiser text is shown and registered as the
        // advertiser view, and the second line is cut to one line. Neither: the third line is
        // hidden and the second line gets three lines. For example, store "Play" with an empty
        // advertiser takes the first branch, while both present shows the advertiser.
        if (isStoreOnly(nativeAd)) {
            nativeAdView.setStoreView(tertiaryText);
            thirdLine.setVisibility(View.VISIBLE);
        } else if (isAdvertiserOnly(nativeAd)) {
            nativeAdView.setAdvertiserView(tertiaryText);
            thirdLine.setVisibility(View.VISIBLE);
            secondaryText.setLines(1);
            // The advertiser takes the store's place as the text shown on the third line.
            store = advertiser;
        } else if (hasStoreAndAdvertiser(nativeAd)) {
            nativeAdView.setAdvertiserView(tertiaryText);
            thirdLine.setVisibility(View.VISIBLE);
            secondaryText.setLines(1);
            store = advertiser;
        } else {
            thirdLine.setVisibility(View.GONE);
            secondaryText.setLines(3);
            store = "";
        }

        primaryText.setText(headline);
        // Shows the store, the advertiser, or "" depending on the branch taken above.
        tertiaryText.setText(store);
        ctaButton.setText(cta);

        // A positive rating replaces the body. For example, 4.5 shows the bar at 4.5 of 5 and
        // hides the body, so the body is never registered. A null or 0.0 rating shows the body
        // text instead.
        if (starRating != null && starRating > 0) {
            secondaryText.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setMax(5);
            ratingBar.setRating(starRating.floatValue());
            nativeAdView.setStarRatingView(ratingBar);
        } else {
            secondaryText.setText(body);
            secondaryText.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);
            nativeAdView.setBodyView(secondaryText);
        }

        // With no icon asset the icon view is removed from layout rather than left empty.
        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(GONE);
        }

        // Bound after every asset view is registered, so the ad view knows which views carry which
        // assets.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * styles must be non-null, because applyStyles dereferences it straight away. Each call
     * overwrites the previous style object.
     */
    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        applyStyles();
    }

    private void applyStyles() {
        // 0 means no background resource. When set, the resource goes on the outer container and
        // on all three text views.
        int bgColorResId = styles.getBackgroundResource();
        if (bgColorResId != 0) {
            backgroundContainer.setBackgroundResource(bgColorResId);
            primaryText.setBackgroundResource(bgColorResId);
            secondaryText.setBackgroundResource(bgColorResId);
            tertiaryText.setBackgroundResource(bgColorResId);
        }

        Typeface primaryTextTypeface = styles.getPrimaryTextTypeface();
        if (primaryTextTypeface != null) {
            primaryText.setTypeface(primaryTextTypeface);
        }
        Typeface secondaryTextTypeface = styles.getSecondaryTextTypeface();
        if (secondaryTextTypeface != null) {
            secondaryText.setTypeface(secondaryTextTypeface);
        }
        Typeface tertiaryTextTypeface = styles.getTertiaryTextTypeface();
        if (tertiaryTextTypeface != null) {
            tertiaryText.setTypeface(tertiaryTextTypeface);
        }
        Typeface ctaTypeface = styles.getCallToActionTypeface();
        if (ctaTypeface != null) {
            ctaButton.setTypeface(ctaTypeface);
        }

        // A color of 0 counts as unset, so fully transparent black (0x00000000) can never be
        // applied through the style.
        int primaryTextColor = styles.getPrimaryTextColor();
        if (primaryTextColor != 0) {
            primaryText.setTextColor(primaryTextColor);
        }
        int secondaryTextColor = styles.getSecondaryTextColor();
        if (secondaryTextColor != 0) {
            secondaryText.setTextColor(secondaryTextColor);
        }
        int tertiaryTextColor = styles.getTertiaryTextColor();
        if (tertiaryTextColor != 0) {
            tertiaryText.setTextColor(tertiaryTextColor);
        }
        int ctaTextColor = styles.getCallToActionTextColor();
        if (ctaTextColor != 0) {
            ctaButton.setTextColor(ctaTextColor);
        }

        // Sizes of 0 or less are skipped. TextView.setTextSize(float) reads the value in scaled
        // pixels.
        float ctaTextSize = styles.getCallToActionTextSize();
        if (ctaTextSize > 0) {
            ctaButton.setTextSize(ctaTextSize);
        }
        float primaryTextSize = styles.getPrimaryTextSize();
        if (primaryTextSize > 0) {
            primaryText.setTextSize(primaryTextSize);
        }
        float secondaryTextSize = styles.getSecondaryTextSize();
        if (secondaryTextSize > 0) {
            secondaryText.setTextSize(secondaryTextSize);
        }
        float tertiaryTextSize = styles.getTertiaryTextSize();
        if (tertiaryTextSize > 0) {
            tertiaryText.setTextSize(tertiaryTextSize);
        }

        ColorDrawable ctaColorDrawable = styles.getCallToActionBackground();
        if (ctaColorDrawable != null) {
            ctaButton.setBackground(ctaColorDrawable);
        }
        // Applied after the shared background resource, so a per-text ColorDrawable overrides it
        // for that text view.
        ColorDrawable primaryTextBg = styles.getPrimaryTextBackground();
        if (primaryTextBg != null) {
            primaryText.setBackground(primaryTextBg);
        }

        ColorDrawable secondaryTextBg = styles.getSecondaryTextBackground();
        if (secondaryTextBg != null) {
            secondaryText.setBackground(secondaryTextBg);
        }
        ColorDrawable tertiaryTextBg = styles.getTertiaryTextBackground();
        if (tertiaryTextBg != null) {
            tertiaryText.setBackground(tertiaryTextBg);
        }

        // Redraws for color and typeface changes and remeasures, since text sizes may have
        // changed.
        invalidate();
        requestLayout();
    }
}
