/*
 * Keeps one ACache per cache-directory path, shared through a static map, and stores each value as
 * UTF-8 text in a file named after the key's hash code. put writes the file and then records it in
 * CacheDirState, which keeps a file count and a total size. getAsString reads straight from the
 * file, and both stream paths end in close, which swallows close errors.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 简单的键值文件缓存: 每个键一个文件, 放在应用缓存目录的 ACache 下.
 */
public class ACache {

    private static final Map<String, ACache> instances = new HashMap<String, ACache>();

    private final CacheDirState state;

    private ACache(File dir) {
        state = new CacheDirState(dir);
    }

    /**
     * Synchronized, so two first calls cannot create two instances for the same path.
     */
    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        File file = state.fileOf(key);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Overwrites any earlier value for the key; after an IOException the file is not
            // recorded in the state.
            out.write(value.getBytes("UTF-8"));
            state.add(file);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /** 没有该键时为 null */
    public String getAsString(String key) {
        File file = state.fileOf(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Sized to the file length; the loop stops at end of stream, and a short read decodes
            // only the off bytes actually read.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /** 缓存目录和其中的文件数, 总大小; 建立时在后台统计已有文件 */
    public static class CacheDirState {
        final File dir;
        final Map<File, Long> lastModifiedMap = java.util.Collections.synchronizedMap(new HashMap<File, Long>());
        final AtomicLong totalSize = new AtomicLong();
        final AtomicInteger fileCount = new AtomicInteger();

        CacheDirState(File dir) {
            this.dir = dir;
            dir.mkdirs();
            new Thread(new CacheInitTask(this)).start();
        }

        File fileOf(String key) {
            // For example, key "a" has hash code 97, so its value lives in the file "97".
            return new File(dir, String.valueOf(key.hashCode()));
        }

        long calculateSize(File file) {
            return file.length();
        }

        void add(File file) {
            // Adding the same file again replaces its entry, so the count only grows for new
            // files.
            lastModifiedMap.put(file, file.lastModified());
            fileCount.set(lastModifiedMap.size());
            long size = 0;
            // Iterating a synchronizedMap needs the map's own lock. The total is recomputed from
            // current file lengths, so files of 100 and 300 bytes give 400.
            synchronized (lastModifiedMap) {
                for (File f : lastModifiedMap.keySet()) {
                    size += f.length();
                }
            }
            totalSize.set(size);
        }
    }
}
