/*
 * Holds one ad unit from the settings as an unchanging value: a placement id, a network number and
 * a format number. Equality and hash both use all three fields, so equal units match as keys in
 * hash-based collections.
 */
package android.core.support.ads;

/**
 * An ad placement of the settings: the network's placement id, the ad network (1..7) and the format slot (1..6).
 */
public class Ad {
    private final String placementId;
    private final int network;
    private final int format;

    public Ad(String placementId, int network, int format) {
        this.placementId = placementId;
        this.network = network;
        this.format = format;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getNetwork() {
        return network;
    }

    public int getFormat() {
        return format;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Ad)) return false;
        Ad other = (Ad) o;
        // Two units are equal only when all three fields match. The int fields are checked before
        // the string.
        return network == other.network && format == other.format && placementId.equals(other.placementId);
    }

    @Override
    public int hashCode() {
        // Mixes the three fields with the multiplier 31, so equal units always give equal hashes.
        return (placementId.hashCode() * 31 + network) * 31 + format;
    }

    @Override
    public String toString() {
        return "Ad{" + placementId + ", network=" + network + ", format=" + format + "}";
    }
}
