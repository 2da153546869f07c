package com.baidu.location.indoor;

/**
 * Stand-in for the Baidu location SDK's map-matching candidate: a floor-graph edge (start, end)
 * a fix may be snapped to, the fix's projection onto it, its distance and its weight.
 */
public class MatchCandidate {

    public GeoPoint projection;
    public GeoPoint start;
    public GeoPoint end;
    public double distance;
    public double weight;

    public int startIndex() {
        return start.nodeIndex;
    }

    public int endIndex() {
        return end.nodeIndex;
    }
}
