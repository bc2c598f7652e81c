package com.tormedex.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Length in bytes, 0 for a missing file.
     */
    public static long getFileSize(String path) {
        // The path must not be null, since new File(null) throws NullPointerException.
        return new File(path).length();
    }
}
