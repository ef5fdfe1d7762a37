/*
 * Gson-mapped body of the ad-configuration call, holding display settings, the ads list, share and
 * more-apps links, and update prompt fields. The getters read one ads entry by index. They return
 * an empty string when EmptyUtils reports the list or the entry's key empty, or when the index is
 * past the end, so callers can probe positions without bounds checks.
 */
package com.calmeren.call.recorder.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.calmeren.call.recorder.utils.EmptyUtils;

import java.util.List;

public class AdsResponse {

    @SerializedName("config")
    @Expose
    public ConfigModel config;
    @SerializedName("ads")
    @Expose
    public List<AdsModel> ads = null;
    @SerializedName("shortcut")
    @Expose
    public List<Object> shortcut = null;
    @SerializedName("link_share")
    @Expose
    public String linkShare;
    @SerializedName("link_more_apps")
    @Expose
    public String linkMoreApps;
    @SerializedName("update_title")
    @Expose
    public String updateTitle;
    @SerializedName("update_message")
    @Expose
    public String updateMessage;
    @SerializedName("update_url")
    @Expose
    public String updateUrl;
    /**
     * Boxed so that a field missing from the JSON stays null rather than 0; unboxing it without a
     * check would throw.
     */
    @SerializedName("update_status")
    @Expose
    public Integer updateStatus;

    /**
     * Returns the popup key of entry number. The popup string itself is not checked, so it may
     * still be null. Example: with two ads, number 1 reads the second entry and number 2 returns
     * "".
     */
    public String getKeyPopup(int number) {
        if (EmptyUtils.isEmpty(ads)) {
            return "";
        } else {
            // Indices past the end return "". number must be zero or more, because a negative
            // value passes this test and goes on to get.
            if (ads.size() <= number) {
                return "";
            } else {
                if (EmptyUtils.isEmpty(ads.get(number).key)) {
                    return "";
                } else {
                    return ads.get(number).key.popup;
                }
            }
        }
    }

    /**
     * Same fallbacks as getKeyPopup, but reads the banner field.
     */
    public String getKeyBanner(int number) {
        if (EmptyUtils.isEmpty(ads)) {
            return "";
        } else {
            if (ads.size() <= number) {
                return "";
            } else {
                if (EmptyUtils.isEmpty(ads.get(number).key)) {
                    return "";
                } else {
                    return ads.get(number).key.banner;
                }
            }
        }
    }


    /**
     * Also checks the type string itself, returning "" for a type that EmptyUtils treats as empty.
     */
    public String getTypeAds(int number) {
        if (EmptyUtils.isEmpty(ads)) {
            return "";
        } else {
            if (ads.size() <= number) {
                return "";
            } else {
                if (EmptyUtils.isEmpty(ads.get(number).type)) {
                    return "";
                } else {
                    return ads.get(number).type;
                }
            }
        }
    }

    /**
     * Returns -1 rather than a count whenever EmptyUtils treats the list as empty, so a loop
     * bounded by this value runs no iterations.
     */
    public int sizeAds() {
        if (EmptyUtils.isEmpty(ads)) {
            return -1;
        } else {
            return ads.size();
        }
    }

    /**
     * Unlike the popup, banner and native getters, this also checks appid itself, so a value that
     * EmptyUtils treats as empty comes back as "".
     */
    public String getAppID(int number) {
        if (EmptyUtils.isEmpty(ads)) {
            return "";
        } else {
            if (ads.size() <= number) {
                return "";
            } else {
                if (EmptyUtils.isEmpty(ads.get(number).key)) {
                    return "";
                } else {
                    if (EmptyUtils.isEmpty(ads.get(number).key.appid)) {
                        return "";
                    } else {
                        return ads.get(number).key.appid;
                    }
                }
            }
        }
    }

    /**
     * The native key is read from the thumbai field of KeyModel, with the same fallbacks as
     * getKeyPopup.
     */
    public String getKeyNative(int number) {
        if (EmptyUtils.isEmpty(ads)) {
            return "";
        } else {
            if (ads.size() <= number) {
                return "";
            } else {
                if (EmptyUtils.isEmpty(ads.get(number).key)) {
                    return "";
                } else {
                    return ads.get(number).key.thumbai;
                }
            }
        }
    }

}
