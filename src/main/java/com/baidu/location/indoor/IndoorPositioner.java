/*
 * Matches indoor location fixes to a per-floor graph of nodes and links read from a text file,
 * rewriting each fix's coordinates and its network location type in place. locate is the entry
 * point. For "wf" fixes, processLocation asks findCandidates for nearby edges and snaps to the
 * best one while the three-point track fills; once the track is full, correctLocation chooses
 * among graph routes built by shortestPath and findPaths, starting from the oldest queued point.
 * "dr" fixes are shifted by the last "wf" snap offset and fitted to the segment saved in state.
 * The singleton's fields carry this state between calls: the loaded graph, the current TrackPoint,
 * the track queue and the mode flags, and the building file is only read once buildingReady is
 * true.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;
import com.baidu.location.util.DataPaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Vector;

/**
 * Snaps indoor Wi-Fi and dead-reckoning fixes onto the walkway graph of the current floor.
 */
public final class IndoorPositioner {
	/**
	 * Node coordinates per floor name, keyed by the node index from type-0 records; every
	 * geometric lookup goes through floorPoints.get(currentFloor).
	 */
	public HashMap<String, HashMap<Integer, GeoPoint>> floorPoints = null;
	/**
	 * Adjacency per floor: each node index maps to its neighbours, stored in both directions,
	 * without duplicates and sorted ascending, so element 0 is the lowest-index neighbour that
	 * findCandidates takes for its node snap.
	 */
	public HashMap<String, HashMap<Integer, Vector<Integer>>> floorLinks = null;
	/**
	 * Closed node-index rings from type-2 records; holes below holds the type-3 rings, and
	 * isInsideLoop tests a fix against both.
	 */
	public HashMap<String, ArrayList<ArrayList<Integer>>> loops = null;
	public HashMap<String, ArrayList<ArrayList<Integer>>> holes = null;
	/**
	 * Copies of each "dr" fix since the latest "wf" fix; the list is replaced, not cleared, on
	 * each "wf" fix and is null until processLocation first handles one on a loaded floor.
	 */
	public ArrayList<BDLocation> drBuffer = null;
	/**
	 * The corrected "dr" location objects themselves, not copies, added only while drActive is
	 * set.
	 */
	public ArrayList<BDLocation> drFollowBuffer = null;
	/**
	 * The last three "wf" TrackPoints, oldest first; correctLocation matches routes starting from
	 * the oldest one.
	 */
	public TrackQueue trackQueue = null;
	/**
	 * Floor of the fix being processed; all per-floor lookups read it, so processLocation sets it
	 * before any of them on each call.
	 */
	public String currentFloor = null;
	/**
	 * Floor of the previous "wf" fix that reached the track logic; a change clears the track.
	 */
	public String lastFloor = null;
	/**
	 * When true, "dr" fixes are corrected; it is set once a "wf" fix is snapped to an edge, and
	 * cleared by floor changes, ring hits and weak candidate weights.
	 */
	public boolean drActive = false;
	/**
	 * True until the first "wf" fix; until then a change of building name does not trigger a load.
	 */
	public boolean awaitingFirstWifi = true;
	/**
	 * Set by markBuildingReady and reset when the building changes or the file fails to load;
	 * processLocation reads the file only when this is true and fileLoaded is false.
	 */
	public boolean buildingReady = false;
	public boolean fileLoaded = false;
	/**
	 * TrackPoint for the latest "wf" fix; "dr" correction reads its saved offset and its segment.
	 */
	public TrackPoint state = null;
	/**
	 * Set by findCandidates when it snaps to a node instead of an edge; reset at the start of each
	 * processLocation call.
	 */
	public boolean nearestOnly = false;
	public String lastBuilding = null;
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * object to threads that skip the lock.
	 */
	public static volatile IndoorPositioner instance;

	/**
	 * The graph maps and the track start empty; the dr buffers and state stay null until a "wf"
	 * fix is handled.
	 */
	public IndoorPositioner() {
		this.floorPoints = new HashMap();
		this.floorLinks = new HashMap();
		this.loops = new HashMap();
		this.holes = new HashMap();
		this.trackQueue = new TrackQueue();
	}

	/**
	 * Scores a candidate route for correctLocation: the distance from the raw fix to the route's
	 * last point, plus the pointPathDistance of each queued TrackPoint. A point that fits no
	 * segment adds Double.MAX_VALUE, which keeps that route from being picked over any route with
	 * a finite score.
	 */
	private double pathDistance(BDLocation paramBDLocation, ArrayList<GeoPoint> paramArrayList) {
		GeoPoint localGeoPoint1 = (GeoPoint) paramArrayList.get(paramArrayList.size() - 1);
		GeoPoint localGeoPoint2 = new GeoPoint();
		localGeoPoint2.latitude = paramBDLocation.getLatitude();
		localGeoPoint2.longitude = paramBDLocation.getLongitude();
		double d = localGeoPoint1.distanceTo(localGeoPoint2);
		Iterator localIterator = TrackQueue.getPoints(trackQueue).iterator();
		while (localIterator.hasNext())
			d += pointPathDistance((TrackPoint) localIterator.next(), paramArrayList);
		return (d);
	}

