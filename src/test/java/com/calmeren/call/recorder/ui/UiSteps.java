package com.calmeren.call.recorder.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmeren.call.recorder.Host;
import com.calmeren.call.recorder.Launcher;
import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.base.DialogApp;
import com.calmeren.call.recorder.data.contacts.ContactProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** What a user does on the detail and drawer screens, through the app's own activities. */
final class UiSteps {

    static final long WHEN = 1700000000000L;

    private UiSteps() {
    }

    /** Permissions granted and the first start done (it clears the recordings folder once). */
    static void firstStart() throws Exception {
        Host.grantPermissions();
        Launcher.launch().pause().stop().destroy();
        Thread.sleep(500);
    }

    /** A recording named as RecordService names it, of the given length. */
    static File record(String number, String type, long when, int millis) throws Exception {
        return Host.writeWav(ContactProvider.getFolderPath(Host.app()),
                "CALLX_" + number.replace('+', 'p') + "--" + type + "--" + when + "--0--0--wav", millis);
    }

    /** The row at the adapter position of a list as laid out on screen, once the list has loaded it. */
    static View rowView(RecyclerView list, int position) {
        for (int i = 0; i < 40 && list.getAdapter().getItemCount() <= position; i++) {
            Host.settle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRow(RecyclerView list, int position) {
        rowView(list, position).performClick();
    }

    /** The "All" tab's list of the main screen. */
    static RecyclerView mainList(Activity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        return tab.getView().findViewById(R.id.recyclerView);
    }

    /** Starts the activity the last tap asked for, as the system would, and lets it settle. */
    static <T extends Activity> ActivityController<T> follow(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        Class<T> target = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(target, intent).setup();
        Host.settle();
        return controller;
    }

    /** Opens the detail screen of the main list's only recording. */
    static ActivityController<Activity> openDetailFromMain() throws Exception {
        Activity main = Launcher.launch().get();
        tapRow(mainList(main), 0);
        return follow(main);
    }

    /** Answers the confirmation dialog on screen: done (true) or cancel. */
    static void answer(Activity activity, boolean done) {
        Host.settle();
        DialogApp dialog = null;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogApp && fragment.isAdded()) {
                dialog = (DialogApp) fragment;
            }
        }
        dialog.getView().findViewById(done ? R.id.done : R.id.cancel).performClick();
        Host.settle();
    }
}
