/*
 * Computes a file's SHA-256 digest as a hex string. getFileHash streams the file through
 * computeSha256, turns the bytes into hex with bytesToHex, and then sets the letter case. A
 * missing path, a directory or a read error yields null instead of an exception.
 */
package com.dorbebex.updater.upsdk.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Locale;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * With digits true the hex is lower case, otherwise upper case. The existence check means a
     * missing file returns null before any digest work is done.
     */
    public static String getFileHash(File file, boolean digits) {
        if (!file.exists()) {
            return null;
        } else {
            String result = null;
            try {
                result = bytesToHex(computeSha256(file));
            } catch (Exception e) {
                Logger.errorWithException(TAG, "get file code: error ", e);
                // result is still null at this point, so any hashing error returns null.
                return result;
            }

            if (result == null) {
                return null;
            } else {
                try {
                    if (digits) {
                        result = result.toLowerCase(Locale.ENGLISH);
                    } else {
                        result = result.toUpperCase(Locale.ENGLISH);
                    }
                } catch (Exception e) {
                    Logger.errorWithException(TAG, "get file code: error ", e);
                }

                return result;
            }
        }
    }

    /**
     * An empty or null path returns null; otherwise the result is always lower case.
     */
    public static String getFileHashByPath(String filepath) {
        if (TextUtils.isEmpty(filepath)) return null;

        return getLowerCaseFileHash(new File(filepath));
    }

    /**
     * Each byte becomes exactly two hex chars. A small positive byte such as 5 gives "5" and is
     * padded to "05". A negative byte such as -118 is sign-extended by toHexString to "ffffff8a"
     * and trimmed to its last two chars, "8a".
     */
    private static String bytesToHex(byte[] hashInBytes) {
        if (hashInBytes == null || hashInBytes.length == 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder(hashInBytes.length * 2);
        String hex;
        for (byte b : hashInBytes) {
            hex = Integer.toHexString(b);
            if (hex.length() == 1) {
                sb.append("0");
            } else if (hex.length() == 8) {
                hex = hex.substring(6);
            }
            sb.append(hex);
        }

        return sb.toString();
    }

    private static byte[] computeSha256(File file) {
        // Directories and other non-regular files yield null, which bytesToHex passes on as null.
        if (!file.isFile()) {
            return null;
        }

        MessageDigest sha256 = null;

        // The file is read in 16 KiB chunks, so large files are never held in memory whole;
        // try-with-resources closes the stream on every exit.
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            sha256 = MessageDigest.getInstance("SHA-256");

            byte[] buffer = new byte[16 * 1024];

            int length;
            while ((length = fileInputStream.read(buffer, 0, buffer.length)) != -1) {
                sha256.update(buffer, 0, length);
            }
        } catch (Exception e) {
            Logger.errorWithException(TAG, "getFileHash: error ", e);

            return null;
        }

        return sha256.digest();
    }

    public static String getLowerCaseFileHash(File file) {
        return getFileHash(file, true);
    }
}
