package m1;

import com.didi.flp.data_structure.GPSInternalWrapper;
import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.data_structure.VirtualLink;
import i1.CoordinateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/*
This class builds virtual links from network locations. For each new location it:

 * Clusters points that lie close to an existing cluster point and averages each cluster into a track point
 * Links consecutive track points in both directions when they are close enough
 * Adds interpolated links around points classified as turns
 * Adds extension links at the last two track points, whose length depends on the age of the nearest GPS point
 */

public class TrackLinkBuilder
{
	// Temp store of generated links
	public Map<String,VirtualLink> links = null;

	// Store of clustered averaged track points
	public List<NetLocation> track = null;

	// Store of clusters for reuse as we work with track increments
	public List<List<NetLocation>> clusters = null;
	
	/*
	 *  Adds two links through a projected point for every point classified as a turn.
	 *  The projected point lies on the incoming direction, at the length of the outgoing segment
	 *  scaled by the cosine of the angle between both directions.
	 */
	public final void addInterpolatedLinks(List<NetLocation> tPoints, List<Integer> turnPoints){
		
		for(int i=0; i<turnPoints.size();i++) {
			if(turnPoints.get(i)==0 || turnPoints.get(i) == -1)
				continue;
			
			// Index i of turnPoints maps to track point i; the first two entries are -1, so only i
			// >= 2 gets here and i-2 is in range. The segment length checked is the outgoing one,
			// from i-1 to i.
			double ds = CoordinateUtils.planarDistance(tPoints.get(i-1).getLon(), tPoints.get(i-1).getLat(), 
					tPoints.get(i).getLon(),tPoints.get(i).getLat());
			
			// skip long segments
			if(ds>500)
				continue;
			
			// get the incoming and outgoing directions
			double b1 = CoordinateUtils.bearingBetween(tPoints.get(i-2).getLon(), tPoints.get(i-2).getLat(), tPoints.get(i-1).getLon(), tPoints.get(i-1).getLat());
			double b2 = CoordinateUtils.bearingBetween(tPoints.get(i-1).getLon(), tPoints.get(i-1).getLat(), tPoints.get(i).getLon(), tPoints.get(i).getLat());
			
			// angleBetween is used here while classifyPoints uses angleDiff; the cosine below is
			// the same for an angle and its negation.
			double angleDiff = CoordinateUtils.angleBetween(b1,b2);
			// Projects the outgoing segment onto the incoming direction. Example: a 100 segment at
			// a 60 degree difference gives 100*cos(60) = 50 along bearing b1.
			double hpDistance = CoordinateUtils.planarDistance(tPoints.get(i-1).getLon(), tPoints.get(i-1).getLat(), 
					tPoints.get(i).getLon(),tPoints.get(i).getLat())*Math.cos(Math.toRadians(angleDiff));
			// The projection is split into east (sin) and north (cos) parts of bearing b1 for
			// offsetLonLat.
			double lonDiff = hpDistance * Math.sin(Math.toRadians(b1));
			double latDiff = hpDistance * Math.cos(Math.toRadians(b1));
			
			double[] diffPoint =CoordinateUtils.offsetLonLat(tPoints.get(i-1).getLon(), tPoints.get(i-1).getLat(), lonDiff, latDiff);
			
			NetLocation pNode = new NetLocation();
			pNode.setLon(diffPoint[0]);
			pNode.setLat(diffPoint[1]);
			
			VirtualLink v1 = createLink(tPoints.get(i-1),pNode);
			VirtualLink v2 = createLink(pNode,tPoints.get(i));
			
			// Link ids come from timestamp and direction, so a link with an equal id replaces one
			// already in the map.
			if(v1.timeStamp>=0)
				links.put(v1.linkId, v1);

			if(v2.timeStamp>=0)
				links.put(v2.linkId, v2);
		}
	}

