/*
 * Value object carrying a single keyClass string, set through the constructor.
 */
package com.calmeren.call.recorder.data.model;

public class DeleteFav {
    public String keyClass;

    public DeleteFav(String keyClass) {
        this.keyClass = keyClass;
    }
}
