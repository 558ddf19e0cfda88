/*
 * Scans the cache folder once, summing each entry's size through calculateSize and recording its
 * last-modified time, then stores the total size and file count on the shared CacheDirState.
 */
package com.elvavan.cnmeach.common.util;

import java.io.File;

class CacheInitTask implements Runnable {
    final ACache.CacheDirState cacheDirState;
    
    CacheInitTask(final ACache.CacheDirState cacheDirState) {
        this.cacheDirState = cacheDirState;
    }
    
    @Override
    public void run() {
        final File[] listFiles = this.cacheDirState.dir.listFiles();
        // listFiles gives null when the folder is missing or unreadable; the totals are then left
        // as they were.
        if (listFiles != null) {
            int n = 0;
            int n2 = 0;
            for (final File file : listFiles) {
                n2 = (int) (n2 + this.cacheDirState.calculateSize(file));
                this.cacheDirState.lastModifiedMap.put(file, file.lastModified());
                ++n;
            }
            this.cacheDirState.totalSize.set(n2);
            this.cacheDirState.fileCount.set(n);
        }
    }
}
