/*
 * Exercises Screen with Game without a window: each test resets the static lists and fields Screen
 * shares, builds a fresh Screen, then either paints it into an image or drives step and Game.tick
 * by hand. Heights are checked through adFeetPos, which equals the dZ of whatever is stood on.
 */
package com.branonex.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branonex.engine.obj.Cube;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

/**
 * The world as Screen builds it: the player starts on the floor at (-12, -2) facing +x, with a
 * cube from (-4, -4, -8) to (0, 0, -4) straight ahead.
 */
public class ScreenTest {
	
	Screen screen;
	
	@Before
	public void setUp() {
		// The constructor appends the whole world again, so without clearing each test would stack
		// another copy.
		Screen.lstDPolygons.clear();
		Screen.lstCubes.clear();
		Screen.lstPrisms.clear();
		Screen.lstPyramids.clear();
		Screen.dHorLook = 0;
		Screen.dVertLook = 0;
		Screen.bTestMode = false;
		Screen.imgHotbar = null;
		Game.dYVelocity = 0;
		Game.dFallingSpeed = .4;
		screen = new Screen();
	}
	
	HashSet<Integer> paintedColours() {
		// The panel is never shown, so its size must be set for the projection, and the timer
		// never starts.
		screen.setSize(640, 360);
		BufferedImage img = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		screen.paintComponent(g);
		g.dispose();
		HashSet<Integer> setColours = new HashSet<Integer>();
		for (int iX = 0; iX < 640; iX++) {
			for (int iY = 0; iY < 360; iY++) {
				setColours.add(img.getRGB(iX, iY));
			}
		}
		return setColours;
	}
	
	@Test
	public void paintsTheWorldAndTheHotbar() {
		Screen.imgHotbar = new BufferedImage(100, 20, BufferedImage.TYPE_INT_RGB);
		Graphics g = Screen.imgHotbar.getGraphics();
		g.setColor(Color.MAGENTA);
		g.fillRect(0, 0, 100, 20);
		HashSet<Integer> setColours = paintedColours();
		// Fill colours of the floor, grey cubes, prism and pyramid, then the hotbar.
		for (Color col : new Color[] {new Color(90, 150, 70), new Color(150, 150, 150), new Color(200, 70, 60), new Color(220, 190, 60), Color.MAGENTA}) {
			assertTrue(col.toString(), setColours.contains(col.getRGB()));
		}
	}
	
	@Test
	public void drawsNothingBehindTheCamera() {
		Screen.dVertLook = 1.5;			//looking up: the whole world lies behind or below the view
		HashSet<Integer> setColours = paintedColours();
		// Only the sky colour is left.
		assertEquals(1, setColours.size());
	}
	
	@Test
	public void walksUntilACubeIsInTheWay() {
		screen.abKeys[0] = true;
		for (int i = 0; i < 100; i++) {
			screen.step();
		}
		// Starting at x -12 facing +x, the walk stops within one step of the cube's face at -4;
		// unblocked, 100 steps would reach x 8.
		assertTrue(Screen.adViewFrom[0] > -5 && Screen.adViewFrom[0] <= -4 - Game.dBufferWidth);
		assertEquals(-2, Screen.adViewFrom[1], 1e-9);
	}
	
	@Test
	public void fallsOntoTheCubeBelowAndOffItToTheFloor() {
		// High above the cube spanning x and y from -4 to 0; feet land at its dZ, -8, then walking
		// carries them off its far side at x 0 down to the floor at -9.
		screen.MoveTo(-2, -2, 20);
		for (int i = 0; i < 100; i++) {
			Game.tick(screen);
		}
		assertEquals(-8, Screen.adFeetPos[2], 0);
		screen.abKeys[0] = true;
		for (int i = 0; i < 100; i++) {
			screen.step();
		}
		assertTrue(Screen.adViewFrom[0] > 0);
		assertEquals(-9, Screen.adFeetPos[2], 0);
	}
	
	@Test
	public void staysOnALowCube() {
		// Only 1 high; a camera at 1 puts the feet at -8, its dZ, where one tick must leave them.
		Screen.lstCubes.add(new Cube(-16, -4, -8, 4, 4, 1, Color.GRAY));
		screen.MoveTo(-14, -2, 1);
		Game.tick(screen);
		assertEquals(-8, Screen.adFeetPos[2], 0);
	}
	
	@Test
	public void jumpsOnlyWhileStandingAndClimbsACube() {
		screen.abKeys[4] = true;
		// Feet at -4 are in the air, so holding Space must not change dYVelocity.
		screen.MoveTo(-12, -2, 5);
		Game.tick(screen);
		assertEquals(0, Game.dYVelocity, 0);
		screen.MoveTo(-12, -2, 0);
		screen.abKeys[0] = true;
		// Stops once x reaches -3, over the cube spanning -4 to 0.
		for (int i = 0; i < 100 && Screen.adViewFrom[0] < -3; i++) {		//jump and walk until over the cube
			screen.step();
		}
		screen.abKeys[0] = screen.abKeys[4] = false;
		for (int i = 0; i < 50; i++) {
			screen.step();
		}
		assertTrue(Screen.adViewFrom[0] >= -3);
		assertEquals(-8, Screen.adFeetPos[2], 0);
	}
	
	@Test
	public void doesNotFallInTestMode() {
		Screen.bTestMode = true;
		screen.MoveTo(-12, -2, 5);
		for (int i = 0; i < 20; i++) {
			Game.tick(screen);
		}
		// With test mode on, 20 ticks leave the camera height where it was put.
		assertEquals(5, Screen.adViewFrom[2], 0);
	}
}
