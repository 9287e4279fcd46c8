/*
 * Builds a fixed world into static lists that the shape constructors, DPolygon and Game also read,
 * and keeps the camera in static arrays changed through MoveTo. Key events set flags in abKeys and
 * mouse moves change the two look angles. The timer calls step every 15 ms, which moves the
 * camera, lets Game.tick handle height, turns the prisms and pyramids and asks for a repaint.
 * paintComponent sorts a copy of the polygon list each frame, so the shared list keeps the order
 * the faces were made in.
 */
package com.branonex.engine;

import com.branonex.engine.graphics.DPolygon;
import com.branonex.engine.obj.Cube;
import com.branonex.engine.obj.Prism;
import com.branonex.engine.obj.Pyramid;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The panel Display shows: it builds the world, runs the loop that walks, looks and calls
 * Game.tick, and draws every polygon far to near with the hotbar on top.
 */
public class Screen extends JPanel {
	
	/**
	 * Every face registered by a shape constructor; read here only through a copy made each frame.
	 */
	public static ArrayList<DPolygon> lstDPolygons = new ArrayList<DPolygon>();
	/**
	 * Filled by this constructor, since Cube does not add itself; ScreenTest adds to it directly
	 * to place extra cubes.
	 */
	public static ArrayList<Cube> lstCubes = new ArrayList<Cube>();
	public static ArrayList<Prism> lstPrisms = new ArrayList<Prism>();
	public static ArrayList<Pyramid> lstPyramids = new ArrayList<Pyramid>();
	
	public static double[] adViewFrom = new double[3];		//the camera
	/**
	 * Set together with adViewFrom in MoveTo; writing adViewFrom directly leaves this stale.
	 */
	public static double[] adFeetPos = new double[3];		//dDefaultCamHeight below the camera
	// Standing on a cube puts the camera dDefaultCamHeight above its dZ. With a floor 1 high and
	// cubes 4 high on it, 9 keeps both of Game's boxes clear of the cube stood on, while a cube
	// on the floor still blocks the lower box.
	public static double dDefaultCamHeight = 9;
	public static double dHorLook = 0;						//view direction about the z axis, 0 along +x
	public static double dVertLook = 0;						//view direction up (+) and down (-)
	public static boolean bTestMode = false;				//no falling
	public static BufferedImage imgHotbar;
	
	/**
	 * Indices follow the order of the string in setKey, so index 4 is Space.
	 */
	public boolean[] abKeys = new boolean[5];				//W, A, S, D, Space
	double dWalkSpeed = .2;
	/**
	 * Radians per pixel of pointer travel: 100 pixels off centre turns the view 0.3.
	 */
	double dMouseSpeed = .003;
	/**
	 * A Swing timer fires on the event thread, so step never runs during a paint.
	 */
	Timer timer = new Timer(15, e -> step());
	Robot robot;
	
