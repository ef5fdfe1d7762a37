/*
 * Exercises the recording detail screen under Robolectric. Each test reaches the screen the way a
 * user would, by launching the main screen and tapping the list's only row, then drives its
 * controls and checks views, started intents, toasts and stored state. setUp gives every test one
 * outgoing recording of 5000 ms for NUMBER. The tests rely on UiSteps and Host for permissions,
 * contacts and settling the main looper. When a second activity is involved, controllers are
 * paused, stopped, restarted and resumed in the system's order, so the detail screen reloads what
 * the other screen stored.
 */
package com.calmeren.call.recorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calmeren.call.recorder.Host;
import com.calmeren.call.recorder.Launcher;
import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.ui.detail.ContentFragment;
import com.calmeren.call.recorder.ui.main.MainActivity;
import com.calmeren.call.recorder.ui.note.NoteActivity;
import com.calmeren.call.recorder.ui.widget.EditTextApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The detail screen of a recording, opened by tapping it in the main list. */
@RunWith(RobolectricTestRunner.class)
public class CallDetailTest {

    /**
     * The number setUp records for; the shown phone, the call intent and the contact insert are
     * all compared against it.
     */
    private static final String NUMBER = "+15550001";
    /**
     * The recording written by setUp; tests compare its path, name, length and existence with what
     * the screen plays, shares or deletes.
     */
    private File file;

    @Before
    public void setUp() throws Exception {
        UiSteps.firstStart();
        // 5000 ms long, so the player's end time reads 00:05.
        file = UiSteps.record(NUMBER, "out", UiSteps.WHEN, 5000);
    }

    private static String text(Activity activity, int id) {
        // Reads a TextView's current text by id; the cast fails if the id names another kind of
        // view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settles after the click so handlers posted to the main looper have run before any
        // assert.
        Host.settle();
    }

