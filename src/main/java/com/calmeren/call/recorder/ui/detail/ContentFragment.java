/*
 * Shows the action buttons for one recorded call: call back, share, delete, toggle favourite, add
 * or edit the contact, and edit the call note. The argument bundle carries the Contacts object
 * under its class name. It may also carry a caller tag under "KEY_CLASS" with a recording list.
 * While started, the fragment listens on EventBus to refresh its note label. After a delete, or on
 * leaving with the favourite removed, it posts sticky events tagged with keyClass so the calling
 * screen can update.
 */
package com.calmeren.call.recorder.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.base.BaseActivity;
import com.calmeren.call.recorder.base.BaseFragment;
import com.calmeren.call.recorder.base.DialogApp;
import com.calmeren.call.recorder.data.contacts.ContactProvider;
import com.calmeren.call.recorder.data.model.Contacts;
import com.calmeren.call.recorder.data.model.DeleteFav;
import com.calmeren.call.recorder.data.model.DeleteRecorder;
import com.calmeren.call.recorder.databinding.LayoutContentDetailFragmentBinding;
import com.calmeren.call.recorder.ui.note.NoteActivity;
import com.calmeren.call.recorder.ui.note.NoteEdit;
import com.calmeren.call.recorder.utils.AppConstant;
import com.calmeren.call.recorder.utils.EmptyUtils;
import com.calmeren.call.recorder.utils.PhoneUtils;
import com.calmeren.call.recorder.utils.ShareUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContentFragment extends BaseFragment<LayoutContentDetailFragmentBinding> implements View.OnClickListener {

    /**
     * Stays null when the arguments lack a Contacts entry; onClick then ignores every tap.
     */
    private Contacts contacts;
    /**
     * Last known favourite state, overwritten by statusViewFav and the favourite button;
     * onDestroyView reads it to decide whether to post DeleteFav.
     */
    private boolean isFav = true;

    /**
     * Caller tag echoed back in DeleteRecorder and DeleteFav events; set only when the arguments
     * contain "KEY_CLASS".
     */
    protected String keyClass;
    /**
     * Used to resolve the recording file name for share and delete; replaced by the argument list
     * only when a caller tag is present.
     */
    protected ArrayList<String> recordingList = new ArrayList<>();

    /**
     * Storing the bundle as arguments lets the platform restore it if the fragment is recreated.
     */
    public static ContentFragment newInstance(Bundle bundle) {
        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null && getArguments().containsKey(Contacts.class.getName())) {
            contacts = (Contacts) getArguments().getSerializable(Contacts.class.getName());

            if (getArguments().containsKey("KEY_CLASS")) {
                keyClass = getArguments().getString("KEY_CLASS");
                recordingList = getArguments().getStringArrayList("RECORDING");
            }
        }
        binding.tvCall.setOnClickListener(this);
        binding.tvDelete.setOnClickListener(this);
        binding.tvShare.setOnClickListener(this);
        binding.tvAddFav.setOnClickListener(this);
        binding.tvContact.setOnClickListener(this);
        binding.tvEditCall.setOnClickListener(this);

        if (contacts != null) {
            // A contact without a name gets "Add to Contact"; a named one gets "Edit to Contact".
            binding.tvContact.setText(EmptyUtils.isEmpty(contacts.getName()) ? "Add to Contact" : "Edit to Contact");
        }
        bindEditNote();
    }

    private void bindEditNote() {
        // Looks up the saved note record by the id AppConstant derives from the contact; an empty
        // result means no note yet.
        Contacts note = ContactProvider.getContactId(getActivity(), AppConstant.getId(contacts));
        binding.tvEditCall.setText(EmptyUtils.isEmpty(note) ? "Add Call Notes" : "Edit Call Notes");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because changeNote is sticky, a NoteEdit posted while NoteActivity was open is delivered
        // here on return, so the label refreshes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering on stop keeps events from touching views while the fragment is not
        // visible.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeNote(NoteEdit noteEdit) {
        // Only events tagged with this class name trigger a refresh.
        if (noteEdit != null && noteEdit.keyClass.equals(ContentFragment.class.getName())) {
            bindEditNote();
        }
    }

    @Override
    public void initData() {
        statusViewFav();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_content_detail_fragment;
    }

    @Override
    public void onClick(View v) {
        if (contacts == null) { // empty contacts
            return;
        }
        int id = v.getId();

        switch (id) {
            case R.id.tvEditCall: {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Contacts.class.getName(), contacts);
                openActivity(NoteActivity.class, bundle);
                break;
            }
            case R.id.tvContact: {
                PhoneUtils.addContact((BaseActivity) getActivity(), contacts);
                break;
            }
            case R.id.tvAddFav: {
                // The returned value is taken as the new state: true means the contact is now a
                // favourite, and both the toast and the label follow it.
                isFav = ContactProvider.checkFavourite(getActivity(), contacts);
                if (isFav) {
                    Toast.makeText(getActivity(), "Added to Favourites", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Removed from Favourites", Toast.LENGTH_SHORT).show();
                }
                statusViewFav();
                break;
            }

            case R.id.tvCall: {
                PhoneUtils.callNumber(getActivity(), contacts.getNumber());
                break;
            }
            case R.id.tvShare: {
                // The file name comes from the recording list, the call type and the contact;
                // sharing happens only when a name was found.
                String recodingName = ContactProvider.getRecordsList(getActivity(), recordingList, contacts.type, contacts);
                String path = ContactProvider.getFolderPath(getActivity()) + "/" + recodingName;
                if (!EmptyUtils.isEmpty(recodingName)) {
                    ShareUtils.shareSocialAudio(getActivity(), path);
                }
                break;
            }
            case R.id.tvDelete: {
                // Closes any earlier confirmation first, so repeated taps leave one dialog open.
                dismissDialogApp();
                deleteRecorderDialog = new DeleteRecorderDialog();
                deleteRecorderDialog.setOnExitDialogListener(new DialogApp.OnExitDialogListener() {
                    @Override
                    public void onItemClick(boolean yes) {
                        // The name is resolved for either answer but used only when the user
                        // confirms.
                        String recodingName = ContactProvider.getRecordsList(getActivity(), recordingList, contacts.type, contacts);

                        if (yes) {
                            File file = new File(ContactProvider.getFolderPath(getActivity()) + "/" + recodingName);
                            // File.delete returns false when the file is missing or cannot be
                            // removed, which leads to the failure toast.
                            boolean deleted = file.delete();
                            if (deleted) {

                                Toast.makeText(getActivity(), "File deleted Successfully", Toast.LENGTH_SHORT).show();
                                if (EmptyUtils.isNotEmpty(keyClass)) {
                                    // Posted before finish() so the sticky event is waiting when
                                    // the calling screen resumes.
                                    EventBus.getDefault().postSticky(new DeleteRecorder(keyClass));
                                }
                                ContactProvider.deleteContact(getActivity(), contacts);
                                getActivity().finish();
                            } else {
                                Toast.makeText(getActivity(), "Delete failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                deleteRecorderDialog.show(getActivity().getSupportFragmentManager(), "");
                break;
            }
        }
    }

    private void statusViewFav() {
        // The label names the opposite action: a favourite shows "Remove from Favourites".
        isFav = ContactProvider.checkFav(getActivity(), AppConstant.getId(contacts));
        if (!isFav) {
            binding.tvAddFav.setText("Add to Favourites");
        } else {
            binding.tvAddFav.setText("Remove from Favourites");
        }
    }

    /**
     * Kept as a field so dismissDialogApp can close the previous dialog.
     */
    private DeleteRecorderDialog deleteRecorderDialog;

    private void dismissDialogApp() {
        if (deleteRecorderDialog != null) {
            deleteRecorderDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        if (EmptyUtils.isNotEmpty(keyClass)) {
            // Posting depends only on the last favourite state, so a screen opened with a caller
            // tag reports a favourite that was removed here.
            if (!isFav) {
                EventBus.getDefault().postSticky(new DeleteFav(keyClass));
            }
        }
        super.onDestroyView();
    }
}
