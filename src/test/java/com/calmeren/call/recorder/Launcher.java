package com.calmeren.call.recorder;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmeren.call.recorder.data.contacts.ContactProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric, as a phone would, and prints what its main screen shows.
 * Run by README's start command:
 * mvn -B -q test -Dtest=Launcher -Drecordings=DIR -Dcontacts="Name=+15550001;Other=+15550002"
 * It puts the recording files of DIR where the phone keeps them, the contacts into the phone's
 * contacts provider, grants the permissions the app asks for (the user's answer), starts the
 * launcher activity that the manifest names and lets the main looper settle.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        String contacts = System.getProperty("contacts", "");
        for (String contact : contacts.split(";")) {
            if (contact.contains("=")) {
                Host.addContact(contact.substring(0, contact.indexOf('=')), contact.substring(contact.indexOf('=') + 1));
            }
        }
        Host.grantPermissions();
        // The first start clears the recordings folder once, so recordings are made after it.
        launch().pause().stop().destroy();
        Thread.sleep(500);
        File[] files = new File(System.getProperty("recordings", "recordings")).listFiles();
        if (files != null) {
            for (File file : files) {
                Host.putRecording(file, ContactProvider.getFolderPath(Host.app()));
            }
        }
        System.out.println(screen(launch().get()));
    }

    /** Starts the activity that the manifest names as the launcher and lets the main looper settle. */
    public static ActivityController<Activity> launch() throws Exception {
        Intent intent = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        Host.settle();
        return controller;
    }

    /** What the main screen shows: title, tab titles, then each tab's rows from the top. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        Toolbar toolbar = activity.findViewById(R.id.action_bar);
        out.append("title: ").append(toolbar.getTitle()).append('\n');
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            pager.setCurrentItem(i);
            Host.settle();
            out.append("tab: ").append(tabs.getTabAt(i).getText()).append('\n');
            for (String row : rows((Fragment) pager.getAdapter().instantiateItem(pager, i))) {
                out.append("  ").append(row).append('\n');
            }
        }
        return out.toString();
    }

    /** The rows of a tab's list as the user sees them, top first; or the text shown instead of the list. */
    public static List<String> rows(Fragment tab) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        if (list.getVisibility() != View.VISIBLE || adapter == null) {
            rows.add(texts(tab.getView().findViewById(R.id.loading)));
            return rows;
        }
        // The list is laid out reversed: its last item is at the top.
        for (int position = adapter.getItemCount() - 1; position >= 0; position--) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    out.append(out.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return out.toString();
    }
}
