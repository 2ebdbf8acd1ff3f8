package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks a downloaded file against the MD5 the server gives for it.
 */
public class FileChecksum {

    /**
     * True when the file's MD5, in hex, equals md5Hex (either case); false for a missing or
     * unreadable file.
     */
    public static boolean verify(String md5Hex, File file) {
        if (md5Hex == null || file == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(md5Hex);
        } catch (IOException | NoSuchAlgorithmException e) {
            Logger.logWarning("FileChecksum", "MD5 failed: " + e.getMessage());
            return false;
        }
    }
}
