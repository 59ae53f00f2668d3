/*
 * Holds a label as a Box whose x and y are its center, and compares and tests labels against each
 * other. compareTo orders labels by center x only, so sorting gives left-to-right order. isNear,
 * overlaps and isAdjacentTo all take the distance between centers minus half the summed sizes on
 * each axis. A negative result on both axes means the boxes intersect.
 */
package gs;

/*
 * A label with rectangular bounds.
 */
public class Label implements Comparable<Label>{
	public Box bounds; // The bounds shape of label(center coordinate)
	public Label mHitTarget = null;
	public boolean mIsFixed=false;
	
	public Label(Box rl) {
		bounds=rl;
	}

	@Override
	public int compareTo(Label other) {
		Box rect=other.getBounds();
		double x1 = xOf(this.bounds);
		double x2 = xOf(rect);
		if(x1<x2)
			return -1;
		else if(x1>x2){
			return 1;
		}
		// Labels with equal x compare as equal even when their y differs, so a sorted set keeps
		// only one of them.
		return 0;
	}
	
	public Box getBounds() {
		return bounds;
	}

	public final double xOf(Box r) {
		return  r.getX();
	}

	public final double yOf(Box r) {
		return r.getY();
	}

	public boolean isNear(Label other, double distance) {
		Box rect=other.getBounds();
		double x1 = xOf(this.bounds);
		double y1 = yOf(this.bounds);
		double w1 = this.bounds.getWidth();
		double h1 = this.bounds.getHeight();

		double x2 = xOf(rect);
		double y2 = yOf(rect);
		double w2 = rect.getWidth();
		double h2 = rect.getHeight();

		// Horizontal gap subtracts half of each label's width.
		double dx = Math.abs(x1 - x2) - (w1 + w2) / 2;
		// The margin counts twice on each axis. Example: widths 10 and 10 with centers 15 apart
		// give a gap of 5. With distance 3 the gap becomes 5 - 6 = -1, so the labels are near.
		dx -= distance * 2;
		double dy = Math.abs(y1 - y2) - (h1 + h2) / 2 - distance * 2;
		return (dx < 0 && dy < 0);
	}

	public boolean isAdjacentTo(Label other) {
		Box rect = other.getBounds();
		double x1 = xOf(bounds);
		double y1 = yOf(bounds);
		double x2 = xOf(rect);
		double y2 = yOf(rect);
		double dx = Math.abs(x1 - x2) - (rect.getWidth() + bounds.getWidth()) / 2;
		double dy = Math.abs(y1 - y2) - (rect.getHeight() + bounds.getHeight()) / 2;
		if (dx < 0 && dy < 0) {
			return true;
		}

		// Same test with the other label shifted left by this label's width
		double dx1 = Math.abs(x1 - (x2 - bounds.getWidth())) - (rect.getWidth() + bounds.getWidth()) / 2;
		// The shift is horizontal only, so the vertical gap is reused unchanged.
		double dy1 = dy;
		return (dx1 < 0 && dy1 < 0);
	}
	

	public boolean overlaps(Label other) {
		Box rect = other.getBounds();
		double x1 = xOf(bounds);
		double y1 = yOf(bounds);
		double x2 = xOf(rect);
		double y2 = yOf(rect);
		double dx = Math.abs(x1 - x2) - (rect.getWidth() + bounds.getWidth()) / 2;
		double dy = Math.abs(y1 - y2) - (rect.getHeight() + bounds.getHeight()) / 2;
		return dx < 0 && dy < 0;
	}
}
