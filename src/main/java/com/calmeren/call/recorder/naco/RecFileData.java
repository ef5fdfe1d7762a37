package com.calmeren.call.recorder.naco;

import java.io.File;

/**
 * One recording: the parts of its file name (see MemoryManager.ParseFilename) and the file itself.
 */
public class RecFileData {
    public boolean isheader;
    public String Phone;
    /**
     * "inc" or "out".
     */
    public String type;
    /**
     * Start of the call in milliseconds, as text.
     */
    public String timestamp;
    public String duration;
    public String durationstring;
    public int sync_status;
    public String format;
    public String fullPath;
    public String filename;
    public int size;
    public File file;
    /**
     * The contact's name for Phone, set by CallDataManager; null when the number is unknown.
     */
    public String name;
}
