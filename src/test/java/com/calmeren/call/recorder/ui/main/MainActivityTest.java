/*
 * Tests the main screen, which scans the recordings folder into the All, Recieved and Outgoing
 * tabs grouped by day. It also covers permissions, search, refresh, contact names, the exit dialog
 * and the drawer's intents. start() grants permissions, runs and destroys a first launch, writes
 * the requested recordings and launches again, keeping the controller and activity in fields that
 * the other helpers and tests read. Recording names encode number, direction and start time in
 * milliseconds, and screens are read back as text through Launcher.screen and Launcher.rows.
 */
package com.calmeren.call.recorder.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import com.calmeren.call.recorder.Host;
import com.calmeren.call.recorder.Launcher;
import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.data.contacts.ContactProvider;
import com.calmeren.call.recorder.data.sql.ContactsDatabase;
import com.calmeren.call.recorder.permissions.PermissionsActivity;
import com.calmeren.call.recorder.ui.favourite.FavouriteActivity;
import com.calmeren.call.recorder.ui.policy.PrivacyPolicyActivity;
import com.calmeren.call.recorder.ui.setting.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Incoming call from +15550001, with the earliest of the three start times.
     */
    private static final String ALICE_IN = "CALLX_p15550001--inc--1765800000000--0--0--wav";
    /**
     * Outgoing call starting 100000000 ms (about 27.8 hours) after ALICE_IN, so in UTC it falls on
     * the next day.
     */
    private static final String BOB_OUT = "CALLX_p15550002--out--1765900000000--0--0--wav";
    /**
     * Incoming call starting 3600000 ms after BOB_OUT, so it shows exactly one hour later: 16:46
     * against 15:46.
     */
    private static final String CAROL_IN = "CALLX_p15550003--inc--1765903600000--0--0--wav";

    /**
     * The recordings folder as ContactProvider reports it for the app.
     */
    private String folder;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // UTC as the default zone makes times such as 12:00 and the day headers come out the same
        // on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        folder = ContactProvider.getFolderPath(Host.app());
    }

    /** First start (which clears the folder once), then the recordings, then the start under test. */
    @SuppressWarnings("unchecked")
    private MainActivity start(String... recordings) throws Exception {
        Host.grantPermissions();
        // The first launch is destroyed before any recording is written, so whatever that start
        // does to the folder happens before the files exist.
        Launcher.launch().pause().stop().destroy();
        Thread.sleep(300);
        // Creates the folder if it is missing; mkdirs changes nothing when it already exists.
        new File(folder).mkdirs();
        for (String name : recordings) {
            // BOB_OUT gets 65000 ms so it shows as 01:05; every other recording is 3000 ms and
            // shows as 00:03.
            Host.writeWav(folder, name, name.equals(BOB_OUT) ? 65000 : 3000);
        }
        // The double cast through a wildcard retypes the controller to MainActivity, which a
        // direct cast between the two generic types would not allow.
        controller = (ActivityController<MainActivity>) (ActivityController<?>) Launcher.launch();
        activity = controller.get();
        return activity;
    }

    private String tab(int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // instantiateItem returns the pager's existing fragment for that tab; its rows are joined
        // one per line.
        return String.join("\n", Launcher.rows((Fragment) pager.getAdapter().instantiateItem(pager, position)));
    }

    @Test
    public void launchListsRecordingsByDateInTheirTabs() throws Exception {
        start(ALICE_IN, BOB_OUT, CAROL_IN);
        assertNotNull(ContactProvider.getContactId(activity, "-11112"));
        // Days appear newest first and rows within a day newest first, so CAROL_IN at 16:46 sits
        // above BOB_OUT at 15:46. Incoming files go to Recieved and outgoing ones to Outgoing.
        assertEquals("title: Call Recorder\n"
                + "tab: All\n  2025-12-16\n  +15550003 | 16:46 | 00:03\n  +15550002 | 15:46 | 01:05\n  2025-12-15\n  +15550001 | 12:00 | 00:03\n"
                + "tab: Recieved\n  2025-12-16\n  +15550003 | 16:46 | 00:03\n  2025-12-15\n  +15550001 | 12:00 | 00:03\n"
                + "tab: Outgoing\n  2025-12-16\n  +15550002 | 15:46 | 01:05\n", Launcher.screen(activity));
    }

    @Test
    public void emptyFolderShowsNoData() throws Exception {
        start();
        // With no recordings, the All tab shows only the no-data text.
        assertEquals("No data", tab(0));
    }

    @Test
    public void deniedPermissionToastsAndCloses() {
        // Without granted permissions, main sends the user to PermissionsActivity first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), asked.getComponent().getClassName());
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, asked).setup().get();
        // Empty arrays stand for a denied request; main finishes once 600 ms of looper time have
        // passed.
        permissions.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertEquals("You need to accept permissions to perform this function!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(main.isFinishing());
    }

    @Test
    public void damagedRecordingIsLeftOutAndTheRestListed() throws Exception {
        start(ALICE_IN);
        // Written after the first listing, so only the rescan below can see it.
        Host.writeWav(folder, CAROL_IN, 3000);
        // A recording's name on a file the media framework reads no length from.
        Files.write(new File(folder, "CALLX_p15550004--inc--1765903600000--0--0--wav").toPath(), new byte[100]);
        // Pausing through to resuming makes the screen scan again; the damaged file is skipped and
        // the rest are still listed.
        controller.pause().stop().restart().resume();
        Host.settle();
        assertEquals("2025-12-16\n+15550003 | 16:46 | 00:03\n2025-12-15\n+15550001 | 12:00 | 00:03", tab(0));
    }

    @Test
    public void cancelledContactsRequestIsTakenAsDenied() throws Exception {
        start(ALICE_IN);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Positions 1 and 2 are the Recieved and Outgoing tabs; each is shown and settled before
        // its fragment gets the result.
        for (int position = 1; position <= 2; position++) {
            pager.setCurrentItem(position);
            Host.settle();
            // The system answers a cancelled request with no results.
            ((Fragment) pager.getAdapter().instantiateItem(pager, position))
                    .onRequestPermissionsResult(100, new String[0], new int[0]);
            assertEquals("Until you grant the permission, we canot display the names", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void tabChangeRecoloursAndRefreshes() throws Exception {
        start();
        // Written after launch, so it appears in tab 1 only if switching tabs reloads the list.
        Host.writeWav(folder, CAROL_IN, 3000);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        Host.settle();
        // Switching to tab 1 applies the re_ colours to the action bar, status bar, tabs and
        // drawer header.
        int actionBar = activity.getResources().getColor(R.color.re_colorActionBar);
        assertEquals(actionBar, ((ColorDrawable) activity.findViewById(R.id.action_bar).getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.re_colorStatusBarColor), activity.getWindow().getStatusBarColor());
        assertEquals(activity.getResources().getColor(R.color.re_colorTabs), ((ColorDrawable) activity.findViewById(R.id.tabs).getBackground()).getColor());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(actionBar, ((ColorDrawable) nav.getHeaderView(0).findViewById(R.id.headNav).getBackground()).getColor());
        assertEquals("2025-12-16\n+15550003 | 16:46 | 00:03", tab(1));
    }

    @Test
    public void searchFiltersWithThreeCharactersOrMore() throws Exception {
        Host.addContact("Alice", "+15550001");
        start(ALICE_IN, BOB_OUT);
        Host.settle();
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(R.id.search).getActionView();
        // "lic" matches inside the contact's name, and "0002" matches inside the second number.
        search.setQuery("lic", false);
        assertEquals("Alice | 12:00 | 00:03", tab(0));
        search.setQuery("0002", false);
        assertEquals("+15550002 | 15:46 | 01:05", tab(0));
        // Two characters do not filter, so the tab keeps both days with one header and one row
        // each, four lines in all.
        search.setQuery("li", false);
        assertEquals(4, tab(0).split("\n").length);
    }

    @Test
    public void pullToRefreshAndComingBackRescanTheFolder() throws Exception {
        start(ALICE_IN);
        Host.writeWav(folder, CAROL_IN, 3000);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((Fragment) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()
                .instantiateItem(activity.findViewById(R.id.viewpager), 0)).getView().findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Host.settle();
        assertTrue(tab(0).contains("+15550003"));
        assertTrue(new File(folder, ALICE_IN).delete());
        controller.pause().stop().restart().resume();
        Host.settle();
        assertEquals("2025-12-16\n+15550003 | 16:46 | 00:03", tab(0));
    }

    @Test
    public void phoneContactsAreStoredAndNamed() throws Exception {
        // The contact is stored with a space and a dash, yet the lookup by +15550001 finds it.
        Host.addContact("Alice", "+1 555-0001");
        start(ALICE_IN);
        assertEquals("Alice", new ContactsDatabase(activity).isContact("+15550001").getName());
        assertTrue(tab(0).contains("Alice | 12:00"));
        // After the contact's name changes, a new launch updates the stored name.
        Host.addContact("Alice Smith", "+15550001");
        Launcher.launch();
        assertEquals("Alice Smith", new ContactsDatabase(activity).isContact("+15550001").getName());
    }

    @Test
    public void backClosesDrawerThenAsksBeforeExit() throws Exception {
        start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opens the drawer without animation; the first back press closes it.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Frames, as the screen would draw them while the drawer slides.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer closed, back shows the exit dialog; cancel keeps the activity and exit
        // finishes it.
        activity.onBackPressed();
        Host.settle();
        exitDialog().findViewById(R.id.cancel).performClick();
        Host.settle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        Host.settle();
        exitDialog().findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    private android.app.Dialog exitDialog() {
        // Returns the dialog of the added exit fragment, and fails the test when there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExitAppDialogFragment && fragment.isAdded()) {
                return ((ExitAppDialogFragment) fragment).getDialog();
            }
        }
        throw new AssertionError("no exit dialog");
    }

    @Test
    public void drawerItemsSendTheirIntents() throws Exception {
        start(ALICE_IN);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Each drawer item starts one activity, and getNextStartedActivity takes them off the
        // queue in order, so each assert sees the intent of the item fired just before it.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        // Rate opens a store link built from the package name.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.nav_more_app, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        nav.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_fav, 0);
        Intent favourites = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavouriteActivity.class.getName(), favourites.getComponent().getClassName());
        // The favourites intent carries the recordings list, whose first entry is the only
        // recording written.
        assertEquals(ALICE_IN, favourites.getStringArrayListExtra("RECORDING").get(0));
    }
}
