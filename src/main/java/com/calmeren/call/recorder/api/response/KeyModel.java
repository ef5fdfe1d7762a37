/*
 * Gson-mapped ad identifiers for one ads entry: banner, popup, appid, thumbai and video strings.
 * Each is null when its key is absent from the JSON.
 */
package com.calmeren.call.recorder.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyModel {
    @SerializedName("banner")
    @Expose
    public String banner;
    @SerializedName("popup")
    @Expose
    public String popup;
    @SerializedName("appid")
    @Expose
    public String appid;
    @SerializedName("thumbai")
    @Expose
    public String thumbai;
    @SerializedName("video")
    @Expose
    public String video;
}
