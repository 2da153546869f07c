package com.baidu.location.indoor;

/**
 * Stand-in for the Baidu location SDK's indoor map point, as IndoorPositioner uses it: a
 * position in degrees, its node index in the floor graph, and the edge (two node indexes) it was
 * projected onto; an edge end left at Integer.MAX_VALUE means "on no edge".
 */
public class GeoPoint {

    public double latitude;
    public double longitude;
    public int nodeIndex = Integer.MAX_VALUE;
    public int edgeStart = Integer.MAX_VALUE;
    public int edgeEnd = Integer.MAX_VALUE;

    /** Straight-line distance in coordinate units (degrees), the unit the matcher's limits use. */
    public double distanceTo(GeoPoint other) {
        double dLat = latitude - other.latitude;
        double dLon = longitude - other.longitude;
        return Math.sqrt(dLat * dLat + dLon * dLon);
    }

    /** Length of the point taken as a vector from the origin (used for differences of points). */
    public double length() {
        return Math.sqrt(latitude * latitude + longitude * longitude);
    }
}
