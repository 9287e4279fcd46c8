/*
 * Keeps a polygon's corners as three parallel coordinate arrays with a colour and turns them into
 * a shape on screen each frame. getDist gives the key Screen sorts by, and draw rotates the
 * corners into camera space, clips them against a near plane and projects what is left; both read
 * Screen's camera fields directly.
 */
package com.branonex.engine.graphics;

import com.branonex.engine.Screen;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.ArrayList;

/**
 * A flat polygon in world space. Its corners are read each time it is drawn, so Prism and Pyramid
 * can replace adX, adY and adZ to turn it.
 */
public class DPolygon {
	
	/**
	 * The arrays are held as passed, not copied, and must be the same length; corner i is (adX[i],
	 * adY[i], adZ[i]).
	 */
	public double[] adX;
	public double[] adY;
	public double[] adZ;
	
	Color colC;
	boolean bSeeThrough;		//only the outline is drawn
	
	public DPolygon(double[] adXP, double[] adYP, double[] adZP, Color colColor, boolean bSeeThroughP) {
		adX = adXP; adY = adYP; adZ = adZP;
		colC = colColor;
		bSeeThrough = bSeeThroughP;
	}
	/**
	 * Average distance of the corners from the camera; Screen draws the farthest polygon first.
	 */
	public double getDist() {
		// Sum of straight-line distances divided by the corner count; an empty polygon would give
		// 0/0, NaN.
		double dTotal = 0;
		for (int i = 0; i < adX.length; i++) {
			dTotal += Math.sqrt(Math.pow(adX[i] - Screen.adViewFrom[0], 2) + Math.pow(adY[i] - Screen.adViewFrom[1], 2) + Math.pow(adZ[i] - Screen.adViewFrom[2], 2));
		}
		return dTotal / adX.length;
	}
	/**
	 * Projects the corners in perspective from Screen.adViewFrom, looking along dHorLook (about the
	 * z axis, 0 along +x) and dVertLook (up and down), onto a view iWidth wide (90 degrees). The part
	 * less than dNear in front of the camera is cut away, so nothing behind it is drawn.
	 */
	public void draw(Graphics g, int iWidth, int iHeight) {
		double dNear = .1;
		double dCosH = Math.cos(Screen.dHorLook), dSinH = Math.sin(Screen.dHorLook);
		double dCosV = Math.cos(Screen.dVertLook), dSinV = Math.sin(Screen.dVertLook);
		double[][] adView = new double[adX.length][];
		for (int i = 0; i < adX.length; i++) {
			double dRelX = adX[i] - Screen.adViewFrom[0];
			double dRelY = adY[i] - Screen.adViewFrom[1];
			double dRelZ = adZ[i] - Screen.adViewFrom[2];
			// With both angles 0, a corner offset (5, 2, 1) from the camera becomes {-2, 1, 5}:
			// five ahead, one up, two to the left.
			double dAhead = dRelX * dCosH + dRelY * dSinH;
			// {to the right, up, in front} of the camera
			adView[i] = new double[] {dRelX * dSinH - dRelY * dCosH, dRelZ * dCosV - dAhead * dSinV, dAhead * dCosV + dRelZ * dSinV};
		}
		ArrayList<double[]> lstPoints = new ArrayList<double[]>();
		for (int i = 0; i < adView.length; i++) {
			// The modulo wraps the last corner back to the first, so the closing edge is clipped
			// too.
			double[] adA = adView[i], adB = adView[(i + 1) % adView.length];
			if (adA[2] >= dNear) {
				lstPoints.add(adA);
			}
			if ((adA[2] >= dNear) != (adB[2] >= dNear)) {			//the edge crosses the near plane
				// Fraction of the way from A to B where depth reaches dNear: A at -0.9 and B at
				// 1.1 give 0.5.
				double dT = (dNear - adA[2]) / (adB[2] - adA[2]);
				lstPoints.add(new double[] {adA[0] + dT * (adB[0] - adA[0]), adA[1] + dT * (adB[1] - adA[1]), dNear});
			}
		}
		// Fewer than three points remain when every corner lies behind the near plane.
		if (lstPoints.size() < 3) {
			return;
		}
		Polygon poly = new Polygon();
		for (double[] adP : lstPoints) {
			// Both axes scale by half the width, so pixels stay square and a point as far right as
			// it is deep hits the right edge; y is flipped since up is positive. On a 640 wide
			// view, {1, 0, 2} lands at x 480.
			poly.addPoint((int) (iWidth / 2 + iWidth / 2 * adP[0] / adP[2]), (int) (iHeight / 2 - iWidth / 2 * adP[1] / adP[2]));
		}
		if (!bSeeThrough) {
			g.setColor(colC);
			g.fillPolygon(poly);
		}
		// The outline is drawn even over a fill, two shades darker.
		g.setColor(colC.darker().darker());
		g.drawPolygon(poly);
	}
}
