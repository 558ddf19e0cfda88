/*
 * Describes one cache entry: a size held as a long, a name, a number kept as text, and a runCount
 * flag. Because the size is a long, it can hold values above 2147483647 without int overflow,
 * while the number stays a string.
 */
package net.dalrira;

import java.io.Serializable;

public class CacheItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private long cacheSize;
	private boolean runCount;
	private String cacheName;
	private String cacheNum;

	public long getCacheSize() {
		return cacheSize;
	}

	public void setCacheSize(long cacheSize) {
		this.cacheSize = cacheSize;
	}

	public boolean isRunCount() {
		return runCount;
	}

	public void setRunCount(boolean runCount) {
		this.runCount = runCount;
	}

	public String getCacheName() {
		return cacheName;
	}

	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}

	public String getCacheNum() {
		return cacheNum;
	}

	public void setCacheNum(String cacheNum) {
		this.cacheNum = cacheNum;
	}
}
