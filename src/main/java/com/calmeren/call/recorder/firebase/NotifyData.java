/*
 * Plain holder for the four data fields of one push message.
 */
package com.calmeren.call.recorder.firebase;

public class NotifyData {
    public String pushType;
    public String pushId;
    public String title;
    public String message;
}
