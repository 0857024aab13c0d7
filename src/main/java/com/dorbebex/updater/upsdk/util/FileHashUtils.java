/*
 * Computes a file's SHA-256 digest as hex text. The file is streamed through the digest in 8 KB
 * chunks, so a large file is never held in memory at once.
 */
package com.dorbebex.updater.upsdk.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileHashUtils {
    private static final String TAG = "FileHashUtils";

    /**
     * SHA-256 of the file as lower-case hex; null when the file cannot be read.
     */
    public static String getFileHashByPath(String path) {
        try (InputStream input = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two zero-padded lower-case hex digits, giving 64 characters in
                // all; a negative byte prints as its unsigned value, so -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Throwable th) {
            Logger.error(TAG, "getFileHashByPath error " + th);
            return null;
        }
    }
}
