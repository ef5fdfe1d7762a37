package com.calmeren.call.recorder.data.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One recorded call (or one phone contact, or a stored record such as a note or a marker).
 * Recordings sort by call time, oldest first.
 */
public class Contacts implements Serializable, Comparable<Contacts> {

    private String id;
    private String number;
    private String name;
    /** File name of the recording inside the recordings folder. */
    private String path;
    /** Call start in milliseconds since the epoch. */
    private long timestamp;
    private String duration;

    public int state;
    public String records;
    /** "IN" for a received call, "OUT" for an outgoing one. */
    public String type;
    public String sub;
    public String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The date group key, e.g. "2024-03-05"; as a string it sorts in date order.
     */
    public String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timestamp));
    }

    /**
     * The call time of day, e.g. "14:05".
     */
    public String getTime() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(timestamp));
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * 1 for a received call, 2 for an outgoing one, 0 otherwise.
     */
    public int getView() {
        if ("IN".equals(type)) {
            return 1;
        } else if ("OUT".equals(type)) {
            return 2;
        }
        return 0;
    }

    @Override
    public int compareTo(Contacts other) {
        return Long.compare(timestamp, other.timestamp);
    }
}
