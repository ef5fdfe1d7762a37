/*
 * Enforces an optional storage limit on a folder of recordings by deleting files. runCleanup reads
 * the limit settings from the default shared preferences. It lists the folder's files whose names
 * end in mp3 or wav, sorted newest first by modification time, and turns each one into a
 * RecFileData through ParseFilename. It then applies one of three rules chosen by the limit type:
 * keep the newest N files, keep the newest files within a byte budget, or delete files older than
 * N days. The option index picks N from the days, filescount or filesizes tables. When a name does
 * not follow the expected pattern, updateCallData builds the record from the file's own metadata
 * instead.
 */
package com.calmeren.call.recorder.naco;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MemoryManager {
    private static String TAG = "CallRecorder";
    /**
     * 86,400,000 ms; getdaydifference divides by it to get whole days.
     */
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
    private static final int sevenDays = 604800000;
    private static final long tsNewTimestamp = System.currentTimeMillis() - sevenDays;

    /**
     * The three tables are indexed by mm_option from 0 to 5; option 2, for example, means 30 days,
     * 100 files or 50 MB.
     */
    int[] days = {7, 14, 30, 60, 90, 180};
    int[] filescount = {10, 50, 100, 200, 500, 1000};
    /**
     * Each product is computed in int, and the largest, 500 * 1024 * 1024 = 524,288,000, still
     * fits below Integer.MAX_VALUE.
     */
    long[] filesizes = {5 * 1024 * 1024, 10 * 1024 * 1024, 50 * 1024 * 1024, 100 * 1024 * 1024, 200 * 1024 * 1024, 500 * 1024 * 1024};

    private String m_folder;
    private Context m_context;
    private int m_folderindex;

    /**
     * getSettings overwrites these at the start of each runCleanup, so settings changes take
     * effect on the next run.
     */
    boolean m_usemm = false;
    private int mm_option = 0;
    private int mm_type = 1; // 1 filecount, 2 filesize, 3 file date

    /**
     * Rebuilt on every run; the clean methods read it by index and rely on it being in
     * newest-first order.
     */
    private ArrayList<RecFileData> FileList;
    FileUtil fu;

    public MemoryManager(String folder, Context c, int folderindex) {
        m_folder = folder;
        m_context = c;
        m_folderindex = folderindex;

        fu = new FileUtil(m_context);
    }

    /**
     * The defaults are option 2 for count (100 files), 0 for size (5 MB) and 0 for date (7 days);
     * for any other type mm_option keeps its previous value.
     */
    private void getSettings() {
        SharedPreferences sets = PreferenceManager.getDefaultSharedPreferences(m_context);
        m_usemm = sets.getBoolean("USE_MEMORY_LIMIT", false);
        mm_type = sets.getInt("MEMORY_LIMIT_TYPE", 1);
        if (mm_type == 1) {
            mm_option = sets.getInt("FILE_NUMBER_LIMIT_OPTION", 2);
        } else if (mm_type == 2) {
            mm_option = sets.getInt("FILE_SIZE_LIMIT_OPTION", 0);
        } else if (mm_type == 3) {
            mm_option = sets.getInt("FILE_DATE_LIMIT_OPTION", 0);
        }
    }

    /**
     * Every path, whether or not files were deleted, returns false, and any exception is logged
     * instead of thrown.
     */
    public boolean runCleanup() {

        getSettings();
        if (!m_usemm)
            return false;

        try {
            FileList = new ArrayList<RecFileData>();
            long filesize = 0;
            String timestamp = "";

            // Null when the folder is missing or unreadable, in which case nothing is cleaned.
            File[] files = loadFiles();

            if (files != null) {


                for (int i = 0; i < files.length; i++) {
                    RecFileData rec = ParseFilename(files[i].getName(), files[i]);
                    if (rec != null) {
                        // The total uses each record's int size; timestamp ends up holding the
                        // last, and so oldest, file's value.
                        filesize += rec.size;
                        timestamp = rec.timestamp;
                        FileList.add(rec);
                    }
                }


                if (mm_type == 1) {
                    cleanbyfilecount(FileList.size());
                } else if (mm_type == 2) {
                    cleanbyfilesize(filesize, FileList.size());
                } else if (mm_type == 3) {
                    cleanbydate(timestamp, FileList.size());
                }
            }
            return false;
        } catch (Exception e) {
            Log.e(TAG, "ERROR", e);
            return false;
        }
    }

    /**
     * Because the list is newest first, indexes from maxfiles upward are the oldest files; with
     * option 0 (10 files) and 13 files, indexes 10, 11 and 12 are deleted.
     */
    private void cleanbyfilecount(int count) {

        try{
            // Option indexes outside 0 to 5 skip cleanup rather than index past the table.
            if (mm_option >= 0 && mm_option <= 5) {
                int maxfiles = filescount[mm_option];

                if (count > maxfiles) {
                    for (int i = maxfiles; i < count; i++) {
                        RecFileData rec = FileList.get(i);
                        if (rec != null) {
                            fu.deleteFile(rec.file);
                        }
                    }

                    for (int i = 0; i < maxfiles; i++) {
                        RecFileData rec = FileList.get(i);
                        if (rec != null) {
                            int size = rec.size;
                        }
                    }
                }
            }
        } catch(Exception e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * Walks from newest to oldest, adding sizes while the running total is at most maxsize, and
     * deletes every file after the total first exceeds it. With a 5 MB limit and files of 3 MB, 3
     * MB and 1 MB, the first two are kept (6 MB in total) and the third is deleted, so the kept
     * total can exceed the limit by up to one file.
     */
    private void cleanbyfilesize(long filesize, int count) {

        if (mm_option >= 0 && mm_option <= 5) {

            try{
                long maxsize = filesizes[mm_option];
                if (filesize > maxsize) {
                    long newsize = 0;
                    for (int i = 0; i < count; i++) {
                        RecFileData rec = FileList.get(i);
                        if (rec != null) {
                            if (newsize > maxsize) {
                                fu.deleteFile(rec.file);
                            } else {
                                newsize += rec.size;
                            }
                        }
                    }
                }
            }
            catch(Exception e)
            {
                Log.e(TAG, "", e);
            }
        }
    }

    /**
     * Each file whose age in whole days is greater than maxdays is deleted; with option 0, an
     * 8-day-old file goes and a 7-day-old one stays.
     */
    private void cleanbydate(String timestamp, int count) {

        if (mm_option >= 0 && mm_option <= 5) {

            try{
                int maxdays = days[mm_option];

                for (int i = 0; i < count; i++) {

                    RecFileData rec = FileList.get(i);
                    if (rec != null) {
                        // A non-numeric timestamp makes parseLong throw, which ends the loop
                        // through the catch and leaves later files unchecked.
                        long filedate = getdaydifference(rec.timestamp);
                        if (filedate > maxdays) {
                            fu.deleteFile(rec.file);
                        }
                    }
                }
            }
            catch(Exception e)
            {
                Log.e(TAG, "", e);
            }
        }
    }

    /**
     * Both times are cut to whole days since the epoch by integer division, so the result counts
     * UTC midnights crossed: 23:00 one day to 01:00 the next gives 1.
     */
    private long getdaydifference(String filetime) {
        long timestamp = Long.parseLong(filetime);

        java.util.Date now = new java.util.Date();
        long currentTime = now.getTime();

        java.sql.Date filedate=new java.sql.Date(timestamp);
        java.sql.Date curdate=new java.sql.Date(currentTime);

        long filetimed = filedate.getTime()/MILLIS_PER_DAY;
        long curtimed = curdate.getTime()/MILLIS_PER_DAY;

        return curtimed-filetimed;
    }

    /**
     * Expects "CALLX_" followed by six fields joined by "--": phone, type, timestamp, duration,
     * sync status and format. For example, "CALLX_p123--a--b--c--0--d" gives phone "+123" and sync
     * status 0. Any other shape falls back to updateCallData.
     */
    public RecFileData ParseFilename(String fullfilename, File file) {
        String CALLX = "CALLX_";
        RecFileData rec = new RecFileData();
        try {
            rec.isheader = false;

            if (fullfilename.startsWith(CALLX, 0)) {
                // Drops the six-character "CALLX_" prefix.
                String filename = fullfilename.substring(6);
                String[] parts = filename.split("\\--");
                if (parts.length == 6) {
                    // Every 'p' becomes '+', restoring an international prefix that was written
                    // into the name.
                    String phone = parts[0].replace('p', '+');
                    rec.Phone = phone;
                    rec.type = parts[1];
                    rec.timestamp = parts[2];
                    rec.fullPath = file.getAbsolutePath();
                    rec.duration = parts[3];
                    rec.filename = file.getName();
                    // Lengths above Integer.MAX_VALUE wrap when cast to int.
                    rec.size = (int) file.length();
                    // A non-numeric field throws here, and the catch discards the partly filled
                    // record and rebuilds it from file metadata.
                    rec.sync_status = Integer.parseInt(parts[4]);
                    rec.format = parts[5];
                    rec.file = file;
                } else {
                    rec = updateCallData(file);
                }
            } else {
                rec = updateCallData(file);
            }
            return rec;
        } catch (Exception e) {
            Log.e(TAG, "ParseFilename", e);
            rec = updateCallData(file);
            return rec;
        }
    }

    /**
     * The phone defaults to the whole file name, the duration to "0" and the timestamp to
     * lastModified, so date-based cleanup still has a numeric time for files with unparsed names.
     */
    public RecFileData updateCallData(File file) {
        String CALLX = "CALLX_";

        RecFileData rec2 = new RecFileData();

        String fullfilename = file.getName();
        String fullPath = file.getAbsolutePath();

        rec2.file = file;
        rec2.filename = fullfilename;
        rec2.size = (int) file.length();
        rec2.Phone = fullfilename;
        rec2.duration = "0";
        rec2.durationstring = "0";
        rec2.format = "";
        rec2.timestamp = file.lastModified() + "";

        if (fullfilename.startsWith(CALLX, 0)) {
            // For "CALLX_a_b_p123.wav" the split gives four parts; the last, minus its
            // four-character extension, becomes "p123" and then "+123".
            String[] parts = fullfilename.split("\\_");
            if (parts.length == 4) {
                String phone = parts[3];
                phone = phone.substring(0, phone.length() - 4);
                phone = phone.replace("p", "+");
                rec2.Phone = phone;
            }
        }
        return rec2;
    }

    /**
     * Sorts the given array in place by descending lastModified, so it is newest first, and
     * returns that same array; a null array makes Arrays.sort throw.
     */
    public File[] sortFiles(File[] list) {
        Arrays.sort(list, new Comparator() {

            public int compare(Object o1, Object o2) {

                try {
                    long n1 = ((File) o1).lastModified();
                    long n2 = ((File) o2).lastModified();
                    if (n1 > n2) {
                        return -1;
                    } else if (n1 < n2) {
                        return 1;
                    } else {
                        return 0;
                    }

                } catch (Exception ex) {
                    return 0;
                }
            }
        });
        return list;
    }

    /**
     * When listFiles returns null, sortFiles throws and the catch logs it, so null is returned.
     */
    public File[] loadFiles() {
        File[] files = null;
        try {
            File file = new File(m_folder);
            files = file.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    String lowercaseName = name.toLowerCase();
                    return lowercaseName.endsWith("mp3") || lowercaseName.endsWith("wav");
                }
            });
            sortFiles(files);
        } catch (Exception e) {
            Log.e(TAG, "ERROR", e);
        }
        return files;
    }

    public File[] loadFilesOld() {
        File file = null;
        File[] files = null;
        try {
            file = new File(m_folder);
            files = file.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    String lowercaseName = name.toLowerCase();
                    return lowercaseName.endsWith("mp3") || lowercaseName.endsWith("wav");
                }
            });


            // A missing or unreadable folder makes listFiles return null, which is returned at
            // once.
            if (files == null) {
                return null;
            }

            try {
                Arrays.sort(files, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        try {
                            File f1 = (File) o1;
                            File f2 = (File) o2;
                            return 0;

                        } catch (Exception ex) {
                            return 0;
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "ERROR", e);
            }
        } catch (Exception e) {
            Log.e(TAG, "ERROR", e);
        }
        return files;
    }
}
