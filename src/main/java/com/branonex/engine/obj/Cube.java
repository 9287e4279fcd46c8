/*
 * Records a box's corner and size for collision and builds its six faces as quads, appending them
 * to Screen's shared polygon list, so each cube adds six polygons to what Screen draws.
 */
package com.branonex.engine.obj;

import com.branonex.engine.Screen;
import com.branonex.engine.graphics.DPolygon;

import java.awt.Color;

/**
 * Axis-aligned box from (dX, dY, dZ) to (dX + dWidth, dY + dLength, dZ + dHeight), the box that
 * Game's collision reads. The constructor registers its six faces in Screen.lstDPolygons; like
 * Prism, it never adds itself to Screen.lstCubes.
 */
public class Cube {
	
	public double dX;
	public double dY;
	public double dZ;
	
	public double dWidth;
	public double dLength;
	public double dHeight;
	
	public Cube(double dXP, double dYP, double dZP, double dW, double dL, double dH, Color colColor) {
		dX = dXP; dY = dYP; dZ = dZP; dWidth = dW; dLength = dL; dHeight = dH;
		
		// Far corner of the box on each axis.
		double dX2 = dXP + dW, dY2 = dYP + dL, dZ2 = dZP + dH;
		// Faces are added bottom, top, front, back, left, right, each as four corners walked round
		// its edge; the 100 floor tiles alone add 600 polygons.
		for (double dZF : new double[] {dZP, dZ2}) {					//bottom and top
			Screen.lstDPolygons.add(new DPolygon(
					new double[] {dXP, dX2, dX2, dXP},
					new double[] {dYP, dYP, dY2, dY2},
					new double[] {dZF, dZF, dZF, dZF},
					colColor, false));
		}
		for (double dYF : new double[] {dYP, dY2}) {					//front and back
			Screen.lstDPolygons.add(new DPolygon(
					new double[] {dXP, dXP, dX2, dX2},
					new double[] {dYF, dYF, dYF, dYF},
					new double[] {dZP, dZ2, dZ2, dZP},
					colColor, false));
		}
		for (double dXF : new double[] {dXP, dX2}) {					//left and right
			Screen.lstDPolygons.add(new DPolygon(
					new double[] {dXF, dXF, dXF, dXF},
					new double[] {dYP, dYP, dY2, dY2},
					new double[] {dZP, dZ2, dZ2, dZP},
					colColor, false));
		}
	}
}
