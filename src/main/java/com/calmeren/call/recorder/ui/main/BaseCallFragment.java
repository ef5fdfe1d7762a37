/*
 * Loads call recordings from the recordings folder, matches them to calls of the kind a subclass
 * names through type(), and shows them in a list grouped by date. initView creates the disposable,
 * the contact provider, the type and the adapter, all of which showContacts then uses. loadData
 * either asks for the contacts permission or loads straight away. showContacts runs a task whose
 * preIO builds the rows and whose updateUI hands them to the adapter. The rows in
 * realRecordingContacts are shared by preIO, updateUI and the click listener, and isReload carries
 * a refresh request into the next load.
 */
package com.calmeren.call.recorder.ui.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.base.BaseFragment;
import com.calmeren.call.recorder.data.contacts.ContactProvider;
import com.calmeren.call.recorder.data.model.Contacts;
import com.calmeren.call.recorder.databinding.FragmentBaseCallBinding;
import com.calmeren.call.recorder.task.RxJava2;
import com.calmeren.call.recorder.task.Task;
import com.calmeren.call.recorder.ui.adapter.RecyclerAdapter;
import com.calmeren.call.recorder.ui.detail.CallDetailActivity;
import com.calmeren.call.recorder.utils.EmptyUtils;
import com.calmeren.call.recorder.utils.TimeUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

public abstract class BaseCallFragment extends BaseFragment<FragmentBaseCallBinding> {

