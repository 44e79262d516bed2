package android.core.support.ads.model;

/**
 * An ad as a closing listener receives it.
 */
public interface Ad {
}
