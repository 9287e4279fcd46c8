/*
 * Checks that Prism and Pyramid turn their faces toward a point and that their remove methods take
 * them out of Screen's shared lists, which are cleared before each test.
 */
package com.branonex.engine.obj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.branonex.engine.Screen;

import java.awt.Color;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class ShapeTest {
	
	@Before
	public void setUp() {
		Screen.lstDPolygons.clear();
		Screen.lstPrisms.clear();
		Screen.lstPyramids.clear();
	}
	
	@Test
	public void turnsToFaceAPoint() {
		// Both bases are 4 x 2 with the centre at (2, 1); the point lies straight along +y from it.
		Prism prism = new Prism(0, 0, 0, 4, 2, 2, Color.RED);
		prism.UpdateDirection(2, 10);
		// Corners 1 and 2 of the second face now share x 2 and span y from -1 to 3, the 4 long
		// side laid along y about the centre.
		assertArrayEquals(new double[] {2, 2}, Arrays.copyOfRange(prism.adPolys[1].adX, 1, 3), 1e-4);	//the ridge runs toward the point
		assertArrayEquals(new double[] {3, -1}, Arrays.copyOfRange(prism.adPolys[1].adY, 1, 3), 1e-4);
		
		Pyramid pyramid = new Pyramid(0, 0, 0, 4, 2, 3, Color.RED);
		pyramid.UpdateDirection(2, 10);
		double[] adX = pyramid.adPolys[0].adX.clone(), adY = pyramid.adPolys[0].adY.clone();
		// Sorting makes the check independent of corner order.
		Arrays.sort(adX);
		Arrays.sort(adY);
		// The 4 by 2 base now spans 2 in x and 4 in y, still centred at (2, 1).
		assertArrayEquals(new double[] {1, 1, 3, 3}, adX, 1e-4);		//the base has turned a quarter
		assertArrayEquals(new double[] {-1, -1, 3, 3}, adY, 1e-4);
	}
	
	@Test
	public void removeTakesTheShapeOutOfTheWorld() {
		Prism prism = new Prism(0, 0, 0, 4, 2, 2, Color.RED);
		Pyramid pyramid = new Pyramid(0, 0, 0, 4, 2, 3, Color.RED);
		Screen.lstPrisms.add(prism);
		Screen.lstPyramids.add(pyramid);
		prism.removePrism();
		pyramid.removePyramid();
		// The remove calls must take every face out of lstDPolygons as well as each shape out of
		// its own list.
		assertTrue(Screen.lstDPolygons.isEmpty() && Screen.lstPrisms.isEmpty() && Screen.lstPyramids.isEmpty());
	}
}