	// time difference between the last point and the nearest GPS point of the last 60
	public final long lastAgeDelta(NetLocation lastPoint, List<GPSInternalWrapper> gPoints) {
		
		if(gPoints==null||gPoints.size()<=0)
			return 2*20;
		
		// Stays at the no-GPS age if every GPS point is more than 60 older than lastPoint.
		long timeStamp = 2*20;
		
		if(gPoints.size()>0) {
			int ceil = gPoints.size()-1;
			double bestDistance = Float.MAX_VALUE;
			// Walks from the newest GPS point back. With strict < on distance, a tie keeps the
			// newer point found first.
			for(int i = ceil; i>=0;i--) {
				// look back no more than 60 for points
				if(lastPoint.getTimeStamp()-gPoints.get(i).timeStamp>60)
					continue;
				double currentDistance = CoordinateUtils.planarDistance(lastPoint.getLon(), lastPoint.getLat(), gPoints.get(i).lon, gPoints.get(i).lat);
				if(currentDistance<bestDistance) {
					bestDistance = currentDistance;
					timeStamp = lastPoint.getTimeStamp()-gPoints.get(i).timeStamp;
				}
			}
		}
		return timeStamp;
	}

	/*
	 * Link assembly after clustering, direct consecutive links
	 *  - We create links to the previous and the next point but only if distance is not too far
	 *  - We also add spanning links over the last 3 and the second last 3 points
	 */
	public final void buildConsecutiveLinks(List<NetLocation> tPoints){
		// Points with a neighbour on each side only. The first and last points are only reached as
		// the far end of a link, so the last point gets no outgoing consecutive link.
		for(int z = 1 ; z<tPoints.size()-1;z++) {

			if(CoordinateUtils.planarDistance(tPoints.get(z-1).getLon(), tPoints.get(z-1).getLat(), tPoints.get(z).getLon(),tPoints.get(z).getLat())<=1000) {
				VirtualLink link = createLink(tPoints.get(z),tPoints.get(z-1));
				if(link.direction>=0)
					links.put(link.linkId, link);
			}
			if(CoordinateUtils.planarDistance(tPoints.get(z).getLon(), tPoints.get(z).getLat(), tPoints.get(z+1).getLon(),tPoints.get(z+1).getLat())<=1000) {
				VirtualLink link = createLink(tPoints.get(z),tPoints.get(z+1));
				if(link.direction>=0)
					links.put(link.linkId, link);
			}
		}
		
		if(tPoints.size()>=3) {
			// Spanning links skip one point; both start at an older point and end at a newer one.
			VirtualLink link = createLink(tPoints.get(tPoints.size()-3),tPoints.get(tPoints.size()-1));
			if(link.direction>=0)
				links.put(link.linkId, link);
		}
		
		if(tPoints.size()>=4) {
			VirtualLink link = createLink(tPoints.get(tPoints.size()-4),tPoints.get(tPoints.size()-2));
			if(link.direction>=0)
				links.put(link.linkId, link);
		}
	}

	// Figure out direction between the two points, rounded to three decimals. Attach timestamp.
	public final VirtualLink createLink(NetLocation cPoint, NetLocation pPoint){
		VirtualLink vL = new VirtualLink();
		vL.sNode = cPoint;
		vL.eNode = pPoint;
		// Direction is rounded to three decimals so that ids formed from it are stable across
		// updates.
		vL.direction = (float)(Math.round(CoordinateUtils.bearingBetween(cPoint.getLon(), cPoint.getLat(), pPoint.getLon(), pPoint.getLat())*1000)/1000.0);
		// Falls back to the end point's timestamp when the start point's is not valid.
		vL.timeStamp = cPoint.tsIsValid()?cPoint.getTimeStamp():pPoint.getTimeStamp();
		vL.linkId = String.format("%d_%f_c", vL.timeStamp,vL.direction);
		return vL;
	}
	
