/*
 * Sticky EventBus message posted by NoteActivity after a note is stored; keyClass holds a class
 * name.
 */
package com.calmeren.call.recorder.ui.note;

public class NoteEdit {
    public String keyClass;

    public NoteEdit(String keyClass) {
        this.keyClass = keyClass;
    }
}
