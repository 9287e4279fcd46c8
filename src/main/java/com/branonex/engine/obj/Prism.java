/*
 * Builds a triangular-prism solid from five DPolygon faces, registers them in the shared
 * Screen.lstDPolygons list and keeps their coordinates in step with a heading. setRotAdd turns
 * width and length into fixed angle offsets for each vertex once. UpdateDirection derives a
 * heading from a target point. updatePoly then places every vertex on a circle around the
 * footprint center and writes new coordinate arrays into the same face objects. The base is a
 * rectangle at dZ, and a ridge at dZ + dHeight runs across its middle along the width axis, giving
 * two triangular ends and two sloping quads.
 */
package com.branonex.engine.obj;

import com.branonex.engine.Screen;
import com.branonex.engine.graphics.DPolygon;

import java.awt.Color;

public class Prism {
	
	public double dX;
	public double dY;
	public double dZ;
	
	public double dWidth;
	public double dLength;
	public double dHeight;
	
	/**
	 * Heading in radians read by updatePoly; the 3π/4 start is also the value UpdateDirection
	 * gives for a target straight along +x.
	 */
	public double dRotation = (3.0D * Math.PI/ 4.0D);
	/**
	 * Per-vertex angle offsets, filled by setRotAdd: the four base corners first, then the two
	 * ridge ends.
	 */
	double[] adRotAdd = new double[6];
	
	Color colC;
	