	/*
	 * A turn detector logic. 
	 *  - Get the direction between consecutive points. 
	 *  - then get the angle between the two directions
	 *  - An absolute angle of 20 or more is a clear turn
	 *  - Otherwise the absolute sum of the last two angles must be 45 or more,
	 *    and the previous point must not be a turn
	 *  - The first two points are marked -1
	 */
	public final List<Integer> classifyPoints(List<NetLocation> tPoints){
		List<Double> intAngle = new ArrayList<>();
		List<Double> angDiff = new ArrayList<>();
		List<Integer> turnPoints = new ArrayList<>();
		
		turnPoints.add(-1);
		turnPoints.add(-1);
		
		// intAngle gets one bearing per segment, so size()-1 entries; the later loop adds one
		// entry per pair of segments.
		for(int z = 1 ; z<tPoints.size();z++) {
			intAngle.add(CoordinateUtils.bearingBetween(tPoints.get(z-1).getLon(), tPoints.get(z-1).getLat(), tPoints.get(z).getLon(),tPoints.get(z).getLat()));
		}
		
		for(int z = 1 ; z<intAngle.size();z++) {
			angDiff.add(CoordinateUtils.angleDiff(intAngle.get(z-1),intAngle.get(z)));
			// Simple first test. Absolute angle of 20 or more is a detected turn
			if(Math.abs(angDiff.get(angDiff.size()-1))>=20)
				turnPoints.add(1);
			else {
				// The sum test needs two angle differences, so the first inner point is only
				// judged by the 20 threshold.
				if(angDiff.size()<2) {
					turnPoints.add(0);
				// absolute sum of two angles of 45 or more points to a turn
				} else if(Math.abs((angDiff.get(angDiff.size()-1)+angDiff.get(angDiff.size()-2)))>=45){ 
					// only a turn if previous is not a turn
					if(turnPoints.get(turnPoints.size()-1)==0)
						turnPoints.add(1);
					else turnPoints.add(0);
				}
				else turnPoints.add(0); // if not also not for the sum test
			}
		}

		return turnPoints;
	}
	
	// Get links
	public Map<String,VirtualLink> getLinks(){
		return this.links;
	}
	
	// Get the averaged clusters
	public List<NetLocation> getTrack(){
		return this.track;
	}
	
	public TrackLinkBuilder() {
		this.links = new ConcurrentHashMap<>();
		this.track = new CopyOnWriteArrayList<>();
		this.clusters = new CopyOnWriteArrayList<>();
	}
	
	/*
	 * Performs update and builds links from the data.
	 *  - Stale clusters are removed and the new point is added to a cluster
	 *  - The track is rebuilt from the cluster averages and links are created from it
	 */
	public void update(NetLocation lastPoint, List<GPSInternalWrapper> gPoints) {	
		// Links are rebuilt from scratch on every update; clusters persist across calls.
		links.clear();
		// Remove clusters whose newest point is more than 300 older than the current location
		removeStaleClusters(lastPoint.getTimeStamp());
		
		// track is replaced by a new list, not the constructor's CopyOnWriteArrayList.
		track = averageClusters(assignToCluster(lastPoint));
		buildConsecutiveLinks(track);

		List<Integer> turnPoints = classifyPoints(track);

		addInterpolatedLinks(track,turnPoints);
		
		// age of the nearest GPS point
		long t = lastAgeDelta(lastPoint,gPoints);
		
		// extend the ends based on that age
		extendEnds(track,t);
	}

	// remove clusters whose newest point is too old
	public final void removeStaleClusters(long currentTime) {
		
		if(clusters!=null && clusters.size()>0) {
			List<List<NetLocation>> remElms = new ArrayList<>();
			for(List<NetLocation> s: clusters) {
				// An empty cluster keeps Long.MIN_VALUE here, and the subtraction below can
				// overflow.
				long maxTs = Long.MIN_VALUE;
				for(NetLocation lPoint : s) {
					if(lPoint.getTimeStamp()>maxTs)
						maxTs=lPoint.getTimeStamp();
				}
				// Only the newest point counts, so a cluster that keeps getting points stays
				// however old its first one is.
				if(currentTime-maxTs>300)
					remElms.add(s);
			}
			
			clusters.removeAll(remElms);
		}
	}

	// basic average location in cluster. Create dummy location with the newest timestamp
	public final List<NetLocation> averageClusters(List<List<NetLocation>> clusters) {
		List<NetLocation> retClusters = new ArrayList<>();
		for(List<NetLocation> s: clusters) {
			double cLon = 0.0;
			double cLat = 0.0;
			// Starts at 0, so only positive timestamps raise cTs.
			long cTs = 0;
			for(NetLocation lPoint : s) {
				cLon+=lPoint.getLon();
				cLat+=lPoint.getLat();
				if(lPoint.getTimeStamp()>cTs)
					cTs=lPoint.getTimeStamp();
			}
			
			NetLocation aP = new NetLocation();
			// Plain arithmetic mean of lon and lat.
			aP.setLon(cLon*1.0/s.size());
			aP.setLat(cLat*1.0/s.size());
			aP.setTimeStamp(cTs);
			retClusters.add(aP);
		}
		return retClusters;
	}

