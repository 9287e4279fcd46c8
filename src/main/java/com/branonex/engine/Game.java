package com.branonex.engine;

import com.branonex.engine.obj.Cube;

public class Game {
	public static double dBufferWidth = .6;		//the width of the buffer(d x d x 2d)
	public static double dFallingSpeed = 0.4;	//the speed at with which objects fall
	public static double dYVelocity = 0;
	/**
	 * One physics step: find the nearest cube base below the feet, fall or snap onto it, then
	 * apply jump velocity.
	 */
	public static void tick(Screen screen) {
		int iYStatic = 0;
		double dGapBelow = Double.MAX_VALUE;									// smallest gap between the feet and a cube below them
		for(Cube cube : Screen.lstCubes) {
			if(Screen.adFeetPos[0]+.3 > cube.dX && Screen.adFeetPos[0]-.3 < cube.dX+cube.dWidth) {			//if feet are inside x
				if(Screen.adFeetPos[1]+.3 > cube.dY && Screen.adFeetPos[1]-.3 < cube.dY+cube.dLength) {	//if feet are inside y
					// Exact double equality, so the feet only count as standing when they sit
					// precisely at cube.dZ.
					if(Screen.adFeetPos[2] == cube.dZ) {															//if feet are directly above z
						iYStatic = 1;
					}
					else if(Screen.adFeetPos[2] > cube.dZ) {
						if((Screen.adFeetPos[2] - cube.dZ) < dGapBelow) {
							dGapBelow = Screen.adFeetPos[2] - cube.dZ;
						}
					}
				}
			}
		}
		if(!Screen.bTestMode) {
			if(iYStatic == 0 && Screen.adFeetPos[2] > -9) {													//	if not directly above, fall
				// Never falls past the gap: a gap smaller than the current speed is closed exactly
				// instead.
				if (dGapBelow >= dFallingSpeed) {
					tryMove(Screen.adViewFrom[0], Screen.adViewFrom[1], Screen.adViewFrom[2] - dFallingSpeed, screen);
					// Speed grows .015 per tick up to 2; starting from .4, the cap is reached
					// after about 107 ticks.
					dFallingSpeed += .015;
					if(dFallingSpeed > 2) dFallingSpeed = 2;
				}
				else if (dGapBelow < dFallingSpeed) {
					tryMove(Screen.adViewFrom[0],Screen.adViewFrom[1],Screen.adViewFrom[2]-dGapBelow,screen);
					dFallingSpeed = .4;
					iYStatic = 1;
				}
			}
			else {																			//	if directly above, dont fall and reset fallingSpeed
				// Also reached when the feet are at or below -9: with no cube under them, the
				// camera is pinned at dDefaultCamHeight-9.
				if(iYStatic == 0) tryMove(Screen.adViewFrom[0],Screen.adViewFrom[1],Screen.dDefaultCamHeight-9, screen);
				iYStatic = 1;
				dFallingSpeed = .4;
			}
		}
		tryMove(Screen.adViewFrom[0],Screen.adViewFrom[1],Screen.adViewFrom[2]+dYVelocity,screen);
		// Key slot 4 starts a jump only while standing.
		if(iYStatic != 0 && screen.abKeys[4]) {
			dFallingSpeed = .4;
			dYVelocity = 1;
		}
		// Decays .05 per tick, so a jump of 1 lasts about 18 ticks before being zeroed.
		if(dYVelocity >= .1) {
			dYVelocity-=.05;
		}
		else {
			dYVelocity = 0;
		}
	}
	
	/**
	 * All or nothing: if the padded box hits any cube, the position stays unchanged. The box of
	 * ±dBufferWidth around the target is tested, and so is the same box 4 units lower.
	 */
	public static void tryMove(double dXP, double dYP, double dZP, Screen screen) {
		boolean bMoveInto = true;
		double dXStart = dXP-dBufferWidth;
		double dXEnd = dXP+dBufferWidth;
		double dYStart = dYP-dBufferWidth;
		double dYEnd = dYP+dBufferWidth;
		double dZStart = dZP-dBufferWidth;
		double dZEnd = dZP+dBufferWidth;
		for(Cube cube : Screen.lstCubes) {
			if((dXEnd > cube.dX && dXStart < cube.dX+cube.dWidth) && (dYEnd > cube.dY && dYStart < cube.dY+cube.dLength) && (dZEnd > cube.dZ && dZStart < cube.dZ+cube.dHeight) ||
			   (dXEnd > cube.dX && dXStart < cube.dX+cube.dWidth) && (dYEnd > cube.dY && dYStart < cube.dY+cube.dLength) && (dZEnd-4 > cube.dZ && dZStart-4 < cube.dZ+cube.dHeight) ) {
				bMoveInto = false;
				break;
			}
		}
		if(bMoveInto) {
			screen.MoveTo(dXP, dYP, dZP);
		}
	}
	
	/**
	 * Same test as tryMove, but returns true when no cube overlaps and false on any overlap.
	 */
	public static boolean isIntersecting(double dXP, double dYP, double dZP, Screen screen) {
		boolean bMoveInto = true;
		double dXStart = dXP-dBufferWidth;
		double dXEnd = dXP+dBufferWidth;
		double dYStart = dYP-dBufferWidth;
		double dYEnd = dYP+dBufferWidth;
		double dZStart = dZP-dBufferWidth;
		double dZEnd = dZP+dBufferWidth;
		for(Cube cube : Screen.lstCubes) {
			if(((dXEnd > cube.dX && dXStart < cube.dX+cube.dWidth) && (dYEnd > cube.dY && dYStart < cube.dY+cube.dLength) && (dZEnd > cube.dZ && dZStart < cube.dZ+cube.dHeight) ||
			   (dXEnd > cube.dX && dXStart < cube.dX+cube.dWidth) && (dYEnd > cube.dY && dYStart < cube.dY+cube.dLength) && (dZEnd-4 > cube.dZ && dZStart-4 < cube.dZ+cube.dHeight) )) {
				bMoveInto = false;
				break;
			}
		}
		return bMoveInto;
	}
}
