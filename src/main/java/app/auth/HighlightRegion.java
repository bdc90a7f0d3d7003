package app.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.pelrofen.scanner.utils.LogUtils;

public final class HighlightRegion {

	public View view;

	public float[] corners = new float[8];

	public float[] midpoints = new float[8];

	public Paint strokePaint;
	public Paint fillPaint;
	public Bitmap backgroundBitmap;
	public Bitmap bitmap;
	public Path path;

	public int cornerIndex;
	public Bitmap cornerBitmap;

	public static int cornerRadius = 10;

	public RectF bounds;

	public boolean movable = true;
	public boolean dragging = false;
	public boolean resizable = true;
	public int dragIndex;



	public HighlightRegion(View view,int resId) {
		this.view = view;
		strokePaint = new Paint();
		fillPaint = new Paint();
		path = new Path();

		fillPaint.setARGB(64, 50, 50, 50);

		strokePaint.setColor(0xFF19BC9C);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(3);

		try{
			cornerBitmap = BitmapFactory.decodeResource(view.getResources(), resId);
		} catch (OutOfMemoryError error) {
			LogUtils.log("HightlightRegion", "OutOfMemoryError ", error);
		}
		backgroundBitmap = cornerBitmap;
		bitmap = cornerBitmap;

		if (cornerBitmap != null) {
			cornerRadius = cornerBitmap.getWidth()/2;
		} else {
			LogUtils.log("HightlightRegion", "HightlightRegion mCorner == null");
		}
	}

	/**
	 * calculate z-axis cross product.
	 *
	 * @param p1 p1 point
	 * @param p2 p2 point
	 * @param p0 p0 point
	 * @return cross product
	 */
	public static double crossProduct(PointF p1, PointF p2, PointF p0) {
		return (p1.y - p2.y) * (p1.x - p0.x) - (p1.x - p2.x) * (p1.y - p0.y);
	}

	/**
	 * determine if a point is on a line segment.
	 *
	 * @param p1 p1 point
	 * @param p2 p2 point
	 * @param p0 point on line
	 * @return true if on line
	 */
	public static boolean onSegment(PointF p1, PointF p2, PointF p0) {
		if ((p1.x < p2.x ? p1.x : p2.x) <= p0.x && p0.x <= (p1.x > p2.x ? p1.x : p2.x)) {
			if ((p1.y < p2.y ? p1.y : p2.y) <= p0.y && p0.y <= (p1.y > p2.y ? p1.y : p2.y)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * determine if two line segments intersect.
	 *
	 * @param p1 p1 point
	 * @param p2 p2 point
	 * @param p3 p3 point
	 * @param p4 p4 point
	 * @return true if intersect
	 */
	public static boolean segmentsIntersect(PointF p1, PointF p2, PointF p3, PointF p4) {
		double c1 = crossProduct(p3, p4, p1);
		double c2 = crossProduct(p3, p4, p2);
		double c3 = crossProduct(p1, p2, p3);
		double c4 = crossProduct(p1, p2, p4);

		if ( c1 * c2 < 0 && c3 * c4 < 0 ) {
			return true;
		}

		if (c1 == 0 && onSegment(p3, p4, p1)) {
			return true;
		}

		if (c2 == 0 && onSegment(p3, p4, p2)) {
			return true;
		}

		if (c3 == 0 && onSegment(p1, p2, p3)) {
			return true;
		}

		if (c4 == 0 && onSegment(p1, p2, p4)) {
			return true;
		}

		return false;
	}

	/**
	 * sort the corners by y, then swap the last two when the first and last
	 * lie on opposite sides of the line through the middle two.
	 */
	public static void normalizeCorners(float[] corners) {
		PointF tmp;

		final int size = 4;
		int border = size - 1;

		while (border > 0) {
			for (int i = 0; i < border; i++) {
				if (corners[i*2+1] > corners[i*2+1+2]) {
					tmp = new PointF(corners[i*2],corners[i*2+1]);
					PointF p1 = new PointF(corners[i*2+2],corners[i*2+3]);

					corners[i*2] = p1.x;
					corners[i*2+1] = p1.y;
					corners[i*2+2] = tmp.x;
					corners[i*2+3] = tmp.y;

				}
			}
			--border;
		}

		final int A = 0;
		final int B = 1;
		final int C = 2;
		final int D = 3;

		PointF a = new PointF(corners[A*2],corners[A*2+1]);
		PointF b = new PointF(corners[B*2],corners[B*2+1]);
		PointF c = new PointF(corners[C*2],corners[C*2+1]);
		PointF d = new PointF(corners[D*2],corners[D*2+1]);

		float k = 0;
		float b0 = 0;

		if (c.x - b.x != 0) {
			k = (c.y - b.y) / (c.x - b.x);
			b0 = c.y - c.x * k;
		}
		boolean intersect;


		intersect = (k == 0 && b0 == 0) ?
						(a.x > b.x && d.x < b.x) || (a.x < b.x && d.x > b.x)
				:
						((a.x * k + b0) > a.y && (d.x * k + b0) < d.y) || ((a.x * k + b0) < a.y && (d.x * k + b0) > d.y);

		if (intersect) {
			corners[C*2] = d.x;
			corners[C*2+1] = d.y;

			corners[D*2] = c.x;
			corners[D*2+1] = c.y;


		}

	}

	public final void rotateCorners(float corners[],int step) {
		if (corners.length != 4*2) {
			return;
		}

		if (step > 4 || step < 0) {
			return;
		}

		float[] tmp = new float[4*4];

		for (int i = 0; i < tmp.length; ++i) {
			tmp[i] = corners[i%corners.length];
		}

		for (int i = 0; i < 4*2; ++i) {
			corners[i] = tmp[step*2+i%corners.length];
		}

	}


	public final void moveCorner(int corner,float offsetX, float offsetY) {

		float x = corners[(corner - 1)*2];
		float y = corners[(corner - 1)*2+1];

		if (!isOutOfBounds(x, y, offsetX, offsetY)) {

			corners[(corner - 1)*2] += offsetX;
			corners[(corner - 1)*2+1] += offsetY;
		}

	}

	/**
	 * whether corner out of cropping bounds.
	 */
	public final boolean isOutOfBounds(float x, float y, float offsetX, float offsetY) {
		x = x + offsetX;
		y = y + offsetY;

		boolean outside = false;

		if (bounds == null) {
			outside = true;
		} else {
			if ((x < bounds.left || y < bounds.top) // out of left top
					|| (x > bounds.right || y > bounds.bottom)) { // out of right bottom
				outside = true;
			}
		}
		return outside;
	}


	public final float[] getCorners() {
		float[] corners = new float[4*2];

		for (int i = 0; i < 4*2; ++i) {
			corners[i] = this.corners[i];
		}

		return corners;
	}

	public final Point getCornerPoint() {
		if (cornerIndex > 0 && cornerIndex < 5) {
			return new Point((int)corners[(cornerIndex-1)*2],(int)corners[(cornerIndex-1)*2+1]);
		}

		return null;
	}

	// update mid-point of border lines
	public final void computeMidpoints() {
		float[] points = corners;

		for(int i = 1; i < 4; i++) {
			midpoints[i*2-2] = (points[i*2-2] + points[i*2]) / 2f;
			midpoints[i*2-1] = (points[i*2-1] + points[i*2 + 1]) / 2f;
		}
		midpoints[6] = (points[6] + points[0]) / 2;
		midpoints[7] = (points[7] + points[1]) / 2;
	}


}
