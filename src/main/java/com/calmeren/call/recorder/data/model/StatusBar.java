/*
 * Holds four int values, named for action bar, status bar and tab colours and a logo, all set
 * together by the constructor.
 */
package com.calmeren.call.recorder.data.model;

public class StatusBar {
    public int colorActionBar;
    public int colorStatusBarColor;
    public int colorTabs;
    public int logo;

    public StatusBar(int colorActionBar, int colorStatusBarColor, int colorTabs, int logo) {
        this.colorActionBar = colorActionBar;
        this.colorStatusBarColor = colorStatusBarColor;
        this.colorTabs = colorTabs;
        this.logo = logo;
    }
}