	// extend the ends, the shorter the time difference the longer the extension
	public final void extendEnds(List<NetLocation> tPoints, long timeDelta) {
		// Needs at least three track points, so both ends have a previous point that links can end
		// at.
		if(tPoints.size()<=2)
			return;
		
		// Each unit of age takes 5 off a base of 700, e.g. an age of 40 gives 700-200 = 500. An
		// age above 140 makes the extension negative, which reverses its direction.
		double extension = 700.0-timeDelta*5.0;
		addEndLinks(tPoints.get(tPoints.size()-1), extension);
		addEndLinks(tPoints.get(tPoints.size()-2), extension);
	}

	// Creates an extension link for every link ending at the given point
	public final void addEndLinks(NetLocation endPoint, double extension) {
		// New links are collected first and added after the loop, so the map is not changed while
		// its entries are iterated.
		List<VirtualLink> nLinks = new ArrayList<>();
		for(Map.Entry<String,VirtualLink> l: this.links.entrySet()) {
			// Identity comparison: only links whose eNode is this exact track object match, which
			// holds for links built from the current track list.
			if(l.getValue().eNode==endPoint)
				nLinks.add(createOffsetLink(endPoint,l.getValue().direction,extension));
		}
		
		for(VirtualLink v:nLinks) {
			links.put(v.linkId, v);
		}
	}

	/* 
	 * When track updates get added they are tested against existing clusters and either added to the first
	 * cluster having a point closer than 20, or added as new cluster in which case the array grows.
	 */
	public final List<List<NetLocation>> assignToCluster(NetLocation lastPoint) {
		if(clusters == null)
			clusters = new CopyOnWriteArrayList<>();
		
		if(clusters.size()==0) {// attach and return
			List<NetLocation> newCluster = new ArrayList<>();
			newCluster.add(lastPoint);
			clusters.add(newCluster);
			return this.clusters;
		}
		
		// find the first cluster and add. If none found we create this as new cluster
		for(int i = 0; i<clusters.size();i++) {
			for(NetLocation k:clusters.get(i)) {
				// The first cluster with any point closer than 20 wins. Checking every member lets
				// a cluster keep spreading along a slow drift.
				if(CoordinateUtils.planarDistance(k.getLon(), k.getLat(), lastPoint.getLon(), lastPoint.getLat())<20) {
					clusters.get(i).add(lastPoint);
					return this.clusters;
				}
			}
		}
		
		// we have nothing near so we have a brand new cluster
		List<NetLocation> newCluster = new ArrayList<>();
		newCluster.add(lastPoint);
		clusters.add(newCluster);
		
		return this.clusters;
	}

	// Creates a link from the end point along the given direction with the given extension.
	// Its id ends in "_d" instead of "_c".
	public final VirtualLink createOffsetLink(NetLocation endPoint, double direction, double extension) {
		direction = Math.round(direction*1000.0)/1000.0;
		double lonDiff = (extension * Math.sin(Math.toRadians(direction)));
		double latDiff = (extension * Math.cos(Math.toRadians(direction)));
		
		double[] destPointLatLon = CoordinateUtils.offsetLonLat(endPoint.getLon(), endPoint.getLat(), lonDiff, latDiff);
		NetLocation tNode = new NetLocation();
		// The endpoint is rounded to five decimals before the link direction is computed from it.
		tNode.setLon(Math.round(destPointLatLon[0]*1e5)/1e5);
		tNode.setLat(Math.round(destPointLatLon[1]*1e5)/1e5);
		
		VirtualLink v = createLink(endPoint, tNode);
		// Same timestamp rule as createLink; the id is rebuilt with "_d" so extension links never
		// collide with "_c" links.
		v.timeStamp = endPoint.tsIsValid()?endPoint.getTimeStamp():tNode.getTimeStamp();
		v.linkId = String.format("%d_%f_d", v.timeStamp,v.direction);
		
		return v;
	}
}
