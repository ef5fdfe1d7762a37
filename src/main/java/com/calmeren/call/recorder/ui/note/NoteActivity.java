/*
 * Edits the subject and body of a note attached to a recorded call. initData must run first: it
 * resolves the Contacts record from the launching intent, prefers a stored copy found by id, and
 * fills both fields. The Done button then writes the fields back and asks ContactProvider to store
 * them. On success it posts a sticky NoteEdit event naming ContentFragment and closes the screen.
 */
package com.calmeren.call.recorder.ui.note;

import android.graphics.Color;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.base.BaseActivity;
import com.calmeren.call.recorder.data.contacts.ContactProvider;
import com.calmeren.call.recorder.data.model.Contacts;
import com.calmeren.call.recorder.databinding.ActivityNoteBinding;
import com.calmeren.call.recorder.ui.detail.ContentFragment;
import com.calmeren.call.recorder.utils.AppConstant;

import org.greenrobot.eventbus.EventBus;

public class NoteActivity extends BaseActivity<ActivityNoteBinding> {
    /**
     * Null until initData finds a Contacts extra; while it is null, Done does nothing.
     */
    private Contacts contacts;

    @Override
    public void initView() {
        Window window = getWindow();

// let the window draw the system bar backgrounds:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#F54755"));
        }

        binding.actionBar.setTitle("Notes");
        setSupportActionBar(binding.actionBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contacts != null) {
                    contacts.sub = binding.edSub.getInputText();
                    contacts.content = binding.edNote.getInputText();
                    if (ContactProvider.checkNoteContact(NoteActivity.this, contacts)) {
                        // Sticky posting keeps the event for subscribers that register after this
                        // activity has finished.
                        EventBus.getDefault().postSticky(new NoteEdit(ContentFragment.class.getName()));
                        Toast.makeText(NoteActivity.this, "Note Success!", Toast.LENGTH_SHORT).show();
                        finish();
                    } else
                        Toast.makeText(NoteActivity.this, "Note Fail", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action bar's up arrow closes the screen without saving.
        if (itemId == android.R.id.home) {
            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(Contacts.class.getName())) {
                // The extra is stored under the Contacts class name as its key.
                Contacts con = (Contacts) getIntent().getExtras().getSerializable(Contacts.class.getName());
                // The id of the passed record selects a stored copy. When one exists, its note
                // fields prefill the editors, and the id is set on it again from the passed
                // record.
                this.contacts = ContactProvider.getContactId(this, AppConstant.getId(con));
                if (this.contacts != null) {
                    this.contacts.setId(AppConstant.getId(con));
                    binding.edNote.setText(this.contacts.content);
                    binding.edSub.setText(this.contacts.sub);
                } else {
                    // With no stored copy, the passed record is kept and the editors stay empty,
                    // so a new note is written on Done.
                    this.contacts = con;
                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_note;
    }

}
