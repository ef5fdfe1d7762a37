/*
 * Starts other apps for the store page, the app's share text and a recording's audio. Each store
 * action tries the market: scheme first and falls back to the web address when no app handles it,
 * with the package name supplying the id or search term.
 */
package com.calmeren.call.recorder.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ShareUtils {

    private static final String MARKET = "market://details?id=";
    private static final String WEB = "https://play.google.com/store/apps/details?id=";

    /**
     * Shares the app's store link as text.
     */
    public static void shareSocial(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, WEB + activity.getPackageName());
        // The chooser lets the user pick the app to share with each time.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens the app's store page, in the browser when there is no store app.
     */
    public static void rateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB + activity.getPackageName())));
        }
    }

    /**
     * Opens the store's search for the apps under the package name's domain.
     */
    public static void moreApp(Activity activity) {
        String packageName = activity.getPackageName();
        // Everything before the last dot; for example "com.example.app" gives "com.example".
        String domain = packageName.substring(0, packageName.lastIndexOf('.'));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + domain)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + domain)));
        }
    }

    /**
     * Shares the audio file at the path.
     */
    public static void shareSocialAudio(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider", and the file must lie under its configured paths, else getUriForFile
        // throws IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
        // Lets the receiving app read the content URI without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share audio"));
    }
}