	public Screen() {
		// Floor of 10 by 10 tiles, each 4 wide and 1 high from z -9 to -8, covering x and y from
		// -20 to 20.
		for (int iX = -20; iX < 20; iX += 4) {
			for (int iY = -20; iY < 20; iY += 4) {
				lstCubes.add(new Cube(iX, iY, -9, 4, 4, 1, new Color(90, 150, 70)));
			}
		}
		lstCubes.add(new Cube(-4, -4, -8, 4, 4, 4, new Color(150, 150, 150)));
		lstCubes.add(new Cube(8, -16, -8, 4, 4, 4, new Color(150, 150, 150)));
		lstCubes.add(new Cube(8, 8, -8, 4, 4, 4, new Color(150, 150, 150)));
		lstPrisms.add(new Prism(4, 4, -8, 4, 4, 4, new Color(200, 70, 60)));
		lstPyramids.add(new Pyramid(4, -12, -8, 4, 4, 6, new Color(220, 190, 60)));
		// Camera at z 0 puts the feet at -9, the dZ of the floor tiles, so the player starts
		// standing on the floor.
		MoveTo(-12, -2, dDefaultCamHeight - 9);
		
		setFocusable(true);
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				setKey(e.getKeyCode(), true);
				if (e.getKeyCode() == KeyEvent.VK_T) {
					bTestMode = !bTestMode;
				}
			}
			public void keyReleased(KeyEvent e) {
				setKey(e.getKeyCode(), false);
			}
		});
		addMouseMotionListener(new MouseAdapter() {
			public void mouseMoved(MouseEvent e) {
				// A pointer right of centre lowers dHorLook, turning the view toward the
				// right-hand walking direction used in step.
				dHorLook -= (e.getX() - getWidth() / 2) * dMouseSpeed;
				// Clamped to 1.5 radians either way, just short of straight up or down.
				dVertLook = Math.max(-1.5, Math.min(1.5, dVertLook - (e.getY() - getHeight() / 2) * dMouseSpeed));
				try {
					// Keeps the pointer at the centre, so the view can turn on without end.
					if (robot == null) {
						// Made on first use; if that fails the trace is printed, robot stays null
						// and the next move tries again.
						robot = new Robot();
					}
					Point pntCentre = getLocationOnScreen();
					robot.mouseMove(pntCentre.x + getWidth() / 2, pntCentre.y + getHeight() / 2);
				}
				catch (AWTException ex) {
					ex.printStackTrace();
				}
			}
		});
	}
	
	void setKey(int iKeyCode, boolean bDown) {
		// The key codes of letters and of space are their characters.
		int iKey = "WASD ".indexOf(iKeyCode);
		// Any other key gives -1 and is ignored here; T is handled in the key listener itself.
		if (iKey >= 0) {
			abKeys[iKey] = bDown;
		}
	}
	
	/**
	 * The loop starts once the panel is shown.
	 */
	public void addNotify() {
		super.addNotify();
		// Only then does the timer start, so tests that never show the panel call step themselves.
		timer.start();
	}
	
	/**
	 * One step of the loop: walk by the keys held where the way is free, fall and jump, turn the
	 * prisms and pyramids to the player, and repaint.
	 */
	void step() {
		// Forward is (cos, sin) of dHorLook and left is that turned a quarter, (-sin, cos), each
		// scaled to dWalkSpeed; holding W and D adds two, about 0.28 a step.
		double dCos = Math.cos(dHorLook) * dWalkSpeed;
		double dSin = Math.sin(dHorLook) * dWalkSpeed;
		double dMoveX = 0, dMoveY = 0;
		if (abKeys[0]) { dMoveX += dCos; dMoveY += dSin; }		//forward
		if (abKeys[1]) { dMoveX -= dSin; dMoveY += dCos; }		//left
		if (abKeys[2]) { dMoveX -= dCos; dMoveY -= dSin; }		//back
		if (abKeys[3]) { dMoveX += dSin; dMoveY -= dCos; }		//right
		// A true result lets the whole move through at once; otherwise the step is dropped on both
		// axes, so there is no sliding along a wall.
		if (Game.isIntersecting(adViewFrom[0] + dMoveX, adViewFrom[1] + dMoveY, adViewFrom[2], this)) {
			MoveTo(adViewFrom[0] + dMoveX, adViewFrom[1] + dMoveY, adViewFrom[2]);
		}
		// Height is handled after walking, so Game sees the new x and y.
		Game.tick(this);
		for (Prism prism : lstPrisms) {
			prism.UpdateDirection(adViewFrom[0], adViewFrom[1]);
		}
		for (Pyramid pyramid : lstPyramids) {
			pyramid.UpdateDirection(adViewFrom[0], adViewFrom[1]);
		}
		repaint();
	}
	
	public void MoveTo(double dXP, double dYP, double dZP) {
		adViewFrom[0] = dXP; adViewFrom[1] = dYP; adViewFrom[2] = dZP;
		adFeetPos[0] = dXP; adFeetPos[1] = dYP; adFeetPos[2] = dZP - dDefaultCamHeight;
	}
	
	public void paintComponent(Graphics g) {
		g.setColor(new Color(140, 190, 240));
		g.fillRect(0, 0, getWidth(), getHeight());
		ArrayList<DPolygon> lstSorted = new ArrayList<DPolygon>(lstDPolygons);
		// Descending distance: far faces are filled first and near ones paint over them.
		lstSorted.sort(Comparator.comparingDouble(DPolygon::getDist).reversed());
		for (DPolygon poly : lstSorted) {
			poly.draw(g, getWidth(), getHeight());
		}
		if (imgHotbar != null) {
			// Centred on the bottom edge: a 100 by 20 image on a 640 by 360 panel lands at (270,
			// 340).
			g.drawImage(imgHotbar, (getWidth() - imgHotbar.getWidth()) / 2, getHeight() - imgHotbar.getHeight(), null);
		}
	}
}
