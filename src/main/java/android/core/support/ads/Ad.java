package android.core.support.ads;

/**
 * An ad placement of the settings: the network's placement id, the ad network (1..7) and the format slot (1..6).
 */
public class Ad {
    private final String placementId;
    private final int adType;
    private final int priority;

    public Ad(String placementId, int adType, int priority) {
        this.placementId = placementId;
        this.adType = adType;
        this.priority = priority;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }

    /** The network, as the views read it from a loaded ad's source. */
    public int getType() {
        return adType;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Ad)) return false;
        Ad other = (Ad) o;
        return adType == other.adType && priority == other.priority && placementId.equals(other.placementId);
    }

    @Override
    public int hashCode() {
        return (placementId.hashCode() * 31 + adType) * 31 + priority;
    }

    @Override
    public String toString() {
        return "Ad{" + placementId + ", type=" + adType + ", format=" + priority + "}";
    }
}
