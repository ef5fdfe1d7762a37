/*
 * Holds a user's id and name as two package-visible strings.
 */
package com.calmeren.call.recorder.naco;

public class UserData {
    String userId;
    String userName;
}