    @Test
    public void showsTheCallAndBackCloses() throws Exception {
        Host.addContact("Alice", NUMBER);
        UiSteps.firstStart();
        Activity detail = UiSteps.openDetailFromMain().get();
        // The name comes from the contact added above rather than the raw number.
        assertEquals("Alice", text(detail, R.id.tvName));
        assertEquals(NUMBER, text(detail, R.id.tvPhone));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(UiSteps.WHEN)), text(detail, R.id.tvDate));
        assertEquals(new SimpleDateFormat("HH:mm", Locale.US).format(new Date(UiSteps.WHEN)), text(detail, R.id.tvTime));
        // The outgoing icon follows from the recording's type "out"; the shadow reports which
        // drawable resource built the image.
        assertEquals(R.drawable.ic_call_out, shadowOf(((ImageView) detail.findViewById(R.id.status)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_profile, shadowOf(((ImageView) detail.findViewById(R.id.profile_image)).getDrawable()).getCreatedFromResId());
        // The toolbar's home item finishes the screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void playerPlaysPausesSeeksAndIsReleased() throws Exception {
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        MediaPlayer[] media = new MediaPlayer[1];
        // The create listener captures both the real MediaPlayer and its shadow when the screen
        // builds its player, since the test has no other handle on them.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            media[0] = mp;
            player[0] = shadow;
        });
        ActivityController<Activity> controller = UiSteps.openDetailFromMain();
        Activity detail = controller.get();
        // The player's data source is the recording file's absolute path.
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), player[0].getDataSource());
        assertEquals("00:05", text(detail, R.id.timeEnd));
        click(detail, R.id.play);
        // Advances the main looper's clock 2500 ms while playing; the elapsed time is shown
        // truncated to whole seconds, 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", text(detail, R.id.timeStart));
        // The seek bar is the first child of the seekBarPlayer container.
        SeekBar bar = (SeekBar) ((ViewGroup) detail.findViewById(R.id.seekBarPlayer)).getChildAt(0);
        // Allows 100 ms either side of 2500 for the interval at which progress is updated.
        assertEquals(2500, bar.getProgress(), 100);
        // A second tap pauses, so 2000 ms more of idling leaves the time at 00:02 and the shadow
        // not playing.
        click(detail, R.id.play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("00:02", text(detail, R.id.timeStart));
        assertFalse(player[0].isReallyPlaying());
        // Calls the listener directly with fromUser true, as a drag would, so the screen seeks the
        // player to 4000 ms and shows 00:04.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 4000, true);
        Host.settle();
        assertEquals(4000, media[0].getCurrentPosition());
        assertEquals("00:04", text(detail, R.id.timeStart));
        controller.pause().stop().destroy();
        // END is the state a released player reaches, so destroying the screen releases its
        // player.
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
    }

    @Test
    public void pagerHoldsTheActionsWithAnIndicator() throws Exception {
        Activity detail = UiSteps.openDetailFromMain().get();
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // One recording gives one page and one indicator dot, and that dot is selected.
        assertEquals(1, pager.getAdapter().getCount());
        ContentFragment page = (ContentFragment) pager.getAdapter().instantiateItem(pager, 0);
        // The page carries the calling screen's class name and the recording list, whose first
        // entry is the file's name.
        assertEquals(MainActivity.class.getName(), page.getArguments().getString("KEY_CLASS"));
        assertEquals(file.getName(), page.getArguments().getStringArrayList("RECORDING").get(0));
        ViewGroup indicator = detail.findViewById(R.id.indicator);
        assertEquals(1, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0).isSelected());
    }

    @Test
    public void callAndAddToContact() throws Exception {
        Activity detail = UiSteps.openDetailFromMain().get();
        click(detail, R.id.tvCall);
        // getNextStartedActivity takes the intent off Robolectric's queue without launching
        // anything.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:" + NUMBER), call.getData());
        // With no matching contact, the label offers to add one, and the insert intent carries the
        // number.
        assertEquals("Add to Contact", text(detail, R.id.tvContact));
        click(detail, R.id.tvContact);
        Intent add = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(NUMBER, add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void favouriteToggleIsStoredAndReadBack() throws Exception {
        ActivityController<Activity> controller = UiSteps.openDetailFromMain();
        click(controller.get(), R.id.tvAddFav);
        // Each tap flips the stored mark, shows a toast and swaps the label.
        assertEquals("Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("Remove from Favourites", text(controller.get(), R.id.tvAddFav));
        // The same intent is reused after the screen is destroyed, so the label on the new
        // instance must come from stored state.
        Intent intent = controller.getIntent();
        controller.pause().stop().destroy();
        Activity again = UiSteps.start(intent).get();
        assertEquals("Remove from Favourites", text(again, R.id.tvAddFav));
        click(again, R.id.tvAddFav);
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("Add to Favourites", text(again, R.id.tvAddFav));
    }

    @Test
    public void notesAreSavedAndShownAgain() throws Exception {
        ActivityController<Activity> detail = UiSteps.openDetailFromMain();
        assertEquals("Add Call Notes", text(detail.get(), R.id.tvEditCall));
        click(detail.get(), R.id.tvEditCall);
        // peek leaves the intent queued for follow to take, and the kept copy reopens the note
        // screen later.
        Intent noteIntent = shadowOf(detail.get()).peekNextStartedActivity();
        // Pauses and stops the detail screen, as the system does when the note screen covers it.
        detail.pause().stop();
        NoteActivity note = (NoteActivity) UiSteps.follow(detail.get()).get();
        ((EditTextApp) note.findViewById(R.id.edSub)).setText("Invoice");
        ((EditTextApp) note.findViewById(R.id.edNote)).setText("Call back on Monday");
        click(note, R.id.done);
        assertTrue(note.isFinishing());
        // Restarting and resuming make the detail screen read the saved note, so its label changes
        // to Edit.
        detail.restart().resume();
        Host.settle();
        assertEquals("Edit Call Notes", text(detail.get(), R.id.tvEditCall));
        // A fresh note screen built from the same intent shows the saved subject and note.
        Activity reopened = UiSteps.start(noteIntent).get();
        assertEquals("Invoice", ((EditTextApp) reopened.findViewById(R.id.edSub)).getInputText());
        assertEquals("Call back on Monday", ((EditTextApp) reopened.findViewById(R.id.edNote)).getInputText());
    }

    @Test
    public void shareSendsTheRecordingFile() throws Exception {
        Activity detail = UiSteps.openDetailFromMain().get();
        click(detail, R.id.tvShare);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The share goes through a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the stream Uri through the content resolver and matching its size to the file's
        // length ties the share to the recording.
        assertEquals(file.length(), detail.getContentResolver().openFileDescriptor(stream, "r").getStatSize());
    }

    @Test
    public void deleteAsksThenRemovesTheRecording() throws Exception {
        // Launches main directly instead of through openDetailFromMain, so its controller is kept
        // for resuming after the delete.
        ActivityController<Activity> main = Launcher.launch();
        UiSteps.tapRow(UiSteps.mainList(main.get()), 0);
        main.pause().stop();
        ActivityController<Activity> detail = UiSteps.follow(main.get());
        click(detail.get(), R.id.tvDelete);
        // Cancel leaves the file in place and the screen open.
        UiSteps.answer(detail.get(), false);
        assertTrue(file.exists());
        assertFalse(detail.get().isFinishing());
        click(detail.get(), R.id.tvDelete);
        UiSteps.answer(detail.get(), true);
        assertFalse(file.exists());
        assertEquals("File deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.get().isFinishing());
        detail.pause().stop().destroy();
        // Back on the main screen, the rescan finds no recordings, so the list is hidden.
        main.restart().resume();
        Host.settle();
        assertEquals(View.GONE, UiSteps.mainList(main.get()).getVisibility());
    }
}
