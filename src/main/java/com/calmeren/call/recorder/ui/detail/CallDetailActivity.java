/*
 * Shows one recorded call and plays its recording. initData reads the extras, fills the header
 * through showContact, prepares the player through initPlayer, then puts a single ContentFragment
 * page in the pager and ties the dots to it. The play button calls togglePlay, which starts or
 * pauses the player and starts or stops updatePosition, the runnable that moves the bar and start
 * time while playback runs. mediaPlayer is the shared state: it stays null when no contact or file
 * is available and after onDestroy, so every use checks it first.
 */
package com.calmeren.call.recorder.ui.detail;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.base.BaseActivity;
import com.calmeren.call.recorder.data.contacts.ContactProvider;
import com.calmeren.call.recorder.data.model.Contacts;
import com.calmeren.call.recorder.databinding.ActivityDetailCallBinding;
import com.calmeren.call.recorder.ui.adapter.ScreenSlidePagerAdapter;
import com.calmeren.call.recorder.utils.EmptyUtils;
import com.calmeren.call.recorder.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Details of one recorded call: who and when, a player for the recording, and below it the
 * actions of ContentFragment. Takes the extras a list puts: the Contacts (key
 * Contacts.class.getName()), KEY_CLASS and RECORDING.
 */
public class CallDetailActivity extends BaseActivity<ActivityDetailCallBinding> {

    /** How often the position shown follows the player while it plays, in milliseconds. */
    private static final int UPDATE_INTERVAL = 100;

    /**
     * Null until initData finds the contact extra; showContact and initPlayer run only after that
     * check.
     */
    private Contacts contacts;
    /**
     * Starts empty and is replaced only when the extras carry a RECORDING list.
     */
    private ArrayList<String> recording = new ArrayList<>();
    /**
     * Null before initData, when the file cannot be prepared, and after onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Made with the looper of the thread that builds the activity, so posted runnables run there
     * and may touch the views.
     */
    private final Handler handler = new Handler();

    /**
     * Re-posts itself only while the player plays, so a pause or the end of the file ends the
     * loop; at 100 ms that is about ten updates per second.
     */
    private final Runnable updatePosition = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                showPosition(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };

    @Override
    public void initView() {
        binding.actionBar.setTitle("Call Details");
        setSupportActionBar(binding.actionBar);
        // Not null here, since setSupportActionBar has just installed the bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        binding.seekBarPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag moves the player; progress set by updatePosition comes back here
                // with fromUser false.
                if (fromUser && mediaPlayer != null) {
                    // Progress is in milliseconds because initPlayer sets the bar's max to the
                    // duration in milliseconds, so it can go straight to seekTo.
                    mediaPlayer.seekTo(progress);
                    binding.timeStart.setText(TimeUtils.convertMillisToHMmSs(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void initData() {
        // Without a contact nothing is shown or played, like ContentFragment.
        Bundle extras = getIntent().getExtras();
        // Returning here leaves the header empty, the pager without pages and mediaPlayer null.
        if (extras == null || !extras.containsKey(Contacts.class.getName())) {
            return;
        }
        contacts = (Contacts) extras.getSerializable(Contacts.class.getName());
        if (extras.containsKey("RECORDING")) {
            recording = extras.getStringArrayList("RECORDING");
        }
        showContact();
        initPlayer();

        ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        // The fragment gets the same bundle, so it sees the same contact, KEY_CLASS and RECORDING
        // list.
        adapter.addFrag(ContentFragment.newInstance(extras), "");
        binding.viewPager.setAdapter(adapter);
        // Must follow setAdapter, because the indicator makes its dots from the adapter's page
        // count; one page gives one dot.
        binding.indicator.setViewPager(binding.viewPager);
    }

    private void showContact() {
        // A contact without a name shows its number twice, here and in tvPhone.
        binding.tvName.setText(EmptyUtils.isEmpty(contacts.getName()) ? contacts.getNumber() : contacts.getName());
        binding.tvPhone.setText(contacts.getNumber());
        binding.tvDate.setText(contacts.getDate());
        binding.tvTime.setText(contacts.getTime());
        // A view value of 2 picks the outgoing icon; any other value picks the incoming one.
        binding.status.setImageResource(contacts.getView() == 2 ? R.drawable.ic_call_out : R.drawable.ic_call_in);
        binding.profileImage.setImageResource(R.drawable.ic_profile);
    }

    /**
     * Prepares the recording file. The name comes from the RECORDING list as ContentFragment
     * resolves it for share and delete, else from the contact itself. A file that cannot be
     * opened leaves the player null, so play does nothing.
     */
    private void initPlayer() {
        String recordingName = ContactProvider.getRecordsList(this, recording, contacts.type, contacts);
        if (EmptyUtils.isEmpty(recordingName)) {
            recordingName = contacts.getPath();
        }
        // The file name is joined to the recordings folder with "/".
        String path = ContactProvider.getFolderPath(this) + "/" + recordingName;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The next start plays from the beginning, so the position shown goes back too.
                handler.removeCallbacks(updatePosition);
                binding.play.setImageResource(R.drawable.ic_play);
                showPosition(0);
            }
        });
        // Both the bar's max and the end time use this value in milliseconds; for example 65000
        // sets max 65000 and shows "01:05".
        int duration = mediaPlayer.getDuration();
        binding.seekBarPlayer.setMax(duration);
        binding.timeEnd.setText(TimeUtils.convertMillisToHMmSs(duration));
        showPosition(0);
    }

    private void togglePlay() {
        if (mediaPlayer == null) {
            return;
        }
        // Pausing keeps the position, so the next start resumes from there.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(updatePosition);
            binding.play.setImageResource(R.drawable.ic_play);
        } else {
            mediaPlayer.start();
            binding.play.setImageResource(R.drawable.ic_pause);
            // The first update runs at once; updatePosition then re-posts itself every
            // UPDATE_INTERVAL.
            handler.post(updatePosition);
        }
    }

    private void showPosition(int position) {
        // The bar reports this with fromUser false, so the listener does not seek the player back.
        binding.seekBarPlayer.setProgress(position);
        binding.timeStart.setText(TimeUtils.convertMillisToHMmSs(position));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Pending updates are removed before the player is released, so none runs once the
        // activity is gone.
        handler.removeCallbacks(updatePosition);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_call;
    }
}
