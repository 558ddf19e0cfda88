/*
 * Finds .jpg and .png images under a project's drawable folders that no .xml or .java file in the
 * project appears to mention. main reads the project root from standard input and fills mDrawables
 * with candidate images. It then fills yinFiles with every .xml and .java file under res and src,
 * and starts twelve MRunnable threads. Each thread checks one slice of mDrawables against
 * yinFiles, adds images whose base name is found nowhere to findUnUseDrable, and prints their
 * paths. mDrawables and yinFiles must both be filled before the threads start.
 */
package com.talrera.lib.update;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ScannerCode {

	/**
	 * Accumulator shared by every recursive getFileList call; getFileList returns this same list.
	 */
	static ArrayList<File> fileas = new ArrayList<File>();

	public static void main(String[] args) {
		Scanner mScanner = new Scanner(System.in);
		System.out
				.println("-----------------欢迎使用XTL资源清理工具-------------");
		System.out.println("输入工程的根目录");
		String root = mScanner.nextLine();
		// Paths are joined with a backslash separator, so the root is expected in that form.
		File resFile = new File(root + "\\res");
		File[] files = resFile.listFiles();
		ArrayList<File> mdrawables = new ArrayList<File>();
		mDrawables = new ArrayList<File>();
		// Only top-level entries of res whose names start with "drawable" are kept, such as
		// drawable-hdpi.
		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().startsWith("drawable")) {
				mdrawables.add(files[i]);
			}
		}

		for (File file : mdrawables) {
			File[] drawables = file.listFiles();
			for (int i = 0; i < drawables.length; i++) {
				if (drawables[i].getName().endsWith(".jpg")
						|| drawables[i].getName().endsWith(".png")) {
					mDrawables.add(drawables[i]);
				}
			}
		}
		System.out.println("______需要匹配的资源");
		for (File file : mDrawables) {
			System.out.println(file.getAbsolutePath());
		}
		System.out.println("______");
		System.out.println("______在这些地方查找引用");
		List<File> yinDrawables = getFileList(root + "\\res");
		yinFiles.addAll(yinDrawables);
		// The res results were already copied into yinFiles, so clearing here keeps the src scan
		// from returning them a second time.
		fileas.clear();
		List<File> yinSrces = getFileList(root + "\\src");
		yinFiles.addAll(yinSrces);
		System.out.println("______");
		System.out.println("______没有使用的图片");

		// The count of twelve threads must match the 12 used for slicing in run.
		new Thread(new MRunnable(0)).start();
		new Thread(new MRunnable(1)).start();
		new Thread(new MRunnable(2)).start();
		new Thread(new MRunnable(3)).start();
		new Thread(new MRunnable(4)).start();
		new Thread(new MRunnable(5)).start();
		new Thread(new MRunnable(6)).start();
		new Thread(new MRunnable(7)).start();
		new Thread(new MRunnable(8)).start();
		new Thread(new MRunnable(9)).start();
		new Thread(new MRunnable(10)).start();
		new Thread(new MRunnable(11)).start();
		System.out.println("______");
	}

	public static class MRunnable implements Runnable {

		static int thread = 0;
		private final int index;

		public MRunnable(int i) {
			index = i;
		}

		@Override
		public void run() {
			// With 50 images, 50 / 12 is 4, so thread 0 takes indices 0 to 3, thread 5 takes 20 to
			// 23, and thread 11 takes 44 to 49.
			int stIndex = mDrawables.size() / 12 * index;
			// the last of the 12 threads also takes the remainder
			int endIndex = index == 11 ? mDrawables.size()
					: mDrawables.size() / 12 * (index + 1);
			for (int i = stIndex; i < endIndex; i++) {

				String drawableName = mDrawables.get(i).getName();
				// Drops the four-character extension, so "icon.9.png" becomes "icon.9", and the
				// check below trims that to "icon".
				String tem = drawableName.substring(0,
						drawableName.length() - 4);
				if (tem.indexOf(".9") != -1) {
					tem = tem.substring(0, tem.length() - 2);
				}
				// Stays -1 unless some file contains the name; the search stops at the first file
				// that does.
				int re = -1;
				for (File f : yinFiles) {
					try (FileInputStream fis = new FileInputStream(f)) {
						// A plain substring match over the whole file text, so "icon" also counts
						// as found inside "icon_big".
						re = ScannerCode.inputStream2String(fis).indexOf(tem);
						if (re != -1) {
							break;
						}
					} catch (IOException e) {
						// A file that cannot be read is treated as not containing the name.
						e.printStackTrace();
					}

				}
				if (re == -1) {
					findUnUseDrable.add(mDrawables.get(i));
					System.out.println(mDrawables.get(i).getAbsolutePath());
				}
			}
		}

	}

	public static List<File> getFileList(String strPath) {
		File dir = new File(strPath);
		File[] files = dir.listFiles(); // 该文件目录下文件全部放入数组
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				String fileName = files[i].getName();
				if (files[i].isDirectory()) { // 判断是文件还是文件夹
					// The recursive result is ignored because matches are already added to fileas.
					getFileList(files[i].getAbsolutePath()); // 递归子目录

				} else if (fileName.endsWith(".xml")
						|| fileName.endsWith(".java")) { // 判断文件名是否以xml或java结尾
					String strFileName = files[i].getAbsolutePath();
					System.out.println("---" + strFileName);
					fileas.add(files[i]);
				}
			}
		}

		return fileas;
	}

	public static ArrayList<File> mDrawables;

	public static ArrayList<File> findUnUseDrable = new ArrayList<File>();
	public static List<File> yinFiles = new ArrayList<File>();

	/**
	 * readLine drops line breaks, so lines are joined end to end. Closing the stream is left to
	 * the caller.
	 */
	public static String inputStream2String(InputStream is) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		String line = "";
		while ((line = in.readLine()) != null) {
			buffer.append(line);
		}
		return buffer.toString();
	}
}
