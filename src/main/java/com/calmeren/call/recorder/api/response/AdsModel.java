/*
 * Gson-mapped entry of the ads list: an ad type string plus the KeyModel of identifiers that goes
 * with it.
 */
package com.calmeren.call.recorder.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsModel {

    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("key")
    @Expose
    public KeyModel key;

}
