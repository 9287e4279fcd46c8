/*
 * Converts a binary STL file into a text .oso file in textures/models/, named after the STL's base
 * name. The 80-byte header is skipped and the little-endian triangle count is read. Each 50-byte
 * triangle record then yields one output line holding its three vertices grouped by axis. Any
 * IOException is rethrown with a prefixed message.
 */
package com.branonex.engine;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

public class STLtoOSO {
    public static void convert(File stlFile) throws IOException {
        File outputDir = new File("textures/models/");
        if (!outputDir.exists() && !outputDir.mkdirs()) {
            throw new IOException("Failed to create output directory: " + outputDir.getAbsolutePath());
        }

        // Strips only the last extension: "Suzanne.stl" becomes "Suzanne", and "a.b.stl" becomes
        // "a.b".
        String baseName = stlFile.getName().replaceFirst("[.][^.]+$", "");
        File osoFile = new File(outputDir, baseName + ".oso");

        try (RandomAccessFile raf = new RandomAccessFile(stlFile, "r");
             PrintWriter pw = new PrintWriter(new FileWriter(osoFile))) {

            raf.seek(80); // skip header

            int triangleCount = Integer.reverseBytes(raf.readInt()); // read as little-endian

            for (int i = 0; i < triangleCount; i++) {
                // Skip 12 bytes (normal vector)
                raf.skipBytes(12);

                double[] coords = new double[9]; // 3 vertices * 3 coords

                // Read 3 vertices, expecting little-endian floats
                for (int j = 0; j < 3; j++) {
                    // Each float is read as a big-endian int, byte-swapped, then reinterpreted as
                    // float bits.
                    coords[j * 3] = Float.intBitsToFloat(Integer.reverseBytes(raf.readInt()));
                    coords[j * 3 + 1] = Float.intBitsToFloat(Integer.reverseBytes(raf.readInt()));
                    coords[j * 3 + 2] = Float.intBitsToFloat(Integer.reverseBytes(raf.readInt()));
                }

                // Skip 2 byte of attribute byte count
                raf.skipBytes(2);

                // Format lines as "x0,x1,x2/y0,y1,y2/z0,z1,z2",
                // e.g. "1.0,1.2,0.5/1.0,2.0,1.5/0.0,1.5,3.0"
                StringBuilder sbX = new StringBuilder();
                StringBuilder sbY = new StringBuilder();
                StringBuilder sbZ = new StringBuilder();

                for (int j = 0; j < 3; j++) {
                    sbX.append(coords[j * 3]);
                    sbY.append(coords[j * 3 + 1]);
                    sbZ.append(coords[j * 3 + 2]);
                    if (j < 2) {
                        sbX.append(",");
                        sbY.append(",");
                        sbZ.append(",");
                    }
                }

                // Write line: per-axis coordinate lists separated by "/"
                pw.println(sbX + "/" + sbY + "/" + sbZ);
                // Flushing after each triangle means lines written before a later read error are
                // already on disk.
                pw.flush();
            }
        } catch (IOException e) {
            // This also covers a truncated file, since readInt throws EOFException when the count
            // exceeds the records present.
            throw new IOException("Error processing the STL file: " + e.getMessage(), e);
        }
    }
}
