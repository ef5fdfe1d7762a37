/*
 * Hosts the app's preference screen. initView styles the status bar and toolbar, and both a
 * toolbar tap and the up arrow close the activity. initData places MyPreferenceFragment into
 * content_frame. The fragment loads pref_general and shows the recording folder path on the
 * DIRECTORY entry. It drives the STATE switch by hand, saves its state under is_enable_notication
 * and keeps the switch title in step with it.
 */
package com.calmeren.call.recorder.ui.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.base.BaseActivity;
import com.calmeren.call.recorder.data.contacts.ContactProvider;
import com.calmeren.call.recorder.databinding.ActivitySettingBinding;
import com.calmeren.call.recorder.phone.PreferUtils;

public class SettingsActivity extends BaseActivity<ActivitySettingBinding> {

    @Override
    public void initView() {
        Window window = getWindow();

// let the window draw the system bar backgrounds:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#5ec8d5"));
        }

        binding.toolbar.setTitle("Settings");
        setSupportActionBar(binding.toolbar);
        // A tap anywhere on the toolbar, not just on the up arrow, finishes the activity.
        binding.toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        // replace drops any fragment already in content_frame, so repeated calls leave a single
        // preference screen.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, new MyPreferenceFragment()).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * It is static so the framework can recreate it from its class without the activity instance.
     */
    public static class MyPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);

            // DIRECTORY and STATE are keys inside pref_general. The summary is read only once
            // here, so a changed path shows only when the screen is created again.
            Preference directory = findPreference("DIRECTORY");
            directory.setSummary(ContactProvider.getFolderPath(getActivity()));
            directory.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Returning true marks the click as handled; nothing else happens on click.
                    return true;
                }
            });
            final SwitchPreference notifySwitch = (SwitchPreference) findPreference("STATE");
            // Sets the title from the restored checked state before any change can happen.
            updateTextNotify(notifySwitch);
            if (notifySwitch != null) {
                notifySwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // toggle manually and persist; returning false keeps the framework from toggling again
                        if (notifySwitch.isChecked()) {
                            notifySwitch.setChecked(false);
                        } else {
                            notifySwitch.setChecked(true);
                        }
                        updateTextNotify(notifySwitch);
                        PreferUtils.savebooleanPreferences(getActivity(), "is_enable_notication", notifySwitch.isChecked());
                        return false;
                    }
                });
            }

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * The title describes what the next tap does: a checked switch offers turning off, an
         * unchecked one offers turning on.
         */
        private void updateTextNotify(SwitchPreference pre) {
            if (pre.isChecked()) {
                pre.setTitle("Turn off notify recorded");
            } else {
                pre.setTitle("Turn on notify recorded");
            }
        }
    }

}
