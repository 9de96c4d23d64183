/*
 * One static helper, a stream copy.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the screens that take a picked photo.
 */
public class FileUtils {

    /**
     * Copies the file at from to to, replacing what is there. A failure throws; the callers catch
     * it.
     */
    public static void copyFile(String from, String to) throws IOException {
        // Both streams close even on failure; opening the output truncates any file already at to.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the file, which ends the loop.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
    }
}