    /**
     * Set from type() in initView and passed to getCallList to pick which calls are loaded.
     */
    protected String type;
    private ContactProvider contactProvider;
    private CompositeDisposable disposable;
    /**
     * Names of the files found in the recordings folder on the last load, also passed to the
     * detail screen on a click.
     */
    protected ArrayList<String> recording = new ArrayList<>();
    protected ArrayList<Contacts> recordedContacts = new ArrayList<>();
    /**
     * Rows used in place of realRecordingContacts when isMenu is true.
     */
    protected ArrayList<Object> searchPeople = new ArrayList<>();
    /**
     * Adapter rows, mixing Contacts entries with String date keys, rebuilt by each showContacts
     * run.
     */
    protected ArrayList<Object> realRecordingContacts = new ArrayList<>();
    protected RecyclerAdapter recyclerAdapter;
    protected final static int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    /**
     * Keyed by date string, so the keys come out in natural string order.
     */
    protected TreeMap<String, ArrayList<Contacts>> headerEvent = new TreeMap<>();
    protected boolean isMenu = false;
    /**
     * Set by onRefresh and reset right after the next getRecordingList call, so it covers one load
     * only.
     */
    private boolean isReload = false;
    protected int searchedCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_call;
    }

    @Override
    public void initView() {
        // The disposable and provider are built here because every showContacts call needs both.
        disposable = new CompositeDisposable();
        contactProvider = new ContactProvider();
        type = type();
        initAdapter();
        queryListener();
    }

    @Override
    public void initData() {
        loadData();
    }

    protected abstract String type();

    private void loadData() {
        // On Android 6.0 and later the contacts permission is checked at run time, and if it is
        // missing this call starts no load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
        } else {
            showContacts();
        }
    }
    @Override
    public void onRefresh() {
        isReload = true;
        showContacts();
    }

    public MainActivity getMainActivity(){
        return ((MainActivity)getActivity());
    }


    /**
     * Sorts in place by the natural order of Contacts and returns the same list.
     */
    protected ArrayList<Contacts> sorts(ArrayList<Contacts> contacts) {
        Collections.sort(contacts);
        return contacts;
    }

    /**
     * Returns the file names in the recordings folder. A contact with id -11111 acts as a marker:
     * it is created with state -1 if missing, and reset to -1 and saved again with the true flag
     * when its state is 0.
     */
    public ArrayList<String> getRecordingList(boolean isReload) {
        ArrayList<String> list = new ArrayList<>();
        Contacts contacts = ContactProvider.getContactId(getActivity(), "-11111");
        if (contacts == null) {
            contacts = new Contacts();
            contacts.setId("-11111");
            contacts.state = -1;
            ContactProvider.addContact(getActivity(), contacts, false);
        } else {
            System.out.println("DKKM:[3]" + contacts.getId());
        }

        // list is created empty just above, so this test always passes and the folder is listed on
        // every call, whatever isReload is.
        if (!EmptyUtils.isNotEmpty(list) || contacts.state == 0 || isReload) {
            list.clear();
            if (contacts.state == 0) {
                contacts.setId("-11111");
                contacts.state = -1;
                ContactProvider.addContact(getActivity(), contacts, true);
            }
            String folderPath = ContactProvider.getFolderPath(getActivity());
            File directory = new File(folderPath);
            // Creating the folder on first use gives an empty listing instead of a missing folder.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory, and the
            // result is then an empty list.
            if (files != null) {
                for (File recordingFile : files) {
                    list.add(recordingFile.getName());
                }
            }
        }
        return list;
    }





    public void showContacts() {
        disposable.add(RxJava2.execute(new Task<ArrayList<Object>>() {
            @Override
            public ArrayList<Object> preIO() {
                // Every shared list is reset first so that a reload keeps no rows from an earlier
                // run.
                headerEvent.clear();
                headerEvent = new TreeMap<>();
                String folderPath = ContactProvider.getFolderPath(getContext());
                ArrayList<Contacts> dateGroup = new ArrayList<>();
                if (!realRecordingContacts.isEmpty()) {
                    realRecordingContacts.clear();
                }
                if (!recordedContacts.isEmpty()) {
                    recordedContacts.clear();
                }
                if (recording != null) {
                    recording.clear();
                }

                recording = new ArrayList<>();
                recording.addAll(getRecordingList(isReload));
                isReload = false;
                // Built by the provider from the file names and this fragment's type.
                recordedContacts = contactProvider.getCallList(getContext(), recording, type);
                if (EmptyUtils.isNotEmpty(recordedContacts)) {
                    for (Contacts contacts : recordedContacts) {
                        // The file path is rebuilt from the folder and the contact's path so the
                        // file's length can be read.
                        Uri uri = Uri.parse(folderPath + '/' + contacts.getPath());
                        MediaMetadataRetriever mediaInformation = new MediaMetadataRetriever();
                        // Metadata duration is reported in milliseconds as a string. A file
                        // without one, such as a damaged or non-audio file, counts as zero length.
                        // Zero-length files are dropped and never grouped or shown.
                        int duration;
                        try {
                            mediaInformation.setDataSource(getContext(), uri);
                            duration = Integer.parseInt(mediaInformation.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                        } catch (RuntimeException e) {
                            duration = 0;
                        } finally {
                            try {
                                mediaInformation.release();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (duration == 0) {
                            continue;
                        }
                        contacts.setDuration(TimeUtils.convertMillisToHMmSs(duration));
                        // Each kept contact is filed under its date, and its bucket is created on
                        // first use. All three view branches do the same.
                        if (contacts.getView() == 1) {
                            if (!headerEvent.containsKey(contacts.getDate())) {
                                headerEvent.put(contacts.getDate(), new ArrayList<>());
                            }
                            headerEvent.get(contacts.getDate()).add(contacts);
                        } else if (contacts.getView() == 2) {
                            if (!headerEvent.containsKey(contacts.getDate())) {
                                headerEvent.put(contacts.getDate(), new ArrayList<>());
                            }
                            headerEvent.get(contacts.getDate()).add(contacts);
                        } else {
                            if (!headerEvent.containsKey(contacts.getDate())) {
                                headerEvent.put(contacts.getDate(), new ArrayList<>());
                            }
                            headerEvent.get(contacts.getDate()).add(contacts);
                        }
                    }
                    // Each date group is followed by its date key, which acts as the header row
                    for (String key : headerEvent.keySet()) {
                        // dateGroup is reused for every key, so it is cleared to sort each date
                        // group on its own.
                        dateGroup.clear();
                        for (Contacts event : headerEvent.get(key)) {
                            dateGroup.add(event);
                        }
                        // Example: date "a" holding a2 and a1, and date "b" holding b1, give the
                        // rows a1, a2, "a", b1, "b", assuming a1 sorts before a2.
                        for (Contacts contacts : sorts(dateGroup)) {
                            realRecordingContacts.add(contacts);
                        }
                        realRecordingContacts.add(key);
                    }
                }
                return realRecordingContacts;
            }

            @Override
            public void updateUI(ArrayList<Object> recordingRows) {
                // An empty result shows the no-data text and hides the list.
                if (EmptyUtils.isEmpty(realRecordingContacts)) {
                    binding.loading.showTextNoData();
                } else {
                    binding.loading.dismissLoading();
                    recyclerAdapter.setContacts(realRecordingContacts);
                }
                binding.recyclerView.setVisibility(EmptyUtils.isNotEmpty(realRecordingContacts) ? View.VISIBLE : View.GONE);

                // Stops the pull-to-refresh spinner once the load ends, whether or not a swipe
                // started it.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            }
        }));
    }

    protected abstract void queryListener();

    private void initAdapter() {
        binding.recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout with stack from end draws the last row at the top. Each date key, added
        // after its group, therefore shows above it: a1, a2, "a", b1, "b" appear as "b", b1, "a",
        // a2, a1.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter = new RecyclerAdapter(getActivity());
        binding.recyclerView.setAdapter(recyclerAdapter);

        recyclerAdapter.setListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (realRecordingContacts == null) {
                    return;
                } else if (position > realRecordingContacts.size()) {
                    return;
                }

                // In search mode the position indexes searchPeople, otherwise it indexes the
                // adapter rows.
                Contacts data =
                        isMenu ? (Contacts) searchPeople.get(position)
                                : (Contacts) realRecordingContacts.get(position);

                // The detail screen receives the chosen contact, this caller's class name and the
                // current list of file names.
                Bundle bundle = new Bundle();
                bundle.putSerializable(Contacts.class.getName(), data);
                bundle.putString("KEY_CLASS", MainActivity.class.getName());
                bundle.putStringArrayList("RECORDING", recording);
                openActivity(CallDetailActivity.class, bundle);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        // A swipe calls refreshItems, which subclasses may override. By default it reloads without
        // setting isReload.
        binding.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshItems();
                    }
                }

        );

    }

    protected void refreshItems() {
        showContacts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            // Clearing the composite disposes each task that showContacts added.
            disposable.clear();
        }
    }
}