	double dX1, dX2, dX3, dX4, dX5, dX6;
	double dY1, dY2, dY3, dY4, dY5, dY6;
	/**
	 * The five faces stay the same objects for the prism's life; updatePoly only swaps their
	 * coordinate arrays, so the references held in Screen.lstDPolygons keep pointing at current
	 * geometry.
	 */
	DPolygon[] adPolys = new DPolygon[5];
	double[] adAngle;
	
	
	public Prism(double dXP, double dYP, double dZP, double dW, double dL, double dH, Color colColor) {
		
		// This axis-aligned layout is replaced by updatePoly before the constructor returns.
		adPolys[0] = new DPolygon(
				new double[] {dXP, dXP + dW, dXP + dW, dXP},
				new double[] {dYP, dYP, dYP + dL, dYP + dL},
				new double[] {dZP, dZP, dZP, dZP},
				colColor, false);
		Screen.lstDPolygons.add(adPolys[0]);
		
		adPolys[1] = new DPolygon(
				new double[] {dXP, dXP, dXP + dW, dXP + dW},
				new double[] {dYP, dYP, dYP, dYP},
				new double[] {dZP, dZP + dH, dZP + dH, dZP},
				colColor, false);
		Screen.lstDPolygons.add(adPolys[1]);
		
		
		adPolys[2] = new DPolygon(
				new double[] {dXP + dW, dXP + dW, dXP + dW},
				new double[] {dYP, dYP, dYP + dL},
				new double[] {dZP, dZP + dH, dZP + dH},
				colColor, false);
		Screen.lstDPolygons.add(adPolys[2]);
		
		adPolys[3] = new DPolygon(
				new double[] {dXP, dXP, dXP + dW, dXP + dW},
				new double[] {dYP + dL, dYP + dL, dYP + dL, dYP + dL},
				new double[] {dZP, dZP + dH, dZP + dH, dZP},
				colColor, false);
		Screen.lstDPolygons.add(adPolys[3]);
		
		
		adPolys[4] = new DPolygon(
				new double[] {dXP, dXP, dXP},
				new double[] {dYP, dYP, dYP + dL},
				new double[] {dZP, dZP + dH, dZP + dH},
				colColor, false);
		Screen.lstDPolygons.add(adPolys[4]);
		
		
		colC = colColor;
		// These fields must be set before setRotAdd and updatePoly, which both read them.
		dX = dXP; dY = dYP; dZ = dZP; dWidth = dW; dLength = dL; dHeight = dH;
		setRotAdd();
		
		updatePoly();
	}
	void setRotAdd() {
		adAngle = new double[6];
		
		// small offset avoids division by zero in atan
		adAngle[0] = Math.atan((-dLength + 1e-05) / (-dWidth + 1e-05));
		// atan only covers -π/2 to π/2, so adding π when the x term is negative puts the angle in
		// the correct quadrant, as atan2 would. Example: width 2, length 2 gives atan(1) = π/4,
		// plus π = 5π/4, the direction of the (-w, -l) corner.
		if ((-dWidth + 1e-05) < 0) {
			adAngle[0] += Math.PI;
		}
		
		adAngle[1]= Math.atan((-dLength + 1e-05) / (dWidth + 1e-05));
		if ((dWidth + 1e-05) < 0) {
			adAngle[1] += Math.PI;
		}
		
		
		adAngle[2] = Math.atan((dLength + 1e-05) / (dWidth + 1e-05));
		if ((dWidth + 1e-05) < 0) {
			adAngle[2] += Math.PI;
		}
		
		
		adAngle[3] = Math.atan((dLength + 1e-05) / (-dWidth + 1e-05));
		if ((-dWidth + 1e-05) < 0) {
			adAngle[3] += Math.PI;
		}
		
		
		// The ridge ends use a near-zero y term, so for a positive width these come out near π and
		// near 0, pointing straight along the width axis.
		adAngle[4] = Math.atan((1e-05) / (-dWidth + 1e-05));
		if ((-dWidth + 1e-05) < 0) {
			adAngle[4] += Math.PI;
		}
		
		adAngle[5] = Math.atan((1e-05) / (dWidth + 1e-05));
		if ((dWidth + 1e-05) < 0) {
			adAngle[5] += Math.PI;
		}
		
		adRotAdd[0] = adAngle[0] + (Math.PI / 4.0D);
		adRotAdd[1] = adAngle[1] + (Math.PI / 4.0D);
		adRotAdd[2] = adAngle[2] + (Math.PI / 4.0D);
		adRotAdd[3] = adAngle[3] + (Math.PI / 4.0D);
		adRotAdd[4] = adAngle[4] + (Math.PI / 4.0D);
		adRotAdd[5] = adAngle[5] + (Math.PI / 4.0D);
	
	}
	public void UpdateDirection(double dXP, double dYP) {
		
		// The 1e-05 keeps dRotX nonzero when the target is level with the center, so the division
		// below cannot be by zero.
		double dRotX = dXP - (dX + (dWidth / 2.0D)) + 1e-05; 
		
		
		double dRotY = dYP - (dY + (dLength / 2.0D)) + 1e-05;
		
		// Example: a target straight along +x gives atan(≈0) = 0, so dRotation = 3π/4, the
		// starting value; the π flip below covers targets at negative x.
		dRotation = Math.atan(dRotY / dRotX) + (3.0D * Math.PI/ 4.0D);
		
		if (dRotX < 0) {
			dRotation += Math.PI;
		}
		
		updatePoly();
	}
	public void updatePoly() {
		
		for (int i = 0; i < 5; i++) {
			// Adding appends a second reference, then remove drops the first match, which for a
			// java.util.List leaves only the new copy at the end.
			Screen.lstDPolygons.add(adPolys[i]); // forces the polygon to the end of the list
			Screen.lstDPolygons.remove(adPolys[i]);
		}
		
				
		// Base corners sit on a circle of radius dLen/2, half the diagonal; dLenWidth is the
		// absolute width, giving the ridge ends radius |dWidth|/2. Example: width 2, length 2,
		// default heading: corner 1 angle is 3π/4 + 3π/2 = 9π/4, radius √2, so it lands at offset
		// (1, 1) from the center.
		double dLen = Math.sqrt((dWidth * dWidth) + (dLength * dLength));
		
		double dLenWidth = Math.sqrt(dWidth * dWidth);
		
		dX1 = dX + (dWidth * 0.5D) + (0.5D * dLen * Math.cos(dRotation + adRotAdd[0]));
		dX2 = dX + (dWidth * 0.5D) + (0.5D * dLen * Math.cos(dRotation + adRotAdd[1]));
		dX3 = dX + (dWidth * 0.5D) + (0.5D * dLen * Math.cos(dRotation + adRotAdd[2]));
		dX4 = dX + (dWidth * 0.5D) + (0.5D * dLen * Math.cos(dRotation + adRotAdd[3]));
		
		
		dX5 = dX + (dWidth * 0.5D) + (0.5D * dLenWidth * Math.cos(dRotation + adRotAdd[4]));
		dX6 = dX + (dWidth * 0.5D) + (0.5D * dLenWidth * Math.cos(dRotation + adRotAdd[5]));
		
		dY1 = dY + (dLength * 0.5D) + (0.5D * dLen * Math.sin(dRotation + adRotAdd[0]));
		dY2 = dY + (dLength * 0.5D) + (0.5D * dLen * Math.sin(dRotation + adRotAdd[1]));
		dY3 = dY + (dLength * 0.5D) + (0.5D * dLen * Math.sin(dRotation + adRotAdd[2]));
		dY4 = dY + (dLength * 0.5D) + (0.5D * dLen * Math.sin(dRotation + adRotAdd[3]));
		
		dY5 = dY + (dLength * 0.5D) + (0.5D * dLenWidth * Math.sin(dRotation + adRotAdd[4]));
		dY6 = dY + (dLength * 0.5D) + (0.5D * dLenWidth * Math.sin(dRotation + adRotAdd[5]));
		
		// Fresh arrays are assigned on each call rather than filled in place.
		adPolys[0].adX = new double[] {dX1, dX2, dX3, dX4};
		adPolys[0].adY = new double[] {dY1, dY2, dY3, dY4};
		adPolys[0].adZ = new double[] {dZ, dZ, dZ, dZ};
		
		adPolys[1].adX = new double[] {dX1, dX5, dX6, dX2};
		adPolys[1].adY = new double[] {dY1, dY5, dY6, dY2};
		adPolys[1].adZ = new double[] {dZ, dZ + dHeight, dZ + dHeight, dZ};
		
		adPolys[2].adX = new double[] {dX3, dX2, dX6};
		adPolys[2].adY = new double[] {dY3, dY2, dY6};
		adPolys[2].adZ = new double[] {dZ, dZ, dZ + dHeight};
		
		adPolys[3].adX = new double[] {dX3, dX6, dX5, dX4};
		adPolys[3].adY = new double[] {dY3, dY6, dY5, dY4};
		adPolys[3].adZ = new double[] {dZ, dZ + dHeight, dZ + dHeight, dZ};
		
		adPolys[4].adX = new double[] {dX1, dX4, dX5};
		adPolys[4].adY = new double[] {dY1, dY4, dY5};
		adPolys[4].adZ = new double[] {dZ, dZ, dZ + dHeight};
		
	}
	/**
	 * Both lists are static, so this must run for the prism and its faces to leave them.
	 */
	public void removePrism() {
		for (int j = 0; j < 5; j++) {
			Screen.lstDPolygons.remove(adPolys[j]);
		}
		Screen.lstPrisms.remove(this);
	}

}
