/*
 * Lazily built singleton that scans the faces folder. getInstance runs parseConfigFile before
 * parseEmotionFile, and that order is needed because faces are only listed for packages the config
 * pass registered. Both can be called again to rescan, but calling parseConfigFile alone leaves
 * every package with an empty face list. All access goes through methods synchronized on the
 * instance.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The emotion packages unzipped under <external storage>/.faces: one folder per package, named by
 * its package id, holding config.properties (name, description, icon, maxFaceId) and the face
 * images, whose file names (without extension) are the face names.
 */
public class EmotionManager {
    private static EmotionManager instance;
    /**
     * Keyed by folder name; insertion order follows the sorted folders, so positions stay the same
     * between scans of an unchanged folder.
     */
    private final LinkedHashMap<String, EmotionPackage> packages = new LinkedHashMap<String, EmotionPackage>();

    public static synchronized EmotionManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmotionManager();
            instance.parseConfigFile(context);
            instance.parseEmotionFile(context);
        }
        return instance;
    }

    private static File facesDir() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.faces");
    }

    /** Reads each package folder's config.properties; folders without one are skipped. */
    public synchronized void parseConfigFile(Context context) {
        packages.clear();
        // listFiles returns null when the folder is missing or is not a directory, which leaves no
        // packages.
        File[] dirs = facesDir().listFiles();
        if (dirs == null) {
            return;
        }
        // Sorting by path gives the package order that getEmotionPackageByPosition uses.
        Arrays.sort(dirs);
        for (File dir : dirs) {
            File config = new File(dir, "config.properties");
            if (!dir.isDirectory() || !config.isFile()) {
                continue;
            }
            Properties p = new Properties();
            try {
                FileInputStream in = new FileInputStream(config);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                continue;
            }
            // A missing name falls back to the folder name; the other keys fall back to "".
            packages.put(dir.getName(), new EmotionPackage(dir.getName(), p.getProperty("name", dir.getName()),
                    p.getProperty("description", ""), p.getProperty("icon", ""), p.getProperty("maxFaceId", "")));
        }
    }

    /** Lists the face images of every known package, in file-name order. */
    public synchronized void parseEmotionFile(Context context) {
        for (EmotionPackage pack : packages.values()) {
            // Cleared first so a rescan does not add the same faces twice.
            pack.getEmojis().clear();
            File[] files = new File(facesDir(), pack.getPackageId()).listFiles();
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File f : files) {
                String n = f.getName();
                // "smile.gif" gives the name "smile" and "a.b.gif" gives "a.b"; ".hidden" (dot at
                // index 0) and "readme" (no dot) are skipped.
                if (f.isFile() && !n.equals("config.properties") && n.indexOf('.') > 0) {
                    pack.getEmojis().add(new ChatEmoji(n.substring(0, n.lastIndexOf('.')), f.getAbsolutePath()));
                }
            }
        }
    }

    public synchronized int getEmtionCount() {
        return packages.size();
    }

    public synchronized EmotionPackage getEmotionPackageByPosition(int position) {
        // Copies the values on each call; a position outside 0 to count-1 throws
        // IndexOutOfBoundsException.
        return new ArrayList<EmotionPackage>(packages.values()).get(position);
    }

    public synchronized Map<String, EmotionPackage> getAllEmtionPackage() {
        // A new map, so callers can change it without touching the manager, though the
        // EmotionPackage objects are shared.
        return new LinkedHashMap<String, EmotionPackage>(packages);
    }
}
