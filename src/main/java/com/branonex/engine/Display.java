/*
 * Opens a borderless window sized to the screen that holds a Screen, then loads the hotbar texture
 * and converts one STL model to .oso.
 */
package com.branonex.engine;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class Display {
	public static Dimension dScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
	
	static JTextField tfTextField;
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		
		frame.add(new Screen());
		
		frame.setUndecorated(true);
		frame.setSize(dScreenSize);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Runs after the frame is visible, so a load failure is only printed and the window stays
		// open.
		try {
			Screen.imgHotbar = ImageIO.read(new File("textures/ui/hot1.png"));
			File file = new File("textures/models/Suzanne.stl");
			STLtoOSO.convert(file);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
