/*
 * Static helpers over java.io files: a temporary file, appending a line, and two ways to compare
 * files. isSameContent reads both files side by side in 8 KiB blocks. isSameHash digests each
 * whole file with SHA-256 and compares the digests. Both comparisons return false instead of
 * throwing when a file is missing or cannot be read.
 */
package com.cisco.veop.sf_sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * File helpers: temporary files, appending text, and comparing two files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static File createTempFile() throws IOException {
        // Creates the file with prefix "sf_" and suffix ".tmp" in the default temp directory;
        // nothing deletes it automatically.
        return File.createTempFile("sf_", ".tmp");
    }

    /** Appends the text and a line end to the file, creating it if needed. */
    public static void writeToFile(String filePath, String text) throws IOException {
        // The true argument opens the file in append mode, so earlier content is kept.
        try (FileWriter writer = new FileWriter(filePath, true)) {
            writer.write(text);
            writer.write('\n');
        }
    }

    /** True when both files exist and hold the same bytes. */
    public static boolean isSameContent(File a, File b) {
        // The length check comes first, so files of different sizes are rejected without reading
        // them.
        if (a == null || b == null || !a.isFile() || !b.isFile() || a.length() != b.length()) {
            return false;
        }
        try (InputStream ia = new FileInputStream(a); InputStream ib = new FileInputStream(b)) {
            byte[] ba = new byte[8192];
            byte[] bb = new byte[8192];
            while (true) {
                // readNBytes fills the whole buffer unless the file ends first, so a short count
                // marks the last block; two 10000-byte files give 8192 and then 1808.
                int na = ia.readNBytes(ba, 0, ba.length);
                int nb = ib.readNBytes(bb, 0, bb.length);
                if (na != nb || !Arrays.equals(ba, 0, na, bb, 0, nb)) {
                    return false;
                }
                if (na < ba.length) {
                    return true;
                }
            }
        } catch (IOException e) {
            Logger.ignoreException(e);
            return false;
        }
    }

    /** True when both files exist and their SHA-256 digests match. */
    public static boolean isSameHash(File a, File b) {
        byte[] ha = hash(a);
        return ha != null && Arrays.equals(ha, hash(b));
    }

    private static byte[] hash(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                digest.update(buffer, 0, n);
            }
            return digest.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            Logger.ignoreException(e);
            return null;
        }
    }
}
