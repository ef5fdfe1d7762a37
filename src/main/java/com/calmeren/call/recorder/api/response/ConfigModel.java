/*
 * Gson-mapped config block of the ad response: a banner switch, popup-on-open and popup-on-close
 * switches, and two popup timing values. All fields are boxed Integers, so a key missing from the
 * JSON leaves null, which must be checked before unboxing.
 */
package com.calmeren.call.recorder.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigModel {
    @SerializedName("show_banner_ads")
    @Expose
    public Integer showBannerAds;
    @SerializedName("open_app_show_popup")
    @Expose
    public Integer openAppShowPopup;
    @SerializedName("close_app_show_popup")
    @Expose
    public Integer closeAppShowPopup;
    @SerializedName("time_start_show_popup")
    @Expose
    public Integer timeStartShowPopup;
    @SerializedName("offset_time_show_popup")
    @Expose
    public Integer offsetTimeShowPopup;

}
