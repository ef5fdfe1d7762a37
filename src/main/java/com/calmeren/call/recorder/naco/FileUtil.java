package com.calmeren.call.recorder.naco;

import android.content.Context;

import java.io.File;

/**
 * File helpers for recordings.
 */
public class FileUtil {

    public FileUtil(Context context) {
    }

    /**
     * Fills in the file, name and size of the recording at data.fullPath; data without a path
     * comes back unchanged.
     */
    public static RecFileData getFileData(RecFileData data) {
        if (data.fullPath != null) {
            data.file = new File(data.fullPath);
            data.filename = data.file.getName();
            data.size = (int) data.file.length();
        }
        return data;
    }

    public boolean deleteFile(File file) {
        return file.delete();
    }
}
