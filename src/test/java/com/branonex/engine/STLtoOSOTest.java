/*
 * Writes a small binary STL file to the temp directory, runs STLtoOSO.convert on it and reads back
 * the .oso file it leaves under textures/models, relative to the working directory. One test
 * checks the text for two triangles, the other that a file cut short makes convert throw.
 */
package com.branonex.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class STLtoOSOTest {
	
	File fileStl = new File(System.getProperty("java.io.tmpdir"), "STLtoOSOTest.stl");
	File fileOso = new File("textures/models/STLtoOSOTest.oso");
	
	/** A binary STL: 80-byte header, little-endian count, then per triangle a normal, 3 corners and 2 spare bytes. */
	void writeStl(float[][] aadTriangles, int iBytes) throws IOException {
		// 84 header and count bytes plus 50 per triangle: two triangles take 184.
		ByteBuffer buf = ByteBuffer.allocate(84 + 50 * aadTriangles.length).order(ByteOrder.LITTLE_ENDIAN);
		buf.position(80);
		buf.putInt(aadTriangles.length);
		for (float[] adT : aadTriangles) {
			// The normal is always (0, 0, 1); the expected output holds only corners.
			buf.putFloat(0).putFloat(0).putFloat(1);
			for (float d : adT) {
				buf.putFloat(d);
			}
			buf.putShort((short) 0);
		}
		// An iBytes below the full size cuts the file short: 150 ends inside the second triangle,
		// which runs from byte 134 to 184.
		Files.write(fileStl.toPath(), Arrays.copyOf(buf.array(), iBytes));
	}
	
	@After
	public void tearDown() {
		// Runs after every test, even a failing one, so no file is left for the next.
		fileStl.delete();
		fileOso.delete();
	}
	
	@Test
	public void writesALineATriangle() throws IOException {
		writeStl(new float[][] {{1, 2, 3, 4, 5, 6, 7, 8, 9}, {0, 0, 0, 1, 0, 0, 0, 1, 0}}, 184);
		STLtoOSO.convert(fileStl);
		// Each line lists the x of the three corners, then the y, then the z, joined by slashes:
		// corners (1, 2, 3), (4, 5, 6), (7, 8, 9) give 1.0,4.0,7.0 first.
		assertEquals(Arrays.asList("1.0,4.0,7.0/2.0,5.0,8.0/3.0,6.0,9.0", "0.0,1.0,0.0/0.0,0.0,1.0/0.0,0.0,0.0"),
				Files.readAllLines(fileOso.toPath()));
	}
	
	@Test
	public void truncatedFileThrows() throws IOException {
		writeStl(new float[][] {{1, 2, 3, 4, 5, 6, 7, 8, 9}, {0, 0, 0, 1, 0, 0, 0, 1, 0}}, 150);
		assertThrows(IOException.class, () -> STLtoOSO.convert(fileStl));
	}
}