	/**
	 * Distance from a track point's raw position to a route, tried in this order: the
	 * perpendicular foot on the edge recorded on the route's first point, then the one on its last
	 * point, then the saved position for a corner point, and finally the nearest foot that falls
	 * inside any route segment. Routes of under two points, or with no foot inside a segment, give
	 * Double.MAX_VALUE.
	 */
	private double pointPathDistance(TrackPoint paramTrackPoint, ArrayList<GeoPoint> paramArrayList) {
		GeoPoint localGeoPoint1 = new GeoPoint();
		localGeoPoint1.latitude = TrackPoint.getLatitude(paramTrackPoint);
		localGeoPoint1.longitude = TrackPoint.getLongitude(paramTrackPoint);
		if (paramArrayList.size() < 2)
			return (Double.MAX_VALUE);
		GeoPoint localGeoPoint2 = (GeoPoint) paramArrayList.get(0);
		GeoPoint localGeoPoint3 = (GeoPoint) paramArrayList.get(-1 + paramArrayList.size());
		// 2147483647 is Integer.MAX_VALUE, which these checks treat as no edge recorded;
		// shortestPath stamps edge indices onto the candidate projections that open and close each
		// route.
		if ((localGeoPoint2.edgeStart != 2147483647) && (localGeoPoint2.edgeEnd != 2147483647)) {
			GeoPoint localGeoPoint7 = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer.valueOf(localGeoPoint2.edgeStart));
			GeoPoint localGeoPoint8 = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer.valueOf(localGeoPoint2.edgeEnd));
			GeoPoint localGeoPoint9 = projectPoint(localGeoPoint1, localGeoPoint7, localGeoPoint8);
			if (isBetween(localGeoPoint9, localGeoPoint7, localGeoPoint8))
				return (localGeoPoint1.distanceTo(localGeoPoint9));
		}
		if ((localGeoPoint3.edgeStart != 2147483647) && (localGeoPoint3.edgeEnd != 2147483647)) {
			GeoPoint localGeoPoint5 = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer.valueOf(localGeoPoint3.edgeStart));
			GeoPoint localGeoPoint6 = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer.valueOf(localGeoPoint3.edgeEnd));
			GeoPoint localGeoPoint7 = projectPoint(localGeoPoint1, localGeoPoint5, localGeoPoint6);
			if (isBetween(localGeoPoint7, localGeoPoint5, localGeoPoint6))
				return (localGeoPoint1.distanceTo(localGeoPoint7));
		}
		// A corner point was snapped onto a node, so its saved position is the reference instead
		// of a segment foot.
		if (TrackPoint.isOnCorner(paramTrackPoint)) {
			GeoPoint localGeoPoint4 = new GeoPoint();
			localGeoPoint4.latitude = TrackPoint.getSavedLatitude(paramTrackPoint);
			localGeoPoint4.longitude = TrackPoint.getSavedLongitude(paramTrackPoint);
			return (localGeoPoint1.distanceTo(localGeoPoint4));
		}
		double d = Double.MAX_VALUE;
		for (int i = 0;; ++i)
			if (i >= -1 + paramArrayList.size())
				return (d);
			else {
				GeoPoint localGeoPoint10 = (GeoPoint) paramArrayList.get(i);
				GeoPoint localGeoPoint11 = (GeoPoint) paramArrayList.get(i + 1);
				GeoPoint localGeoPoint12 = projectPoint(localGeoPoint1, localGeoPoint10, localGeoPoint11);
				if (isBetween(localGeoPoint12, localGeoPoint10, localGeoPoint11)) {
					double e = localGeoPoint1.distanceTo(localGeoPoint12);
					if (e < d)
						d = e;
				}
			}
	}

	/**
	 * Sums distanceTo over consecutive chain points, then adds the distances from paramGeoPoint1
	 * to the chain's first and to its last point. Example: segment distances totalling 3, with 4
	 * and 5 to the two ends, give 12. findPaths always passes at least one node, so get(0) has an
	 * element.
	 */
	private double chainLength(GeoPoint paramGeoPoint1, GeoPoint paramGeoPoint2, ArrayList<GeoPoint> paramArrayList) {
		double d = 0.0D;
		for (int i = 0; (paramArrayList.size() >= 2) && (i < -1 + paramArrayList.size()); ++i) {
			GeoPoint localGeoPoint1 = (GeoPoint) paramArrayList.get(i);
			GeoPoint localGeoPoint2 = (GeoPoint) paramArrayList.get(i + 1);
			d += localGeoPoint1.distanceTo(localGeoPoint2);
		}
		GeoPoint localGeoPoint3 = (GeoPoint) paramArrayList.get(0);
		GeoPoint localGeoPoint4 = (GeoPoint) paramArrayList.get(-1 + paramArrayList.size());
		double d2 = paramGeoPoint1.distanceTo(localGeoPoint3) + d;
		return (paramGeoPoint1.distanceTo(localGeoPoint4) + d2);
	}

	/**
	 * Returning Double.MAX_VALUE for fewer than two points lets shortestPath score the empty list
	 * from a failed findPaths as an unreachable route.
	 */
	private double polylineLength(List<GeoPoint> geoPoints) {
		if (geoPoints.size() < 2)
			return Double.MAX_VALUE;
		double length = 0.0d;
		for (int i = 0; i < geoPoints.size() - 1; i++) {
			GeoPoint pointA = geoPoints.get(i);
			GeoPoint pointB = geoPoints.get(i + 1);
			length += pointA.distanceTo(pointB);
		}
		return (length);
	}

	/**
	 * Double-checked locking: only the first caller that finds instance null under the lock
	 * creates the object.
	 */
	public static IndoorPositioner getInstance() {
		if (instance == null)
			synchronized (IndoorPositioner.class) {
				if (instance == null)
					instance = new IndoorPositioner();
			}
		return (instance);
	}

	// Point on the line through lineStart and lineEnd, beyond lineEnd, at the distance of
	// circleCenter from lineEnd; both coordinates are Double.MAX_VALUE when there is none.
	private GeoPoint circleLineIntersection(GeoPoint circleCenter, GeoPoint lineStart, GeoPoint lineEnd) {
		GeoPoint localGeoPoint = new GeoPoint();
		double d1 = lineStart.latitude;
		double d2 = lineStart.longitude;
		double d3 = lineEnd.latitude;
		double d4 = lineEnd.longitude;
		double d5 = circleCenter.latitude;
		double d6 = circleCenter.longitude;
		// d9 is the radius: the plain coordinate distance from circleCenter to lineEnd, with
		// latitude and longitude treated as a flat plane.
		double d7 = d5 - d3;
		double d8 = d6 - d4;
		double d9 = Math.sqrt(d7 * d7 + d8 * d8);
		double d10;
		double d11;

		// When longitude changes more than ten times as fast as latitude along the line, the line
		// is treated as one of constant latitude (lineEnd's), and the point is placed d9 away in
		// longitude, on the side the line runs towards. Equal latitudes give an infinite ratio and
		// also take this branch.
		if (Math.abs((d2 - d4) / (d1 - d3)) > 10.0D) {
			d10 = d4 + d9;
			if (!(((d3 - d3) * (d3 - d1) + (d10 - d4) * (d4 - d2)) > 0.0D))
				d10 = d4 - d9;
			d11 = d3;
		} else {
			// Otherwise the line is written as longitude = d15 * latitude + d16 and substituted
			// into the circle around lineEnd, giving a quadratic in latitude with discriminant
			// d19. Example: lineStart (0,0), lineEnd (1,1), circleCenter (1,2) as (latitude,
			// longitude) give d9 = 1, d15 = 1, d16 = 0, d17 = 2, d18 = -4, d19 = 8 and roots 1.707
			// and 0.293; the first lies beyond lineEnd, so (1.707, 1.707) is returned.
			double d15 = (d4 - d2) / (d3 - d1);
			double d16 = (d1 * d4 - d2 * d3) / (d1 - d3);
			double d17 = 1.0D + d15 * d15;
			double d18 = -2.0D * d3 + 2.0D * d15 * (d16 - d4);
			double d19 = d18 * d18 - 4.0D * d17 * (d3 * d3 + (d16 - d4) * (d16 - d4) - d9 * d9);
			if (d19 < 0.0D) {
				localGeoPoint.latitude = Double.MAX_VALUE;
				localGeoPoint.longitude = Double.MAX_VALUE;
				return (localGeoPoint);
			}
			d11 = (-1.0D * d18 + Math.sqrt(d19)) / (2.0D * d17);
			d10 = d16 + d15 * d11;
			double d20 = (-1.0D * d18 - Math.sqrt(d19)) / (2.0D * d17);
			double d21 = d16 + d15 * d20;
			// The sign of the dot product with the lineStart-to-lineEnd direction decides which
			// root lies beyond lineEnd; if the first does not, the second is taken.
			if (!((d11 - d3) * (d3 - d1) + (d10 - d4) * (d4 - d2) > 0.0D)) {
				d10 = d21;
				d11 = d20;
			}
		}
		localGeoPoint.latitude = d11;
		localGeoPoint.longitude = d10;
		return (localGeoPoint);
	}

	/**
	 * Finds the shortest graph route between two edge candidates, as a list that starts with
	 * candidate1's projection and ends with candidate2's. It stamps each projection with its
	 * candidate's startIndex() and endIndex(), which pointPathDistance, isOnPath and the "dr"
	 * correction read later. Two candidates with the same start and end indices give just the two
	 * projections; otherwise all four pairings of the two edges' end nodes are searched. An empty
	 * list means no pairing connected within findPaths' hop limit.
	 */
	private ArrayList<GeoPoint> shortestPath(MatchCandidate candidate1, MatchCandidate candidate2) {
		candidate1.projection.edgeStart = candidate1.startIndex();
		candidate1.projection.edgeEnd = candidate1.endIndex();
		candidate2.projection.edgeStart = candidate2.startIndex();
		candidate2.projection.edgeEnd = candidate2.endIndex();
		ArrayList<GeoPoint> localArrayList1 = new ArrayList();
		if ((candidate1.startIndex() == candidate2.startIndex()) && (candidate1.endIndex() == candidate2.endIndex())) {
			localArrayList1.add(candidate1.projection);
			localArrayList1.add(candidate2.projection);
			return (localArrayList1);
		}
		// Each search gets the two opposite ends as already visited, so a route must leave and
		// enter the edges through the chosen ends; findPaths changes the set, so it is cleared and
		// refilled before each search.
		Set localHashSet = new HashSet();
		localHashSet.add(Integer.valueOf(candidate1.endIndex()));
		localHashSet.add(Integer.valueOf(candidate2.endIndex()));
		ArrayList<GeoPoint> localArrayList2 = findPaths(this.currentFloor, candidate1.startIndex(), candidate2.startIndex(), candidate1.projection, candidate2.projection, localHashSet);
		// An empty result scores Double.MAX_VALUE, and the empty list then stays as the answer
		// unless a later pairing succeeds.
		double d1 = polylineLength(localArrayList2);
		if (d1 < Double.MAX_VALUE)
			localArrayList1 = localArrayList2;
		else
			d1 = Double.MAX_VALUE;
		localHashSet.clear();
		localHashSet.add(Integer.valueOf(candidate1.startIndex()));
		localHashSet.add(Integer.valueOf(candidate2.endIndex()));
		ArrayList<GeoPoint> localArrayList3 = findPaths(this.currentFloor, candidate1.endIndex(), candidate2.startIndex(), candidate1.projection, candidate2.projection, localHashSet);
		double d2 = polylineLength(localArrayList3);
		if (d2 < d1) {

			localArrayList1 = localArrayList3;
			d1 = d2;
		}
		localHashSet.clear();
		localHashSet.add(Integer.valueOf(candidate1.endIndex()));
		localHashSet.add(Integer.valueOf(candidate2.startIndex()));
		ArrayList<GeoPoint> localArrayList4 = findPaths(this.currentFloor, candidate1.startIndex(), candidate2.endIndex(), candidate1.projection, candidate2.projection, localHashSet);
		double d3 = polylineLength(localArrayList4);
		if (d3 < d1) {
			localArrayList1 = localArrayList4;
			d1 = d3;
		}
		localHashSet.clear();
		localHashSet.add(Integer.valueOf(candidate1.startIndex()));
		localHashSet.add(Integer.valueOf(candidate2.startIndex()));
		ArrayList<GeoPoint> localArrayList5 = findPaths(this.currentFloor, candidate1.endIndex(), candidate2.endIndex(), candidate1.projection, candidate2.projection, localHashSet);
		double d4 = polylineLength(localArrayList5);
		if (d4 < d1)
			localArrayList1 = localArrayList5;
		return (localArrayList1);
	}

	/**
	 * Breadth-first search over paramString's links from node wallA to node wallB, keeping the
	 * found chain with the lowest chainLength and framing it as endA, the nodes from wallA to
	 * wallB, then endB. Nodes enter visited when expanded, not when queued, and wallB is never
	 * added, so each queued route that reaches wallB is collected. visited is the caller's set and
	 * is changed in place; when wallB is not reached the result is empty.
	 */
	private ArrayList<GeoPoint> findPaths (String paramString, int wallA, int wallB, GeoPoint endA, GeoPoint endB, Set<Integer> visited) {

		HashMap localHashMap = (HashMap) this.floorLinks.get(paramString);
		ArrayList localObject = new ArrayList();
		Queue localLinkedList = new LinkedList();

		// Breadth-first search of at most four hops from wallA to wallB
		SearchNode localSearchNode1 = new SearchNode(null, wallA, 0);
		localLinkedList.add(localSearchNode1);
		while (!localLinkedList.isEmpty()) {
			SearchNode localSearchNode3 = (SearchNode) localLinkedList.poll();
			// A node already expanded, or one of the ends the caller excluded, ends that branch.
			if ((visited.contains(Integer.valueOf(localSearchNode3.index))) || (localSearchNode3.depth > 4))
				continue;
			if (localSearchNode3.index != wallB) {
				visited.add(Integer.valueOf(localSearchNode3.index));
				// Children are queued only from depths below 4, so a chain holds at most five
				// nodes.
				if (localSearchNode3.depth < 4) {
					Vector localVector4 = (Vector) localHashMap.get(Integer.valueOf(localSearchNode3.index));
					for (int k = 0; (localVector4 != null) && (k < localVector4.size()); ++k) {
						SearchNode localSearchNode4 = new SearchNode(localSearchNode3, ((Integer) localVector4.get(k)).intValue(), localSearchNode3.depth + 1);
						localLinkedList.offer(localSearchNode4);
					}
				}
				continue;
			}
			((ArrayList) localObject).add(localSearchNode3);
		}
		ArrayList<GeoPoint> localObject3 = new ArrayList();
		double shortestChain = 3.4028234663852886E+38D;
		for (int m = 0; m < ((ArrayList) localObject).size(); ++m) {
			ArrayList<GeoPoint> chainFromA = new ArrayList();
			SearchNode localSearchNode2 = (SearchNode) ((ArrayList) localObject).get(m);
			// Following the parent links yields the nodes from wallB back to wallA; the copy below
			// reverses them for the result, while chainLength receives the wallB-first order.
			while (localSearchNode2 != null) {
				chainFromA.add((GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer.valueOf(localSearchNode2.index)));
				localSearchNode2 = localSearchNode2.parent;
			}
			ArrayList<GeoPoint> localArrayList3 = new ArrayList();
			for (int n = -1 + chainFromA.size(); n >= 0; --n)
				localArrayList3.add((GeoPoint) chainFromA.get(n));

			// Only a chain shorter than every earlier one replaces the result, so the shortest
			// chain found, framed by endA and endB, is returned.
			double d1 = chainLength(endA, endB, chainFromA);
			if (d1 < shortestChain) {
				shortestChain = d1;
				localObject3.clear();
				localObject3.add(endA);
				localObject3.addAll(localArrayList3);
				localObject3.add(endB);
			}
		}
		return localObject3;
	}

	/**
	 * Reads the building file line by line into the per-floor maps, returning true on success and
	 * false after printing any exception. A line containing "Floor" starts a floor named by the
	 * text after its first colon; the comma-separated records that follow, with their type in
	 * field 0, go into that floor's fresh maps. Floors from earlier loads stay in the maps, and a
	 * floor name read again gets new, empty maps. A record before any floor line meets null maps,
	 * and the exception that follows makes the load fail.
	 */
	private boolean loadIndoorFile(String paramString) {
		File localFile = new File(paramString);
		try {
			HashMap localHashMap1 = null;
			HashMap localHashMap2 = null;
			ArrayList localArrayList1 = null;
			ArrayList localArrayList3 = null;
			BufferedReader localBufferedReader = new BufferedReader(new FileReader(localFile));
			while (true) {
				String str1 = localBufferedReader.readLine();
				if (str1 == null) {
					localBufferedReader.close();
					break;
				}
				if (str1.contains("Floor")) {
					localHashMap1 = new HashMap();
					localHashMap2 = new HashMap();
					localArrayList1 = new ArrayList();
					localArrayList3 = new ArrayList();
					String str3 = str1.split(":")[1];
					this.floorPoints.put(str3, localHashMap1);
					this.floorLinks.put(str3, localHashMap2);
					this.loops.put(str3, localArrayList1);
					this.holes.put(str3, localArrayList3);
					continue;
				}
				String[] localObject1 = str1.split(",");
				String[] localObject3;
				Object localObject4;
				// Record type 0: node
				if (localObject1[0].equals("0")) {
					// Type-0 fields: 2 is the node index, 3 the longitude and 4 the latitude; a
					// repeated index replaces the earlier node.
					Object localObject5 = Integer.valueOf(localObject1[2]);
					GeoPoint localGeoPoint = new GeoPoint();
					localGeoPoint.latitude = Double.valueOf(localObject1[4]);
					localGeoPoint.longitude = Double.valueOf(localObject1[3]);
					localGeoPoint.nodeIndex = ((Integer) localObject5);
					localHashMap1.put((Integer) localObject5, localGeoPoint);
				}
				// Record type 1: links between nodes, stored in both directions
				if (localObject1[0].equals("1"))
					for (int j = 1; j < localObject1.length; ++j) {
						// Each field after the type is one link, written as two indices joined by
						// '-'; both directions are added, duplicates are skipped, and each
						// neighbour list is re-sorted after an insert.
						localObject3 = localObject1[j].split("-");
						if (localHashMap2.keySet().contains(Integer.valueOf(localObject3[0]))) {
							localObject4 = (Vector) localHashMap2.get(Integer.valueOf(localObject3[0]));
							if (!((Vector) localObject4).contains(Integer.valueOf(localObject3[1]))) {
								((Vector) localObject4).add(Integer.valueOf(localObject3[1]));
								Collections.sort((List) localObject4);
							}
						} else {
							localObject4 = new Vector();
							int k = Integer.valueOf(localObject3[0]).intValue();
							((Vector) localObject4).add(Integer.valueOf(localObject3[1]));
							localHashMap2.put(Integer.valueOf(k), localObject4);
						}
						if (localHashMap2.keySet().contains(Integer.valueOf(localObject3[1]))) {
							localObject4 = (Vector) localHashMap2.get(Integer.valueOf(localObject3[1]));
							if (!((Vector) localObject4).contains(Integer.valueOf(localObject3[0]))) {
								((Vector) localObject4).add(Integer.valueOf(localObject3[0]));
								Collections.sort((List) localObject4);
							}
						} else {
							localObject4 = new Vector();
							int k = Integer.valueOf(localObject3[1]).intValue();
							((Vector) localObject4).add(Integer.valueOf(localObject3[0]));
							localHashMap2.put(Integer.valueOf(k), localObject4);
						}
					}
				// Record type 2: loop of nodes
				if (localObject1[0].equals("2")) {
					// Field 1 lists the ring's node indices joined by '-', in the order that
					// isInsideLoop walks them.
					String[] localObject6 = localObject1[1].split("-");
					ArrayList<Integer> localArrayList2 = new ArrayList();
					for (int m = 0; m < localObject6.length; ++m)
						localArrayList2.add(Integer.valueOf(localObject6[m]));
					localArrayList1.add(localArrayList2);
				}
				// Record type 3: hole of nodes
				if (!localObject1[0].equals("3"))
					continue;
				localObject3 = localObject1[1].split("-");
				localObject4 = new ArrayList();
				for (int n = 0; n < localObject3.length; ++n)
					((ArrayList) localObject4).add(Integer.valueOf(localObject3[n]));
				localArrayList3.add((ArrayList) localObject4);
			}

			HashMap localHashMap3 = (HashMap) this.floorPoints.get(this.currentFloor);

			HashMap localHashMap4 = (HashMap) this.floorLinks.get(this.currentFloor);

			return (true);

		} catch (FileNotFoundException localFileNotFoundException) {
			localFileNotFoundException.printStackTrace();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return (false);
	}

	// Point on the line through lineStart and lineEnd, towards lineEnd, at the distance of
	// circleCenter from lineStart; both coordinates are Double.MAX_VALUE when there is none.
	private GeoPoint circleLineIntersectionAlt(GeoPoint circleCenter, GeoPoint lineStart, GeoPoint lineEnd) {
		GeoPoint localGeoPoint = new GeoPoint();
		double d1 = lineStart.latitude;
		double d2 = lineStart.longitude;
		double d3 = lineEnd.latitude;
		double d4 = lineEnd.longitude;
		double d5 = circleCenter.latitude;
		double d6 = circleCenter.longitude;
		// Here the radius d9 is measured from lineStart and the point is laid out from lineStart,
		// so correctLocation can place a "dr" fix along an edge at its distance from the edge's
		// first point.
		double d7 = d5 - d1;
		double d8 = d6 - d2;
		double d9 = Math.sqrt(d7 * d7 + d8 * d8);
		double d10;
		double d11;

		// The same constant-latitude fallback as circleLineIntersection, but only above a ratio of
		// 200, keeping lineStart's latitude.
		if (Math.abs((d2 - d4) / (d1 - d3)) > 200.0D) {
			d10 = d2 + d9;
			if (!(((d1 - d1) * (d3 - d1) + (d10 - d2) * (d4 - d2)) > 0.0D))
				d10 = d2 - d9;
			d11 = d1;
		} else {
			double d15 = (d4 - d2) / (d3 - d1);
			double d16 = (d4 * d1 - d2 * d3) / (d1 - d3);
			double d17 = 1.0D + d15 * d15;
			double d18 = -2.0D * d1 + 2.0D * d15 * (d16 - d2);
			double d19 = d18 * d18 - 4.0D * d17 * (d1 * d1 + (d16 - d2) * (d16 - d2) - d9 * d9);
			if (d19 < 0.0D) {
				localGeoPoint.latitude = Double.MAX_VALUE;
				localGeoPoint.longitude = Double.MAX_VALUE;
				return (localGeoPoint);
			}
			d11 = (-1.0D * d18 + Math.sqrt(d19)) / (2.0D * d17);
			d10 = d16 + d15 * d11;
			double d20 = (-1.0D * d18 - Math.sqrt(d19)) / (2.0D * d17);
			double d21 = d16 + d15 * d20;
			// Example: lineStart (0,0), lineEnd (2,2), circleCenter (0,1) give d9 = 1 and roots at
			// latitude 0.707 and -0.707; (0.707, 0.707) is kept because it lies towards lineEnd.
			if (!((d11 - d1) * (d3 - d1) + (d10 - d2) * (d4 - d2) > 0.0D)) {
				d10 = d21;
				d11 = d20;
			}
		}
		localGeoPoint.latitude = d11;
		localGeoPoint.longitude = d10;
		return (localGeoPoint);
	}

	/**
	 * Boolean form of pointPathDistance, used by correctLocation's route filter. It is true when
	 * the point's raw position has its perpendicular foot inside the first point's recorded edge,
	 * the last point's recorded edge or any route segment, or when the point is a corner point.
	 * Routes of under two points give false.
	 */
	private boolean isOnPath(TrackPoint paramTrackPoint, ArrayList<GeoPoint> paramArrayList) {
		GeoPoint localGeoPoint1 = new GeoPoint();
		localGeoPoint1.latitude = TrackPoint.getLatitude(paramTrackPoint);
		localGeoPoint1.longitude = TrackPoint.getLongitude(paramTrackPoint);
		if (paramArrayList.size() < 2)
			return (false);
		GeoPoint localGeoPoint2 = (GeoPoint) paramArrayList.get(0);
		GeoPoint localGeoPoint3 = (GeoPoint) paramArrayList.get(-1 + paramArrayList.size());
		if ((localGeoPoint2.edgeStart != 2147483647) && (localGeoPoint2.edgeEnd != 2147483647)) {
			GeoPoint localGeoPoint7 = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer.valueOf(localGeoPoint2.edgeStart));
			GeoPoint localGeoPoint8 = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer.valueOf(localGeoPoint2.edgeEnd));
			GeoPoint localGeoPoint9 = projectPoint(localGeoPoint1, localGeoPoint7, localGeoPoint8);
			if (isBetween(localGeoPoint9, localGeoPoint7, localGeoPoint8))
				return (true);
		}
		if ((localGeoPoint3.edgeStart != 2147483647) && (localGeoPoint3.edgeEnd != 2147483647)) {
			GeoPoint localGeoPoint5 = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer.valueOf(localGeoPoint3.edgeStart));
			GeoPoint localGeoPoint6 = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer.valueOf(localGeoPoint3.edgeEnd));
			GeoPoint localGeoPoint7 = projectPoint(localGeoPoint1, localGeoPoint5, localGeoPoint6);
			if (isBetween(localGeoPoint7, localGeoPoint5, localGeoPoint6))
				return (true);
		}
		boolean insideWall= false;
		for (int i = 0; i < -1 + paramArrayList.size(); ++i) {
			GeoPoint localGeoPoint10 = (GeoPoint) paramArrayList.get(i);
			GeoPoint localGeoPoint11 = (GeoPoint) paramArrayList.get(i + 1);
			GeoPoint localGeoPoint12 = projectPoint(localGeoPoint1, localGeoPoint10, localGeoPoint11);
			if (isBetween(localGeoPoint12, localGeoPoint10, localGeoPoint11)) {
				insideWall = true;
				break;
			}
		}
		return (TrackPoint.isOnCorner(paramTrackPoint) ? true : insideWall);

	}

	// Perpendicular foot of paramGeoPoint1 on the line through paramGeoPoint2 and paramGeoPoint3
	private GeoPoint projectPoint(GeoPoint paramGeoPoint1, GeoPoint paramGeoPoint2, GeoPoint paramGeoPoint3) {
		GeoPoint localGeoPoint = new GeoPoint();
		double d1 = paramGeoPoint1.latitude;
		double d2 = paramGeoPoint1.longitude;
		double d3 = paramGeoPoint2.latitude;
		double d4 = paramGeoPoint2.longitude;
		double d5 = paramGeoPoint3.latitude;
		double d6 = paramGeoPoint3.longitude;
		// d7 is the slope as longitude change per latitude change; the foot is not clipped to the
		// segment, so callers check it with isBetween.
		double d7 = (d4 - d6) / (d3 - d5);
		// Above a slope of 20000 the line is taken as one of constant latitude, so the foot keeps
		// paramGeoPoint1's longitude and takes paramGeoPoint2's latitude; equal latitudes give an
		// infinite slope and land here too.
		if (Math.abs(d7) > 20000.0D) {
			localGeoPoint.latitude = d3;
			localGeoPoint.longitude = d2;
		} else {
			// Closed form of the foot on longitude = d4 + d7 * (latitude - d3). Example: line
			// (0,0) to (2,2) and point (0,2) give d7 = 1, latitude (1*2 + 0 + 0) / 2 = 1 and
			// longitude 1, so the foot is (1,1).
			localGeoPoint.latitude = (d7 * (d2 - d4) + d7 * d7 * d3 + d1) / (1.0D + d7 * d7);
			localGeoPoint.longitude = (d4 + d7 * (localGeoPoint.latitude - d3));
		}
		return (localGeoPoint);
	}

	/**
	 * Core of locate: returns false while no building graph is usable for the fix's floor, and
	 * true otherwise, moving the passed location in place when it snaps it. "wf" fixes rebuild
	 * state and go through the track logic; "dr" fixes are buffered and corrected only while
	 * drActive is set; any other type passes through unchanged.
	 */
	private boolean processLocation (BDLocation location) {
		boolean isLoop = false;
		this.nearestOnly = false;
		String buildingName = location.getBuildingName();
		// After the first "wf" fix has started a load, a different building name clears the loaded
		// flags and requests the new building; before that, the "wf" branch below makes the first
		// request.
		if(!this.awaitingFirstWifi) {
			if((!buildingName.equals(this.lastBuilding))) {
				this.buildingReady = false;
				this.fileLoaded = false;
				IndoorDataManager.getInstance().loadBuilding(buildingName);
			}
			this.lastBuilding = buildingName;
		}
		this.currentFloor = location.getFloor();
		if (location.getNetworkLocationType().equals("wf")) {
			if (this.awaitingFirstWifi) {
				this.lastBuilding = buildingName;
				IndoorDataManager.getInstance().loadBuilding(buildingName);
			}
			this.awaitingFirstWifi = false;
		}

		// Until buildingReady is set, every fix returns false here. The file lies under
		// DataPaths.getBaseDirectory(), in indoorinfo, then a folder with the building name, in a
		// file with that name plus .txt.
		if (!fileLoaded) {
			if(!buildingReady)
				return false;
			else {
				String path = DataPaths.getBaseDirectory() + File.separator + "indoorinfo"
						+ File.separator + buildingName + File.separator + buildingName + ".txt";
				// A failed read clears both flags and resets IndoorDataManager, so buildingReady
				// has to be set again before another read is tried.
				if(!loadIndoorFile(path)) {
					this.fileLoaded = false;
					this.buildingReady = false;
					IndoorDataManager.getInstance().reset();
					return false;
				}
				fileLoaded = true;
			}
		}
		// Fixes on a floor that the file does not describe are rejected.
		if (floorPoints.get(this.currentFloor) == null) {
			return (false);
		}
		if (location.getNetworkLocationType().equals("wf")) {
			// The new TrackPoint starts with its saved position equal to its raw one, so the "dr"
			// offset stays zero unless a snap below changes the saved position.
			String previousFloor = this.lastFloor;
			this.lastFloor = this.currentFloor;
			this.state = new TrackPoint(location.getLongitude(), location.getLatitude());
			TrackPoint.setSavedLatitude(state, TrackPoint.getLatitude(state));
			TrackPoint.setSavedLongitude(state, TrackPoint.getLongitude(state));
			this.drBuffer = new ArrayList();
			this.drFollowBuffer = new ArrayList();
			// A fix inside a loop or hole ring drops the track and state, which also stops "dr"
			// correction, and the location keeps its raw position.
			isLoop= isInsideLoop(location);
			if(isLoop) {
				TrackQueue.clearTrack(this.trackQueue);
				this.state = null;
				this.drActive = false;
				return true;
			}
			// A floor change clears the track and returns without snapping. So does the first "wf"
			// fix after loading, because previousFloor is still null then.
			if (!this.currentFloor.equals(previousFloor)) {
				TrackQueue.clearTrack(this.trackQueue);
				if (this.drActive) {
					this.drActive = false;
				}
				this.lastFloor = this.currentFloor;
				return true;

			}
			// findCandidates may already have moved the location to a node, pushed state and set
			// nearestOnly; the branches below then leave the location alone.
			HashMap candidates = findCandidates(location);
			MatchCandidate highestWeight = null;
			if (candidates.size() > 0) {
				// With three points queued, correctLocation picks a route from the oldest point to
				// this fix, and the push then evicts the oldest.
				if (TrackQueue.isTrackFull(trackQueue)) {
					TrackPoint.setCandidatesOf(state, candidates);

					if (!this.nearestOnly) {
						correctLocation(location);
						this.drActive = true;
						TrackQueue.pushTrack(trackQueue, state);
					}
					return true;
				} else if ((!this.nearestOnly) && !TrackQueue.isTrackFull(trackQueue)){
					double highestW = -1;
					Iterator candidateIter = candidates.entrySet().iterator();
					while (candidateIter.hasNext()) {
						Map.Entry kvPair = (Map.Entry) candidateIter.next();
						MatchCandidate candidate = (MatchCandidate) kvPair.getValue();
						if (candidate.weight > highestW) {
							highestW = candidate.weight;
							highestWeight = candidate;
						}
					}
					if (highestWeight != null && highestWeight.weight > 0.5D) {
						location.setLatitude(highestWeight.projection.latitude);
						location.setLongitude(highestWeight.projection.longitude);
						TrackPoint.setSavedLatitude(state, highestWeight.projection.latitude);
						TrackPoint.setSavedLongitude(state, highestWeight.projection.longitude);
						location.setNetworkLocationType("wf2");
						this.drActive = true;
						TrackPoint.setAnchored(state, false);
						// anchored false makes later "dr" fixes project perpendicularly onto this
						// edge's line; the segment holds only coordinates, with no node or edge
						// indices.
						TrackPoint.setSegmentStart(state, new GeoPoint());
						TrackPoint.getSegmentStart(state).latitude = highestWeight.start.latitude;
						TrackPoint.getSegmentStart(state).longitude = highestWeight.start.longitude;
						TrackPoint.setSegmentEnd(state, new GeoPoint());
						TrackPoint.getSegmentEnd(state).latitude = highestWeight.end.latitude;
						TrackPoint.getSegmentEnd(state).longitude = highestWeight.end.longitude;
						if (!TrackQueue.isTrackFull(trackQueue)) {
							TrackPoint.setCandidatesOf(state, candidates);
							TrackQueue.pushTrack(trackQueue, state);

						}
						return true;
					} else {
						// No edge is dominant enough, so the track restarts and "dr" correction
						// stops.
						TrackQueue.clearTrack(trackQueue);
						this.drActive = false;

						return true;
					}
				}
			}
			// Reached with no edge candidates, or after a node snap while the track fills; the
			// location keeps whatever coordinates it has at this point.
			return true;
		}
		// The copy goes into drBuffer before correction, so drBuffer keeps the uncorrected fixes
		// while drFollowBuffer holds the corrected objects.
		if (location.getNetworkLocationType().equals("dr")) {
			BDLocation copy = new BDLocation(location);
			drBuffer.add(copy);
			if (drActive) {
				correctLocation(location);
				drFollowBuffer.add(location);
				return true;
			}
			return true;
		}
		return true;
	}

	/**
	 * Rewrites the location in place and sets its type to "dr2" or "wf2". A "dr" fix gets the last
	 * "wf" snap offset and is then fitted to the segment held in state. For a "wf" fix, which
	 * processLocation passes here only when the track is full, it builds routes from each
	 * candidate of the oldest queued point to each candidate of state and keeps those the other
	 * queued points lie along. It then snaps to the end of the route with the lowest pathDistance
	 * and records that route's last segment for later "dr" fixes.
	 */
	private void correctLocation(BDLocation location) {
		if (location.getNetworkLocationType().equals("dr")) {
			// Shift the dead-reckoning fix by the offset between the matched and the raw Wi-Fi position
			double addUp = TrackPoint.getSavedLongitude(state);
			double addUp2 = TrackPoint.getSavedLatitude(state);
			double originUp = TrackPoint.getLongitude(state);
			double originUp2 = TrackPoint.getLatitude(state);
			// Example: a raw "wf" latitude of 30.0000 snapped to 30.0001 adds 0.0001 to the
			// latitude of each following "dr" fix.
			location.setLongitude(location.getLongitude() + addUp - originUp);
			location.setLatitude(location.getLatitude() + addUp2 - originUp2);
			GeoPoint drPoint = new GeoPoint();
			drPoint.latitude = location.getLatitude();
			drPoint.longitude = location.getLongitude();
			// Without a segment, as after a "wf" fix that matched no edge, only the offset is
			// applied.
			if (TrackPoint.getSegmentStart(state) == null || TrackPoint.getSegmentEnd(state) == null) {
				location.setNetworkLocationType("dr2");
				return;
			}
			GeoPoint correctedPoint;
			// Anchored segments come from route matching or from a node snap that continues the
			// previous edge; the fix is laid along their line at its distance from a reference
			// point rather than projected.
			if(TrackPoint.isAnchored(state)) {
				// At a corner the segment starts at the node, so the fix is placed at its own
				// distance from the node, towards the next node.
				if(TrackPoint.isOnCorner(state)) {
					GeoPoint projection = circleLineIntersectionAlt(drPoint, TrackPoint.getSegmentStart(state), TrackPoint.getSegmentEnd(state));
					if ((projection.latitude == Double.MAX_VALUE) && (projection.longitude == Double.MAX_VALUE)) {
						projection = projectPoint(drPoint, TrackPoint.getSegmentStart(state), TrackPoint.getSegmentEnd(state));
						location.setLongitude(projection.longitude);
						location.setLatitude(projection.latitude);
						location.setNetworkLocationType("dr2");
						return;
					}
					location.setLongitude(projection.longitude);
					location.setLatitude(projection.latitude);
					location.setNetworkLocationType("dr2");
					return;
				}else {
					// Elsewhere the fix is placed beyond the segment end, at its distance from
					// that end, which is the last snapped position.
					correctedPoint = circleLineIntersection(drPoint, TrackPoint.getSegmentStart(state), TrackPoint.getSegmentEnd(state));
					if(correctedPoint.latitude == Double.MAX_VALUE && correctedPoint.longitude == Double.MAX_VALUE) {
						correctedPoint = projectPoint(drPoint, TrackPoint.getSegmentStart(state), TrackPoint.getSegmentEnd(state));
						location.setLongitude(correctedPoint.longitude);
						location.setLatitude(correctedPoint.latitude);
						location.setNetworkLocationType("dr2");
						return;
					}else {
						// Only a segment end that carries its edge's node indices, which route
						// projections do, can be followed onto the next edge; node-snap segments
						// have edgeStart set to Integer.MAX_VALUE.
						if(TrackPoint.getSegmentEnd(state).edgeStart != 2147483647) {
							int startIndex = TrackPoint.getSegmentEnd(state).edgeStart;
							int endIndex = TrackPoint.getSegmentEnd(state).edgeEnd;
							GeoPoint startPoint = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer.valueOf(startIndex));
							GeoPoint endPoint = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer.valueOf(endIndex));
							// Walked past the end of the segment: continue on the next segment of the graph
							if(!isBetween(correctedPoint, startPoint, endPoint)) {
								GeoPoint connectionNode = new GeoPoint();
								int connectedPoint;
								// When the segment start is not a node, the direction of travel
								// comes from which of the two segment points lies farther from the
								// edge's start node. The exit is the node on the side the walk is
								// heading, and connectedPoint is the node behind it; equal
								// distances keep the point beyond the end.
								if(TrackPoint.getSegmentStart(state).nodeIndex == 2147483647) {
									GeoPoint anchorPoint = new GeoPoint();
									anchorPoint.latitude = TrackPoint.getSegmentStart(state).latitude;
									anchorPoint.longitude = TrackPoint.getSegmentStart(state).longitude;
									GeoPoint tempConnectionNode = new GeoPoint();
									tempConnectionNode.latitude = TrackPoint.getSegmentEnd(state).latitude;
									tempConnectionNode.longitude = TrackPoint.getSegmentEnd(state).longitude;
									if(startPoint.distanceTo(anchorPoint) > startPoint.distanceTo(tempConnectionNode)) {
										connectionNode.nodeIndex = ((GeoPoint) startPoint).nodeIndex;
										connectionNode.latitude = ((GeoPoint) startPoint).latitude;
										connectionNode.longitude = ((GeoPoint) startPoint).longitude;
										connectedPoint = ((GeoPoint) endPoint).nodeIndex;

									} else {
										connectedPoint = 0;
									}
									if(startPoint.distanceTo(anchorPoint) < startPoint.distanceTo(tempConnectionNode)) {
										connectionNode.nodeIndex = ((GeoPoint) endPoint).nodeIndex;
										connectionNode.latitude = ((GeoPoint) endPoint).latitude;
										connectionNode.longitude = ((GeoPoint) endPoint).longitude;
										connectedPoint = ((GeoPoint) startPoint).nodeIndex;
									}
									if(startPoint.distanceTo(anchorPoint) == startPoint.distanceTo(tempConnectionNode)) {
										location.setLongitude(correctedPoint.longitude);
										location.setLatitude(correctedPoint.latitude);
										location.setNetworkLocationType("dr2");
										return;
									}
								}else {
									// A segment start that is a node is the node behind, and the
									// exit is the edge's other end.
									if(((GeoPoint) startPoint).nodeIndex == TrackPoint.getSegmentStart(state).nodeIndex) {
										connectionNode.latitude = ((GeoPoint) endPoint).latitude;
										connectionNode.longitude = ((GeoPoint) endPoint).longitude;
										connectionNode.nodeIndex = ((GeoPoint) endPoint).nodeIndex;
										connectedPoint = ((GeoPoint) startPoint).nodeIndex;

									}else {
										connectionNode.latitude = ((GeoPoint) startPoint).latitude;
										connectionNode.longitude = ((GeoPoint) startPoint).longitude;
										connectionNode.nodeIndex = ((GeoPoint) startPoint).nodeIndex;
										connectedPoint = ((GeoPoint) endPoint).nodeIndex;
									}
								}
								// Only a node with exactly two links has one clear way on: the
								// neighbour that is not connectedPoint. The fix is then laid along
								// that next edge at its distance from the exit node; with any
								// other link count, the point beyond the end is kept.
								Vector connectedPoints = (Vector) ((HashMap) this.floorLinks.get(this.currentFloor)).get(Integer.valueOf(connectionNode.nodeIndex));
								GeoPoint connectionNode2 = new GeoPoint();
								if(connectedPoints.size() == 2) {
									if(((Integer) connectedPoints.get(0)).intValue() != connectedPoint) {
										connectionNode2.latitude = ((GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(connectedPoints.get(0))).latitude;
										connectionNode2.longitude = ((GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(connectedPoints.get(0))).longitude;
									}else {
										connectionNode2.latitude = ((GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(connectedPoints.get(1))).latitude;
										connectionNode2.longitude = ((GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(connectedPoints.get(1))).longitude;
									}
									correctedPoint = circleLineIntersectionAlt(drPoint, connectionNode, connectionNode2);
									if(correctedPoint.latitude == Double.MAX_VALUE && correctedPoint.longitude == Double.MAX_VALUE) {
										correctedPoint = projectPoint(drPoint, TrackPoint.getSegmentStart(state), TrackPoint.getSegmentEnd(state));
										location.setLongitude(correctedPoint.longitude);
										location.setLatitude(correctedPoint.latitude);
										location.setNetworkLocationType("dr2");
										return;
									}
								}
							}
						}
					}
				}
			} else {
				// Unanchored segments, from a snap while the track fills or a node snap without
				// continuation, are used by perpendicular projection.
				correctedPoint = projectPoint(drPoint, TrackPoint.getSegmentStart(state), TrackPoint.getSegmentEnd(state));
			}
			location.setLongitude(correctedPoint.longitude);
			location.setLatitude(correctedPoint.latitude);
			location.setNetworkLocationType("dr2");
			return;

		}else {
			double shortestLength = Double.MAX_VALUE;
			ArrayList<ArrayList<GeoPoint>> paths = new ArrayList<ArrayList<GeoPoint>>();
			if (location.getNetworkLocationType().equals("wf")) {
				// The queue is full here, so getFirst is the oldest of the three queued points;
				// state itself is not queued yet.
				TrackPoint start2 = (TrackPoint) TrackQueue.getPoints(this.trackQueue).getFirst();
				HashMap candidates1 = TrackPoint.getCandidatesOf(state);
				HashMap candidates2 = TrackPoint.getCandidatesOf(start2);
				Iterator candidateIter1 = candidates1.entrySet().iterator();
				while (candidateIter1.hasNext()) {
					Map.Entry candidate1 = (Map.Entry) candidateIter1.next();
					Iterator candidateIter2 = candidates2.entrySet().iterator();
					while (candidateIter2.hasNext()) {
						Map.Entry candidate2 = (Map.Entry) candidateIter2.next();
						// Each route runs from the oldest point's candidate to the current one, so
						// its last element is the current fix's projection and the element before
						// it is the last node or projection on the way.
						ArrayList<GeoPoint> path = shortestPath((MatchCandidate) candidate2.getValue(), (MatchCandidate) candidate1.getValue());
						if ((path == null) || (path.size() <= 0))
							continue;
						paths.add(path);
					}
				}
				// With no route at all, the fix keeps its raw position, which also becomes its
				// saved position, so later "dr" fixes get no offset.
				if (paths.size() == 0) {
					TrackPoint.setSavedLatitude(state, location.getLatitude());
					TrackPoint.setSavedLongitude(state, location.getLongitude());
					location.setNetworkLocationType("wf2");
					return;
				}
				// Keep only the paths that every track point after the oldest one lies along
				for (int k = 0; k < paths.size(); k++) {
					ArrayList<GeoPoint> localArrayList1 = (ArrayList) paths.get(k);
					int i = 0;
					int j = 0;
					Iterator tp = TrackQueue.getPoints(trackQueue).iterator();
					while (tp.hasNext()) {
						TrackPoint tp2 = (TrackPoint) tp.next();
						if (i == 0) {
							++i;
							continue;
						}
						if (!isOnPath(tp2, localArrayList1)) {
							break;
						}
						++j;
					}
					// With three queued points, the two after the oldest must both lie along the
					// route (j reaching 2), and counting stops at the first one that does not;
					// remove(k) with --k keeps the next route at the same index.
					if (!(j < TrackQueue.getSize(trackQueue) - 1)) {
						continue;
					}
					paths.remove(k);
					--k;
				}
				if(paths.size() == 0) {
					TrackPoint.setSavedLatitude(state, location.getLatitude());
					TrackPoint.setSavedLongitude(state, location.getLongitude());
					location.setNetworkLocationType("wf2");
					return;
				}
				GeoPoint currentPoint = new GeoPoint();

				if(paths.size() == 1) {
					// The route's last point, the current projection, becomes the fix, its saved
					// position and the end of the anchored segment, with its edge indices copied
					// so that "dr" fixes can walk on; the segment starts at the point before it.
					currentPoint = ((ArrayList<GeoPoint>) paths.get(0)).get(((ArrayList) paths.get(0)).size() - 1);
					location.setLatitude(currentPoint.latitude);
					location.setLongitude(currentPoint.longitude);
					TrackPoint.setSavedLatitude(state, currentPoint.latitude);
					TrackPoint.setSavedLongitude(state, currentPoint.longitude);
					location.setNetworkLocationType("wf2");
					TrackPoint.setAnchored(state, true);
					TrackPoint.setSegmentStart(state, new GeoPoint());
					TrackPoint.getSegmentStart(state).latitude = ((ArrayList<GeoPoint>) paths.get(0)).get(((ArrayList) paths
							.get(0)).size() - 2).latitude;
					TrackPoint.getSegmentStart(state).longitude = ((ArrayList<GeoPoint>) paths.get(0)).get(((ArrayList) paths
							.get(0)).size() - 2).longitude;
					TrackPoint.getSegmentStart(state).nodeIndex = ((ArrayList<GeoPoint>) paths.get(0)).get(((ArrayList) paths
							.get(0)).size() - 2).nodeIndex;
					TrackPoint.setSegmentEnd(state, new GeoPoint());
					TrackPoint.getSegmentEnd(state).latitude = ((ArrayList<GeoPoint>) paths.get(0)).get(((ArrayList<GeoPoint>) paths
							.get(0)).size() - 1).latitude;
					TrackPoint.getSegmentEnd(state).longitude = ((ArrayList<GeoPoint>) paths.get(0)).get(((ArrayList<GeoPoint>) paths
							.get(0)).size() - 1).longitude;
					TrackPoint.getSegmentEnd(state).edgeStart = ((ArrayList<GeoPoint>) paths.get(0)).get(((ArrayList<GeoPoint>) paths
							.get(0)).size() - 1).edgeStart;
					TrackPoint.getSegmentEnd(state).edgeEnd = ((ArrayList<GeoPoint>) paths.get(0)).get(((ArrayList<GeoPoint>) paths
							.get(0)).size() - 1).edgeEnd;
					TrackPoint.getSegmentEnd(state).nodeIndex = ((ArrayList<GeoPoint>) paths.get(0)).get(((ArrayList<GeoPoint>) paths
							.get(0)).size() - 1).nodeIndex;
				}else if(paths.size() >= 2) {
					// When several routes survive, each is scored by pathDistance and the first
					// lowest score wins; the snap then follows the single-route case.
					ArrayList<Double> distances = new ArrayList<Double>();
					for (int i = 0; i < paths.size(); i++)
						distances.add(pathDistance(location, (ArrayList<GeoPoint>) paths.get(i)));
					int idx =0;
					for (int j = 0; j < distances.size(); j++)
						if(distances.get(j) < shortestLength) {
							shortestLength = distances.get(j);
							idx = j;
						}
					currentPoint = ((ArrayList<GeoPoint>) paths.get(idx)).get(((ArrayList) paths
							.get(idx)).size() - 1);
					location.setLatitude(currentPoint.latitude);
					location.setLongitude(currentPoint.longitude);
					TrackPoint.setSavedLatitude(state, currentPoint.latitude);
					TrackPoint.setSavedLongitude(state, currentPoint.longitude);
					TrackPoint.setAnchored(state, true);
					TrackPoint.setSegmentStart(state, new GeoPoint());
					TrackPoint.getSegmentStart(state).latitude = ((ArrayList<GeoPoint>) paths.get(idx)).get(((ArrayList) paths
							.get(idx)).size() - 2).latitude;
					TrackPoint.getSegmentStart(state).longitude = ((ArrayList<GeoPoint>) paths.get(idx)).get(((ArrayList) paths
							.get(idx)).size() - 2).longitude;
					TrackPoint.getSegmentStart(state).nodeIndex = ((ArrayList<GeoPoint>) paths.get(idx)).get(((ArrayList) paths
							.get(idx)).size() - 2).nodeIndex;
					TrackPoint.setSegmentEnd(state, new GeoPoint());
					TrackPoint.getSegmentEnd(state).latitude = ((ArrayList<GeoPoint>) paths.get(idx)).get(((ArrayList<GeoPoint>) paths
							.get(idx)).size() - 1).latitude;
					TrackPoint.getSegmentEnd(state).longitude = ((ArrayList<GeoPoint>) paths.get(idx)).get(((ArrayList<GeoPoint>) paths
							.get(idx)).size() - 1).longitude;
					TrackPoint.getSegmentEnd(state).edgeStart = ((ArrayList<GeoPoint>) paths.get(idx)).get(((ArrayList<GeoPoint>) paths
							.get(idx)).size() - 1).edgeStart;
					TrackPoint.getSegmentEnd(state).edgeEnd = ((ArrayList<GeoPoint>) paths.get(idx)).get(((ArrayList<GeoPoint>) paths
							.get(idx)).size() - 1).edgeEnd;
					TrackPoint.getSegmentEnd(state).nodeIndex = ((ArrayList<GeoPoint>) paths.get(idx)).get(((ArrayList<GeoPoint>) paths
							.get(idx)).size() - 1).nodeIndex;
					location.setNetworkLocationType("wf2");
					return;
				}
			}
	}

		return;
	}

	/**
	 * True when the dot product of the vectors from paramGeoPoint1 to the other two points is zero
	 * or negative, that is, when the angle at paramGeoPoint1 is at least 90 degrees. For a point
	 * on the line through them, as projectPoint returns, this means it lies on the segment, ends
	 * included. Example: with ends (0,0) and (2,2), (1,1) gives -2 and passes, while (3,3) gives 6
	 * and fails.
	 */
	private boolean isBetween(GeoPoint paramGeoPoint1, GeoPoint paramGeoPoint2, GeoPoint paramGeoPoint3) {
        double d1 = paramGeoPoint1.latitude;
        double d2 = paramGeoPoint1.longitude;
        double d3 = paramGeoPoint2.latitude;
        double d4 = paramGeoPoint2.longitude;
        double d5 = paramGeoPoint3.latitude;
        double d6 = paramGeoPoint3.longitude;

        return (((d3 - d1) * (d5 - d1) + (d4 - d2) * (d6 -d2) <=0.0D));

	}

	/**
	 * Unsigned angle in radians from Math.acos, between the directions from paramGeoPoint1 to the
	 * other two points, so it lies between 0 and pi; the denominator uses GeoPoint.length() of the
	 * two difference vectors.
	 */
	private double angleAt(GeoPoint paramGeoPoint1, GeoPoint paramGeoPoint2, GeoPoint paramGeoPoint3) {
		GeoPoint localGeoPoint1 = new GeoPoint();
		GeoPoint localGeoPoint2 = new GeoPoint();
		localGeoPoint1.latitude = (paramGeoPoint2.latitude - paramGeoPoint1.latitude);
		localGeoPoint1.longitude = (paramGeoPoint2.longitude - paramGeoPoint1.longitude);
		localGeoPoint2.latitude = (paramGeoPoint3.latitude - paramGeoPoint1.latitude);
		localGeoPoint2.longitude = (paramGeoPoint3.longitude - paramGeoPoint1.longitude);
		double d1 = localGeoPoint1.latitude * localGeoPoint2.latitude + localGeoPoint1.longitude * localGeoPoint2.longitude;
		double d2 = localGeoPoint1.length() * localGeoPoint2.length();
		return (Math.acos(d1 / d2));
	}

	/**
	 * Collects the floor's edges whose perpendicular foot from the fix lies inside the edge and
	 * less than 2.0E-4 from it, keyed by the two node indices with the smaller first (3 and 7 give
	 * "3_7"), so each link is tested once. It then weights them. If the nearest node is closer
	 * than every kept edge, or no edge is kept, it replaces them with a single node candidate,
	 * snaps the location to that node and pushes state onto the track itself. processLocation
	 * reads nearestOnly to tell which of these happened.
	 */
	private HashMap<String, MatchCandidate> findCandidates(BDLocation location) {
		HashMap<String, MatchCandidate> candidates = new HashMap();
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		GeoPoint localGeoPoint1 = new GeoPoint();
		localGeoPoint1.latitude = latitude;
		localGeoPoint1.longitude = longitude;
		HashMap links = (HashMap) this.floorLinks.get(this.currentFloor);
		if (links != null) {
			HashMap checkedLinks = new HashMap();
			Iterator wallIter1 = links.entrySet().iterator();
			while (wallIter1.hasNext()) {
				Map.Entry localEntry1 = (Map.Entry) wallIter1.next();
				int nodeIndex1 = ((Integer) localEntry1.getKey()).intValue();
				GeoPoint localGeoPoint2 = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer
						.valueOf(nodeIndex1));
				Vector localVector1 = (Vector) localEntry1.getValue();
				for (int j = 0; j < localVector1.size(); ++j) {

					int nodeIndex2 = ((Integer) localVector1.get(j)).intValue();
					String directedLink = String.valueOf(nodeIndex1 > nodeIndex2 ? nodeIndex2 : nodeIndex1) + "_"
							+ String.valueOf(nodeIndex1 > nodeIndex2 ? nodeIndex1 : nodeIndex2);
					if (!checkedLinks.containsKey(directedLink)) {
						checkedLinks.put(directedLink, 1);
						GeoPoint localGeoPoint3 = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer
								.valueOf(nodeIndex2));
						GeoPoint localGeoPoint4 = projectPoint(localGeoPoint1, localGeoPoint2, localGeoPoint3);
						if (isBetween(localGeoPoint4, localGeoPoint2, localGeoPoint3)) {
							MatchCandidate localMatchCandidate = new MatchCandidate();
							localMatchCandidate.projection = localGeoPoint4;
							localMatchCandidate.distance = localGeoPoint1.distanceTo(localGeoPoint4);
							localMatchCandidate.start = localGeoPoint2;
							localMatchCandidate.end = localGeoPoint3;
							if (localMatchCandidate.distance < 2.0E-004D)
								candidates.put(directedLink, localMatchCandidate);
						}
					}

				}
			}
		}
		// Inverse-distance weights; candidates below 10% are dropped
		if (candidates.size() > 0) {
			double total = 0.0D;
			Iterator localIterator = candidates.entrySet().iterator();
			while (localIterator.hasNext()) {
				Map.Entry localEntry3 = (Map.Entry) localIterator.next();
				MatchCandidate localMatchCandidate = (MatchCandidate) localEntry3.getValue();
				total += 1.0D/(1.0E-006D + localMatchCandidate.distance);
			}
			ArrayList localArrayList = new ArrayList();
			Iterator localIterator2 = candidates.entrySet().iterator();
			while (localIterator2.hasNext()) {
				Map.Entry localEntry3 = (Map.Entry) localIterator2.next();
				MatchCandidate localMatchCandidate = (MatchCandidate) localEntry3.getValue();
				String keyStr = (String) localEntry3.getKey();
				if (candidates.size() == 1) {
					localMatchCandidate.weight = 1.0D;
				} else {
					// Weights are computed against the total over all candidates before any are
					// dropped, so the remaining weights need not sum to 1. Example: distances
					// 0.00001, 0.0001 and 0.00019 give weights of about 0.86, 0.09 and 0.05,
					// leaving only the first; the 1.0E-6 term keeps a zero distance finite.
					localMatchCandidate.weight = (1.0D/(1.0E-006D + localMatchCandidate.distance) / total);
				}
				if (localMatchCandidate.weight < 0.1D) {
					localArrayList.add(keyStr);
				}
			}
			for (int k = 0; k < localArrayList.size(); ++k)
				candidates.remove((String) localArrayList.get(k));
		}

		// This block runs on every call, whether or not any edge candidate is left.
		if (candidates.size() >= 0) {
			double shortestDistance = 999999.0D;
			int minNodeIndex = 0;
			GeoPoint localGeoPoint2 = null;
			HashMap localHashMap7 = (HashMap) this.floorPoints.get(this.currentFloor);

			Iterator localIterator = localHashMap7.entrySet().iterator();
			while (localIterator.hasNext()) {
				Map.Entry localEntry2 = (Map.Entry) localIterator.next();
				int nodeIndex1 = ((Integer) localEntry2.getKey()).intValue();
				GeoPoint localGeoPoint5 = (GeoPoint) localEntry2.getValue();
				// A node counts only inside a box reaching 5.0E-4 from the fix in each coordinate;
				// with none inside, shortestDistance stays 999999.
				if ((Math.abs(localGeoPoint5.latitude - localGeoPoint1.latitude) > 5.0E-004D)
						|| (Math.abs(localGeoPoint5.longitude - localGeoPoint1.longitude) > 5.0E-004D))
					continue;
				double d4 = localGeoPoint5.distanceTo(localGeoPoint1);
				if (shortestDistance > d4) {
					shortestDistance = d4;
					localGeoPoint2 = localGeoPoint5;
					minNodeIndex = nodeIndex1;
				}
			}

			boolean flag = true;
			Iterator localIterator2 = candidates.entrySet().iterator();

			while (localIterator2.hasNext()) {
				Map.Entry localEntry3 = (Map.Entry) localIterator2.next();
				if (((MatchCandidate) localEntry3.getValue()).distance <= shortestDistance)
					flag = false;
			}
			// No segment is closer than the nearest node: snap to that node instead
			if (flag) {
				HashMap localHashMap8 = (HashMap) this.floorLinks.get(this.currentFloor);
				candidates.clear();
				Vector localVector1 = (Vector) localHashMap8.get(Integer.valueOf(minNodeIndex));
				// A node with no links yields no node candidate and leaves the emptied map to the
				// caller.
				if (localVector1 != null) {
					// The neighbour at index 0 is the lowest-index one, because loadIndoorFile
					// keeps neighbour lists sorted.
					int nodeIndex1 = ((Integer) localVector1.get(0)).intValue();
					MatchCandidate nearestCandidate = new MatchCandidate();
					nearestCandidate.projection = localGeoPoint2;
					nearestCandidate.distance = 0.0D;
					nearestCandidate.start = ((GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer
							.valueOf(minNodeIndex)));
					nearestCandidate.end = ((GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).get(Integer
							.valueOf(nodeIndex1)));
					candidates.put(String.valueOf(minNodeIndex) + "_" + String.valueOf(nodeIndex1), nearestCandidate);
					TrackPoint.setLatitude(this.state, location.getLatitude());
					TrackPoint.setLongitude(this.state, location.getLongitude());
					location.setLatitude(localGeoPoint2.latitude);
					location.setLongitude(localGeoPoint2.longitude);
					location.setNetworkLocationType("wf2");
					this.nearestOnly = true;
					// The segment runs from that neighbour to the node. onCorner makes
					// pointPathDistance and isOnPath measure this point from the node, and with
					// anchored false "dr" fixes are projected onto the neighbour-to-node line
					// unless the continuation below applies.
					TrackPoint.setSegmentStart(this.state, new GeoPoint());
					TrackPoint.getSegmentStart(this.state).latitude = nearestCandidate.end.latitude;
					TrackPoint.getSegmentStart(this.state).longitude = nearestCandidate.end.longitude;
					TrackPoint.setSegmentEnd(this.state, new GeoPoint());
					TrackPoint.getSegmentEnd(this.state).latitude = localGeoPoint2.latitude;
					TrackPoint.getSegmentEnd(this.state).longitude = localGeoPoint2.longitude;
					TrackPoint.setSavedLatitude(this.state, localGeoPoint2.latitude);
					TrackPoint.setSavedLongitude(this.state, localGeoPoint2.longitude);
					TrackPoint.setCandidatesOf(this.state, candidates);
					TrackPoint.setOnCorner(state, true);
					TrackPoint.setAnchored(state, false);
					// When the segment end of the newest queued point lies on an edge touching
					// this node, the walk is taken to go on through the node. k becomes that
					// edge's other end, the segment is rebased to start at the node, and state is
					// anchored so that "dr" fixes are laid out from the node along the way on.
					if (TrackQueue.isTrackFull(trackQueue)) {
						TrackPoint  localTrackPoint = (TrackPoint) TrackQueue.getPoints(trackQueue).getLast();
						if ((TrackPoint.getSegmentEnd(localTrackPoint) != null) && ((TrackPoint.getSegmentEnd
								(localTrackPoint).edgeStart == minNodeIndex) || (TrackPoint.getSegmentEnd(localTrackPoint).edgeEnd
								== minNodeIndex))) {
							nearestCandidate.start = ((GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor))
									.get(Integer.valueOf(minNodeIndex)));
							TrackPoint.setAnchored(this.state, true);
							int k;
							if (TrackPoint.getSegmentEnd(localTrackPoint).edgeStart == minNodeIndex)
								k = TrackPoint.getSegmentEnd(localTrackPoint).edgeEnd;
							else
								k = 0;
							if (TrackPoint.getSegmentEnd(localTrackPoint).edgeEnd == minNodeIndex)
								k = TrackPoint.getSegmentEnd(localTrackPoint).edgeStart;
							nearestCandidate.end = ((GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor))
									.get(Integer.valueOf(k)));
							Vector localVector2 = (Vector) ((HashMap) this.floorLinks.get(this.currentFloor))
									.get(Integer.valueOf(minNodeIndex));
							GeoPoint localGeoPoint6 = new GeoPoint();
							Object localObject;
							// The way on is only clear when the node has exactly two links; it is
							// the neighbour that is not k. With any other count, localGeoPoint6
							// continues the previous edge straight on past the node.
							if (localVector2.size() == 2) {
								if (((Integer) localVector2.get(0)).intValue() != k) {
									localGeoPoint6.latitude = ((GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor))
											.get(localVector2.get(0))).latitude;
									localObject = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor))
											.get(localVector2.get(0));
								} else {
									localGeoPoint6.latitude = ((GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor)).
											get(localVector2.get(1))).latitude;
									localObject = (GeoPoint) ((HashMap) this.floorPoints.get(this.currentFloor))
											.get(localVector2.get(1));
								}
								localGeoPoint6.longitude = ((GeoPoint) localObject).longitude;
							} else {
								// Reflects k through the node: node (1,1) and k at (0,1) give
								// (2,1).
								localGeoPoint6.latitude = 2.0D * localGeoPoint2.latitude - nearestCandidate.end.latitude;
								localGeoPoint6.longitude = 2.0D * localGeoPoint2.longitude - nearestCandidate.end.longitude;
							}
							TrackPoint.setSegmentEnd(state, localGeoPoint6);
							// The segment start is the node object held in floorPoints itself, not
							// a copy, so a write to it would change the graph.
							TrackPoint.setSegmentStart(state, localGeoPoint2);
							// Integer.MAX_VALUE here stops correctLocation from following this
							// segment onto further edges.
							TrackPoint.getSegmentEnd(state).edgeStart = 2147483647;
							TrackPoint.setOnCorner(state, true);
						}
						// The queue is full, so the oldest point is dropped before state is
						// pushed; processLocation does not push state again because nearestOnly is
						// set.
						TrackQueue.dropOldestOf(trackQueue);
					}
					TrackQueue.pushTrack(trackQueue, state);
					return candidates;
				}
			}

		}
		return candidates;

			  }
			  
			   /**
			    * Public entry point: runs processLocation and, on success, relabels "wf" as "wf2"
			    * and "dr" as "dr2", so a processed fix carries the suffixed type even when its
			    * coordinates were not moved. Any exception is printed and reported as false, the
			    * same result as an unusable building or floor.
			    */
			   public boolean locate (BDLocation location) {
			  	try {
			  		boolean result = processLocation(location);
			  		if(result) {
			  			if(location.getNetworkLocationType().equals("wf")) {
			  				location.setNetworkLocationType("wf2");
			  			}
			  			if(location.getNetworkLocationType().equals("dr")) {
			  				location.setNetworkLocationType("dr2");
			  			}
			  		}
			  		return result;
			  		
			  	}catch (Exception e) {
					e.printStackTrace();
					return false;
			  	}
		  }
			   /**
			    * Lets the next processLocation call read the building file, if none is loaded yet.
			    */
			   public void markBuildingReady() {
			  	this.buildingReady = true;
		  }
			   /**
			    * Treats the fix as inside a ring when the unsigned angles it subtends over each
			    * pair of consecutive ring nodes, plus the closing pair of first and last node, add
			    * up to within 0.1 degree of 360. Rings from loops are tested first, then those
			    * from holes, and a match in either list gives true. Example: ring (0,0), (0,2),
			    * (2,2), (2,0) and a fix at (1,1) give four right angles, 360 degrees, so the fix
			    * counts as inside.
			    */
			   public boolean isInsideLoop (BDLocation location) {
			  	boolean insideLoop = false;
			  	ArrayList<ArrayList<Integer>> loops = this.loops.get(currentFloor);
			  	ArrayList<ArrayList<Integer>> holes = this.holes.get(currentFloor);
			  	GeoPoint currentPoint = new GeoPoint();
			  	currentPoint.latitude = location.getLatitude();
			  	currentPoint.longitude = location.getLongitude();
			  	if(loops != null) {
			  		for (int i = 0; i < loops.size(); i++) {
			  			ArrayList<Integer> loop = loops.get(i);
			  			double sumAngles = 0.0;
			  			for (int j = 0; j < (loop.size() - 1); j++) {
			  				GeoPoint point1 = this.floorPoints.get(currentFloor).get(loop.get(j));
			  				GeoPoint point2 = this.floorPoints.get(currentFloor).get(loop.get(j+1));
			  				sumAngles += angleAt(currentPoint, point1, point2);
			  			}
			  			GeoPoint point1 = this.floorPoints.get(currentFloor).get(loop.get(0));
			  			GeoPoint point2 = this.floorPoints.get(currentFloor).get(loop.get(loop.size()-1));
			  			sumAngles += angleAt(currentPoint, point1, point2);
			  			if(Math.abs(Math.toDegrees(sumAngles) - 360) < 0.1) {
			  				insideLoop = true;
			  				break;
			  			}

			  		}
			  	}
			  	if(!insideLoop) {
			  		if(holes != null) {
			  			for (int i = 0; i < holes.size() ; i++) {
			  				ArrayList<Integer> hole = holes.get(i);
			  				double sumAngles = 0.0;
			  				for (int j = 0; j < (hole.size() - 1); j++) {
			  					GeoPoint point1 = this.floorPoints.get(currentFloor).get(hole.get(j));
			  					GeoPoint point2 = this.floorPoints.get(currentFloor).get(hole.get(j+1));
			  					sumAngles += angleAt(currentPoint, point1, point2);
			  				}
			  				GeoPoint point1 = this.floorPoints.get(currentFloor).get(hole.get(0));
			  				GeoPoint point2 = this.floorPoints.get(currentFloor).get(hole.get(hole.size()-1));
			  				sumAngles += angleAt(currentPoint, point1, point2);
			  				if(Math.abs(Math.toDegrees(sumAngles) - 360) < 0.1) {
			  					return true;
			  				}
			  			}

			  		}
			  	}
			  	return insideLoop;

		  }

	/**
	 * One "wf" fix in the track. It holds the raw coordinates as received, the saved (snapped)
	 * position whose difference from the raw one is the "dr" offset, the segment that "dr" fixes
	 * are fitted to, the edge candidates found for the fix, and the anchored and onCorner flags
	 * that choose the "dr" fitting rule. The static accessors are plain field reads and writes.
	 */
	private static class TrackPoint {
		public double longitude;
		public double latitude;
		public double savedLatitude;
		public double savedLongitude;
		public GeoPoint segmentStart;
		public GeoPoint segmentEnd;
		public HashMap<String, MatchCandidate> candidates = null;
		public boolean anchored = false;
		public boolean onCorner = false;

		/**
		 * Takes the longitude first, then the latitude, the order in which processLocation passes
		 * them.
		 */
		private TrackPoint (double paramDouble1, double paramDouble2) {
			this.longitude = paramDouble1;
			this.latitude = paramDouble2;
		}

		public static double getLatitude (TrackPoint trackPoint){
			return trackPoint.latitude;
		}
		public static double setSavedLatitude(TrackPoint className, double value) {
			return (className.savedLatitude = value);
		}
		public static GeoPoint setSegmentStart(TrackPoint className,GeoPoint paramGeoPoint) {
			return (className.segmentStart = paramGeoPoint);
		}
		private HashMap<String, MatchCandidate> getCandidates() {
			return this.candidates;
		}
		private void setCandidates(HashMap<String, MatchCandidate> paramHashMap) {
			this.candidates = paramHashMap;
		}
		public static boolean setAnchored(TrackPoint className, boolean paramBoolean) {
			return (className.anchored = paramBoolean);
		}
		public static double getLongitude(TrackPoint className) {
			return (className.longitude);
		}
		public static double setSavedLongitude(TrackPoint className,double paramDouble) {
			return (className.savedLongitude = paramDouble);
		}
		public static GeoPoint setSegmentEnd(TrackPoint className, GeoPoint paramGeoPoint) {
			return (className.segmentEnd = paramGeoPoint);
		}
		public static double setLatitude(TrackPoint className, double paramDouble) {
			return (className.latitude = paramDouble);
		}

		public static double setLongitude(TrackPoint className, double paramDouble) {
			return (className.longitude = paramDouble);
		}
		public static boolean setOnCorner(TrackPoint className, boolean paramBoolean) {
			return (className.onCorner = paramBoolean);
		}
		public static GeoPoint getSegmentStart(TrackPoint className) {
			return (className.segmentStart);
		}
		public static double getSavedLongitude(TrackPoint className) {
			return (className.savedLongitude);
		}
		public static double getSavedLatitude(TrackPoint className) {
			return (className.savedLatitude);
		}
		public static HashMap getCandidatesOf(TrackPoint className) {
			return className.getCandidates();
		}
		public static void setCandidatesOf(TrackPoint className, HashMap paramHashMap){
			className.setCandidates(paramHashMap);
		}
		public static GeoPoint getSegmentEnd(TrackPoint className){
			return className.segmentEnd;
		}
		public static boolean isAnchored(TrackPoint className){
			return (className.anchored);
		}
		public static boolean isOnCorner(TrackPoint className){
			return (className.onCorner);
		}

	}

	/**
	 * Deque of at most three TrackPoints, oldest at the head; pushing a fourth evicts the head,
	 * and isFull means exactly three. getPoints hands out the live deque, so callers see it, and
	 * iterate it, oldest first.
	 */
	private static class TrackQueue {
		public final ArrayDeque<TrackPoint> points = new ArrayDeque<TrackPoint>() ;

		private void removeOldest() {
			if (this.points.size() > 0)
				this.points.removeFirst();
		}

		private void push(TrackPoint point) {
			if (this.points.size() >= 3)
				this.points.removeFirst();
			this.points.addLast(point);
		}
		public static void clearTrack(TrackQueue trackQueue) {
			trackQueue.clear();
		}
		public static void pushTrack(TrackQueue className,TrackPoint point) {
			className.push(point);
		}
		private void clear() {
			this.points.clear();
		}
		public static boolean isTrackFull(TrackQueue trackQueue) {
			return trackQueue.isFull();
		}
		public static ArrayDeque getPoints(TrackQueue trackQueue) {
			return trackQueue.points;
		}
		public static int getSize(TrackQueue trackQueue) {
			return trackQueue.size2();
		}
		public static void dropOldestOf(TrackQueue trackQueue) {
			trackQueue.removeOldest();
		}

		private boolean isFull() {
			return (this.points.size() == 3);
		}

		private int size2() {
			return (this.points.size());
		}
	}

	/**
	 * Breadth-first search node for findPaths: the graph node index, the hop count from the start
	 * node, and the parent link used to rebuild the route.
	 */
	private static class SearchNode {
		public final SearchNode parent;
		public final int index;
		public final int depth;

		private SearchNode (SearchNode paramSearchNode, int paramInt1, int paramInt2) {
			this.parent = paramSearchNode;
			this.index = paramInt1;
			this.depth = paramInt2;
		}

		public static int getIndex(SearchNode className){
			return (className.index);
		}
		public static int getDepth(SearchNode className) {
			return (className.depth);
		}
		public static SearchNode getParent(SearchNode className) {
			return (className.parent);
		}
	}
}
