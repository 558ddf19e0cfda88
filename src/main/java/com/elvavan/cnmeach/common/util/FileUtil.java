/*
 * Static file helpers on java.io and Android storage APIs. Size and delete helpers recurse through
 * directories child by child. The copy, read and write helpers return false or null on IOException
 * and close streams through the quiet close helper. unZipFile instead throws, and only writes
 * entries that resolve inside the target directory. getFilePathByUri uses the application context
 * in App.ctx to query the content resolver.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具: 大小统计与格式化, 删除, 复制, 解压, 读写文本, Uri 转路径.
 */
public class FileUtil {

    /** 删除缓存完成 */
    public interface OnDeleteCompleteListener {
        void onDeleteComplete();
    }

    /** SD 卡是否已挂载 */
    public static boolean Sdcard_Exsit() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 文件或目录(递归)的字节数 */
    public static long getFileSize(File file) {
        // Null or missing gives 0, a file gives its length, and a directory sums its children
        // recursively.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be listed, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** 多个路径的大小之和 */
    public static long getFilesSize(String[] paths) {
        long size = 0;
        if (paths != null) {
            for (String path : paths) {
                if (path != null) {
                    size += getFileSize(new File(path));
                }
            }
        }
        return size;
    }

    /** 字节数转成 B/KB/MB/GB 文字 */
    public static String FormetFileSize(long size) {
        // Example: 1023 gives "1023B", 1536 gives "1.50KB", 1048576 gives "1.00MB". DecimalFormat
        // uses the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }

    /** 删除文件或整个目录 */
    public static void delete_file(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because File.delete cannot remove a non-empty directory.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete_file(child);
                }
            }
        }
        // The result of delete is not checked, so a file that cannot be removed is not reported.
        file.delete();
    }

    /** 在后台删除 path 下的缓存, 完成后回调 */
    public static void isDeleteFileCacheNew(final String path, final OnDeleteCompleteListener listener) {
        // Starts a new thread per call. The listener runs on that background thread, not the main
        // thread, so UI work in it must be posted.
        new Thread() {
            @Override
            public void run() {
                if (path != null) {
                    delete_file(new File(path));
                }
                // Called even when path is null and nothing was deleted.
                if (listener != null) {
                    listener.onDeleteComplete();
                }
            }
        }.start();
    }

    public static boolean makeFolders(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // True when the directory already exists or was created. False when path is null, names an
        // existing file, or mkdirs fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean isFileExist(String path) {
        // Only regular files count; a directory at path gives false.
        return path != null && new File(path).isFile();
    }

    public static File getFileByPath(String path) {
        return path == null ? null : new File(path);
    }

    /** 按扩展名得到 MIME 类型, 未知时为 星号/星号 */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        }
        if (type == null) {
            return "*/*";
        }
        // 图片统一按 image/* 处理
        return type.startsWith("image/") ? "image/*" : type;
    }

    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File target = new File(to);
            // Missing parent directories are created so a target in a new folder can be written.
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            in = new FileInputStream(from);
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, so the loop stops at the first non-positive count.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The finally block still closes both streams before the result is returned. Close
            // errors are ignored, so they do not change the result.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** 文本文件的全部内容, 失败时为 null */
    public static String readFileContent(String path) {
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            // The whole file is held in memory and decoded as UTF-8 in one step.
            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return bos.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean writeFile(String path, String content, boolean append) {
        OutputStreamWriter writer = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // With append true, text is added to an existing file; with false, the file is
            // truncated first. Text is encoded as UTF-8.
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(content);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Closing the writer also flushes its buffered text to the file.
            close(writer);
        }
    }

    /** 把 zip 解到目录 dest; 读写失败时抛出 */
    public static void unZipFile(String zip, String dest) throws IOException {
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zip));
        try {
            File root = new File(dest);
            root.mkdirs();
            // The canonical path resolves ".." and symbolic links, so each entry is compared
            // against the real target directory.
            String rootPath = root.getCanonicalPath();
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                // Entries that would land outside dest, such as "../a.txt", are skipped without
                // error. The added separator also rejects a sibling directory whose name only
                // starts with dest's name.
                if (!out.getCanonicalPath().startsWith(rootPath + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are created because a zip can list a file before, or without, its
                // directory entry.
                out.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    int n;
                    // zin.read returns only the current entry's data and stops at its end, so this
                    // loop copies one entry.
                    while ((n = zin.read(buf)) > 0) {
                        fos.write(buf, 0, n);
                    }
                } finally {
                    fos.close();
                }
            }
        } finally {
            close(zin);
        }
    }

    /** 内容 Uri 或文件 Uri 对应的本地路径, 取不到时为 null */
    public static String getFilePathByUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context ctx = App.ctx;
        Cursor cursor = null;
        try {
            // Reads the DATA column of the first row. Any exception is printed and gives null, and
            // the cursor is closed in every case.
            cursor = ctx.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** 用户操作日志, 写入日志文件 */
    public static void saveUserLog(String log) {
        LogUtil.logToSD("UserLog", LogUtil.INFO, log);
    }

    /** 默认头像 */
    public static int getToHeadIcon() {
        return R.drawable.avatar__;
    }

    /** 按性别的默认圆头像 */
    public static int getToHeadRoundIcon(String sex) {
        // Only "female" and "1" select the female avatar; every other value, null included, gets
        // the default.
        return "female".equals(sex) || "1".equals(sex) ? R.drawable.avatar_female : R.drawable.avatar__;
    }

    /**
     * Closes quietly and ignores IOException, so cleanup in finally blocks never throws.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
