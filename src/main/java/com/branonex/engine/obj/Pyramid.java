/*
 * Builds a four-sided pyramid from five DPolygon faces held in Screen.lstDPolygons and turns it to
 * face a point. The steps match the prism's: setRotAdd converts width and length into angle
 * offsets for the four base corners, UpdateDirection turns a target into dRotation, and updatePoly
 * rotates the corners around the footprint center and rewrites each face's coordinates. The apex
 * sits straight above that center at dZ + dHeight, so each side triangle joins one base edge to
 * it.
 */
package com.branonex.engine.obj;

import com.branonex.engine.Screen;
import com.branonex.engine.graphics.DPolygon;

import java.awt.Color;

public class Pyramid {
	
	double dX;
	double dY;
	double dZ;
	
	double dWidth;
	double dLength;
	double dHeight;

	/**
	 * Heading read by updatePoly; the starting 3π/4 equals what UpdateDirection gives for a target
	 * along +x.
	 */
	public double dRotation = (3.0D * Math.PI/ 4.0D);
	double[] adRotAdd = new double[4];
	
	Color colC;
	double dX1, dX2, dX3, dX4, dX5;
	double dY1, dY2, dY3, dY4, dY5;
	/**
	 * Index 0 is the base quad and 1 to 4 are the side triangles, all reused across updates.
	 */
	DPolygon[] adPolys = new DPolygon[5];
	double[] adAngle;
	public Pyramid(double dXP, double dYP, double dZP, double dW, double dL, double dH, Color colColor) {
		
		// These coordinates are replaced by updatePoly before the constructor returns; only the
		// face objects and color carry over.
		adPolys[0] = new DPolygon(
				new double[] {dXP, dXP + dW, dXP + dW, dXP},
				new double[] {dYP, dYP, dYP + dL, dYP + dL},
				new double[] {dZP, dZP, dZP, dZP},
				colColor, false);
		Screen.lstDPolygons.add(adPolys[0]);
		
		adPolys[1] = new DPolygon(
				new double[] {dXP, dXP, dXP + dW},
				new double[] {dYP, dYP, dYP, dYP},
				new double[] {dZP, dZP + dH, dZP + dH},
				colColor, false);
		Screen.lstDPolygons.add(adPolys[1]);
		
		
		adPolys[2] = new DPolygon(
				new double[] {dXP + dW, dXP + dW, dXP + dW},
				new double[] {dYP, dYP, dYP + dL},
				new double[] {dZP, dZP + dH, dZP + dH},
				colColor, false);
		Screen.lstDPolygons.add(adPolys[2]);
		
		adPolys[3] = new DPolygon(
				new double[] {dXP, dXP, dXP + dW},
				new double[] {dYP + dL, dYP + dL, dYP + dL},
				new double[] {dZP, dZP + dH, dZP + dH},
				colColor, false);
		Screen.lstDPolygons.add(adPolys[3]);
		
		
		adPolys[4] = new DPolygon(
				new double[] {dXP, dXP, dXP},
				new double[] {dYP, dYP, dYP + dL},
				new double[] {dZP, dZP + dH, dZP + dH},
				colColor, false);
		Screen.lstDPolygons.add(adPolys[4]);
		
		
		colC = colColor;
		// Set before setRotAdd and updatePoly, which read these fields.
		dX = dXP; dY = dYP; dZ = dZP; dWidth = dW; dLength = dL; dHeight = dH;
		setRotAdd();
		
		updatePoly();
	}
	void setRotAdd() {
		adAngle = new double[6];
		
		// small offset avoids division by zero in atan
		adAngle[0] = Math.atan((-dLength + 1e-05) / (-dWidth + 1e-05));
		// Adding π when the x term is negative extends atan's half-circle range to the correct
		// quadrant. Example: width 4, length 2 gives adAngle[2] = atan(0.5) ≈ 0.464 with no flip,
		// since its x term is positive.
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
		
		// This π/4 plus the 3π/4 in dRotation totals π, so at the starting heading each corner
		// lands opposite its raw direction through the center, which leaves a rectangular
		// footprint unchanged.
		adRotAdd[0] = adAngle[0] + (Math.PI / 4.0D);
		adRotAdd[1] = adAngle[1] + (Math.PI / 4.0D);
		adRotAdd[2] = adAngle[2] + (Math.PI / 4.0D);
		adRotAdd[3] = adAngle[3] + (Math.PI / 4.0D);
	
	}
	public void UpdateDirection(double dXP, double dYP) {
		
		// The 1e-05 keeps dRotX nonzero so the atan division below is defined when the target is
		// level with the center.
		double dRotX = dXP - (dX + (dWidth / 2.0D)) + 1e-05; 
		
		
		double dRotY = dYP - (dY + (dLength / 2.0D)) + 1e-05;
		
		dRotation = Math.atan(dRotY / dRotX) + (3.0D * Math.PI/ 4.0D);
		
		// A target at negative x needs the extra π, because atan alone only spans half a turn.
		if (dRotX < 0) {
			dRotation += Math.PI;
		}
		
		updatePoly();
	}
	public void updatePoly() {
		
		for (int i = 0; i < 5; i++) {
			// Adding then removing leaves the single remaining reference at the end of the list,
			// since java.util.List removal drops the first match.
			Screen.lstDPolygons.add(adPolys[i]); // forces the polygon to the end of the list
			Screen.lstDPolygons.remove(adPolys[i]);
		}
		
				
		// Half the diagonal is the corner radius. Example: width 4, length 2 gives dLen = √20 ≈
		// 4.47, so each base corner is about 2.24 from the center.
		double dLen = Math.sqrt((dWidth * dWidth) + (dLength * dLength));
		
		
		dX1 = dX + (dWidth * 0.5D) + (0.5D * dLen * Math.cos(dRotation + adRotAdd[0]));
		dX2 = dX + (dWidth * 0.5D) + (0.5D * dLen * Math.cos(dRotation + adRotAdd[1]));
		dX3 = dX + (dWidth * 0.5D) + (0.5D * dLen * Math.cos(dRotation + adRotAdd[2]));
		dX4 = dX + (dWidth * 0.5D) + (0.5D * dLen * Math.cos(dRotation + adRotAdd[3]));
		
		
		// The apex has no rotation term because it lies on the rotation axis through the footprint
		// center.
		dX5 = dX + (dWidth * 0.5D);
		
		dY1 = dY + (dLength * 0.5D) + (0.5D * dLen * Math.sin(dRotation + adRotAdd[0]));
		dY2 = dY + (dLength * 0.5D) + (0.5D * dLen * Math.sin(dRotation + adRotAdd[1]));
		dY3 = dY + (dLength * 0.5D) + (0.5D * dLen * Math.sin(dRotation + adRotAdd[2]));
		dY4 = dY + (dLength * 0.5D) + (0.5D * dLen * Math.sin(dRotation + adRotAdd[3]));
		
		dY5 = dY + (dLength * 0.5D);
		
		adPolys[0].adX = new double[] {dX1, dX2, dX3, dX4};
		adPolys[0].adY = new double[] {dY1, dY2, dY3, dY4};
		adPolys[0].adZ = new double[] {dZ, dZ, dZ, dZ};
		
		// Each side triangle lists two base corners and the apex, whose z alone is raised by
		// dHeight.
		adPolys[1].adX = new double[] {dX1, dX5, dX2};
		adPolys[1].adY = new double[] {dY1, dY5, dY2};
		adPolys[1].adZ = new double[] {dZ, dZ + dHeight, dZ};
		
		adPolys[2].adX = new double[] {dX3, dX2, dX5};
		adPolys[2].adY = new double[] {dY3, dY2, dY5};
		adPolys[2].adZ = new double[] {dZ, dZ, dZ + dHeight};
		
		adPolys[3].adX = new double[] {dX3, dX5, dX4};
		adPolys[3].adY = new double[] {dY3, dY5, dY4};
		adPolys[3].adZ = new double[] {dZ, dZ + dHeight, dZ};
		
		adPolys[4].adX = new double[] {dX1, dX4, dX5};
		adPolys[4].adY = new double[] {dY1, dY4, dY5};
		adPolys[4].adZ = new double[] {dZ, dZ, dZ + dHeight};
		
	}
	/**
	 * Both lists are static, so this must run for the pyramid and its faces to leave them.
	 */
	public void removePyramid() {
		for (int j = 0; j < 5; j++) {
			Screen.lstDPolygons.remove(adPolys[j]);
		}
		Screen.lstPyramids.remove(this);
	}

}
