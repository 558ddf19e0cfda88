/*
 * Copies a file byte for byte through an 8 KB buffer, creating the target's parent directories
 * first.
 */
package com.elvavan.cnmeach.common.util.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 复制文件, 目标目录不存在时先建.
 */
public class FileCopyUtil {

    public static void copy(File from, File to) throws IOException {
        if (to.getParentFile() != null) {
            // The mkdirs result is ignored; if it fails, opening the output stream throws instead.
            to.getParentFile().mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of file, which ends the loop; each write copies only the
                // n bytes just read.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                // Nested finally blocks close the output and then the input even when reading or
                // writing throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
