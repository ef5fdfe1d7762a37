/*
 * Holds one keyClass string set at construction; the field stays public and mutable.
 */
package com.calmeren.call.recorder.data.model;

public class DeleteRecorder {
    public String keyClass;

    public DeleteRecorder(String keyClass) {
        this.keyClass = keyClass;
    }
}
