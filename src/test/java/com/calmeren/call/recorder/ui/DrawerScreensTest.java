/*
 * Tests the favourites list, the settings screen and the privacy policy screen. setUp writes two
 * recordings, an incoming one and an outgoing one 60000 ms later. Helpers set or read a favourite
 * mark directly through ContactProvider, using the record that getCallList builds for a file name
 * under the "All" filter. Favourites is opened from the main screen's drawer and followed like a
 * system start, while settings and privacy policy are built directly with Robolectric. Reflection
 * reaches a SwipeRefreshLayout listener and a TwoStatePreference click handler that a test cannot
 * trigger through the public API.
 */
package com.calmeren.call.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calmeren.call.recorder.Host;
import com.calmeren.call.recorder.Launcher;
import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.data.contacts.ContactProvider;
import com.calmeren.call.recorder.data.model.Contacts;
import com.calmeren.call.recorder.ui.favourite.FavouriteActivity;
import com.calmeren.call.recorder.ui.policy.PrivacyPolicyActivity;
import com.calmeren.call.recorder.ui.setting.SettingsActivity;
import com.calmeren.call.recorder.utils.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/** The favourites, settings and privacy policy screens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /**
     * Incoming recording, 5000 ms, at UiSteps.WHEN.
     */
    private File first;
    /**
     * Outgoing recording, 3000 ms, one minute after first.
     */
    private File second;

    @Before
    public void setUp() throws Exception {
        UiSteps.firstStart();
        first = UiSteps.record("+15550001", "inc", UiSteps.WHEN, 5000);
        second = UiSteps.record("+15550002", "out", UiSteps.WHEN + 60000, 3000);
    }

    /** The recording's stored record, as the lists read it. */
    private static Contacts contactOf(File file) {
        // Builds the record for one file name and takes the single entry; get(0) throws if the
        // provider returns none.
        return new ContactProvider().getCallList(Host.app(), Collections.singletonList(file.getName()), "All").get(0);
    }

    /** The mark that Add to Favourites on the detail screen sets. */
    private static void markFavourite(File file) {
        ContactProvider.checkFavourite(Host.app(), contactOf(file));
    }

    private static boolean isFavourite(File file) {
        // Reads the mark by the id AppConstant.getId derives from the record, the same record that
        // markFavourite passes.
        return ContactProvider.checkFav(Host.app(), AppConstant.getId(contactOf(file)));
    }

    /** Opens Favourites from the main screen's drawer. */
    private static ActivityController<FavouriteActivity> openFavourites() throws Exception {
        Activity main = Launcher.launch().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_fav, 0);
        return UiSteps.follow(main);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static View row(Activity activity, int position) {
        // Waits for the row and lays out the list through UiSteps, so the view holder exists.
        return UiSteps.rowView(list(activity), position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertNoData(Activity activity) {
        // The empty state: list gone, the loading container shown, and its second child visible.
        assertEquals(View.GONE, list(activity).getVisibility());
        ViewGroup loading = activity.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.VISIBLE, loading.getChildAt(1).getVisibility());
    }

    @Test
    public void favouritesListEmptyRefreshAndBack() throws Exception {
        Activity favourites = openFavourites().get();
        assertNoData(favourites);
        markFavourite(first);
        // setRefreshing does not call the refresh listener, so the listener the screen registered
        // is read from the private field and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(favourites.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        Host.settle();
        // Only the marked recording appears, and its name is shown as the number because no
        // contact was added.
        assertEquals(1, list(favourites).getAdapter().getItemCount());
        View row = row(favourites, 0);
        assertEquals("+15550001", text(row, R.id.tvName));
        assertEquals(new SimpleDateFormat("HH:mm", Locale.US).format(new Date(UiSteps.WHEN)), text(row, R.id.tvTime));
        // 5000 ms is shown as 00:05.
        assertEquals("00:05", text(row, R.id.tvDuration));
        shadowOf(favourites).clickMenuItem(android.R.id.home);
        assertTrue(favourites.isFinishing());
    }

    @Test
    public void unmarkingOnTheDetailScreenDropsTheRow() throws Exception {
        markFavourite(first);
        markFavourite(second);
        ActivityController<FavouriteActivity> favourites = openFavourites();
        // Row 1 holds first's recording, as the detail screen's number below shows, so the later
        // recording sorts above it.
        UiSteps.tapRow(list(favourites.get()), 1);
        favourites.pause().stop();
        ActivityController<Activity> detail = UiSteps.follow(favourites.get());
        // The detail intent names FavouriteActivity as its caller.
        assertEquals(FavouriteActivity.class.getName(), detail.getIntent().getStringExtra("KEY_CLASS"));
        assertEquals("+15550001", ((TextView) detail.get().findViewById(R.id.tvName)).getText().toString());
        // Unmarks the favourite, then goes back.
        detail.get().findViewById(R.id.tvAddFav).performClick();
        detail.get().onBackPressed();
        // Runs the lifecycle in the system's order for back: the top screen pauses, the one below
        // restarts and resumes, then the top stops and is destroyed.
        detail.pause();
        favourites.restart().resume();
        detail.stop().destroy();
        Host.settle();
        // The resumed list reloads and keeps only the other recording.
        assertEquals(1, list(favourites.get()).getAdapter().getItemCount());
        assertEquals("+15550002", text(row(favourites.get(), 0), R.id.tvName));
    }

    @Test
    public void favouriteControlAsksThenRemoves() throws Exception {
        markFavourite(first);
        FragmentActivity favourites = openFavourites().get();
        // The row's heart control asks before unmarking; cancel keeps the row and the mark, while
        // done empties the list and clears the mark.
        row(favourites, 0).findViewById(R.id.ivFav).performClick();
        UiSteps.answer(favourites, false);
        assertEquals(1, list(favourites).getAdapter().getItemCount());
        assertTrue(isFavourite(first));
        row(favourites, 0).findViewById(R.id.ivFav).performClick();
        UiSteps.answer(favourites, true);
        assertNoData(favourites);
        assertFalse(isFavourite(first));
    }

    @Test
    public void settingsShowFolderAndToggleNotify() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame);
        // The directory preference's summary is the same folder path the recordings are written
        // to.
        assertEquals(ContactProvider.getFolderPath(settings), fragment.findPreference("DIRECTORY").getSummary());
        SwitchPreference state = (SwitchPreference) fragment.findPreference("STATE");
        assertEquals("Turn off notify recorded", state.getTitle());
        // onClick is not public, so reflection calls it to go through the click path that toggles,
        // retitles and stores the value.
        Method tap = TwoStatePreference.class.getDeclaredMethod("onClick");
        tap.setAccessible(true);
        tap.invoke(state);
        assertFalse(state.isChecked());
        assertEquals("Turn on notify recorded", state.getTitle());
        // The default given to getBoolean is the opposite of the expected value, so the assert
        // fails unless a value was stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("is_enable_notication", true));
        tap.invoke(state);
        assertEquals("Turn off notify recorded", state.getTitle());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("is_enable_notication", false));
        // Tapping the toolbar finishes settings; a new instance then shows the home menu item does
        // the same.
        settings.findViewById(R.id.toolbar).performClick();
        assertTrue(settings.isFinishing());
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }

    @Test
    public void privacyPolicyLoadsAfterDelayAndHidesSpinner() throws Exception {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = policy.findViewById(R.id.webView);
        View spinner = policy.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Nothing is loaded until the delayed load runs after 300 ms of main-looper time.
        assertNull(shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(policy.url, shadowOf(web).getLastLoadedUrl());
        // The spinner stays visible until the client reports the page finished, which is called
        // here directly.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, policy.url);
        assertEquals(View.GONE, spinner.getVisibility());
        // The back view finishes the screen.
        policy.findViewById(R.id.back).performClick();
        assertTrue(policy.isFinishing());
    }
}
