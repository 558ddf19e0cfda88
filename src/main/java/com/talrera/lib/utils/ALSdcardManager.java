/*
 * Reports the state of external storage. A path is returned only when the state is MEDIA_MOUNTED.
 * getAvailableStorage multiplies the available block count by the block size to give free bytes.
 */
package com.talrera.lib.utils;

import android.os.Environment;
import android.os.StatFs;

public class ALSdcardManager {
	
	public static boolean isExtStorageAvailable() {

		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());

	}

	public static String getExtStoragePath() {
		if (isExtStorageAvailable()){
			return Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}else{
			return null;
		}

	}
	
	public static long getAvailableStorage() {
		StatFs statf = null;
		String path = null;
		path = getExtStoragePath();
		long result = 0;
		// Any RuntimeException leaves the result at 0, so 0 stands both for no free space and for
		// a failed query.
		try {
			statf = new StatFs(path);
			long blockNum = statf.getAvailableBlocks();
			long blockByte = statf.getBlockSize();
			result = blockNum * blockByte;
		} catch (RuntimeException exception) {

		}
		return result;
	}
}
