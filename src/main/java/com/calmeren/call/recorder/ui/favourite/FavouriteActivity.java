/*
 * Lists the recordings marked favourite and keeps that list current. initData takes the RECORDING
 * names and calls loadData, which hands RxJava2 a Task: preIO builds the list from the call list,
 * keeping marked entries whose file length can be read, and updateUI stores it in favourites and
 * redraws through showList. A row tap opens CallDetailActivity with this class as KEY_CLASS; the
 * star opens the remove dialog. When this screen is visible again, sticky events that
 * ContentFragment posts for that key are delivered and trigger a reload. Click positions index
 * favourites, so the list must always be the one last given to the adapter.
 */
package com.calmeren.call.recorder.ui.favourite;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.base.BaseActivity;
import com.calmeren.call.recorder.base.DialogApp;
import com.calmeren.call.recorder.callback.OnItemClickListener;
import com.calmeren.call.recorder.callback.OnItemFavClickListener;
import com.calmeren.call.recorder.data.contacts.ContactProvider;
import com.calmeren.call.recorder.data.model.Contacts;
import com.calmeren.call.recorder.data.model.DeleteFav;
import com.calmeren.call.recorder.data.model.DeleteRecorder;
import com.calmeren.call.recorder.databinding.ActivityFavouriteBinding;
import com.calmeren.call.recorder.task.RxJava2;
import com.calmeren.call.recorder.task.Task;
import com.calmeren.call.recorder.ui.adapter.FavouriteAdapter;
import com.calmeren.call.recorder.ui.detail.CallDetailActivity;
import com.calmeren.call.recorder.utils.AppConstant;
import com.calmeren.call.recorder.utils.EmptyUtils;
import com.calmeren.call.recorder.utils.TimeUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The recordings marked favourite, newest first. Opened with the RECORDING extra, the file names
 * of the recordings folder; the favourites are those among them that ContactProvider.checkFav
 * marks.
 */
public class FavouriteActivity extends BaseActivity<ActivityFavouriteBinding> {

    /**
     * Passed both to the call list builder and on to CallDetailActivity, so the detail screen
     * resolves names from the same set.
     */
    private ArrayList<String> recording = new ArrayList<>();
    /**
     * Always the list last handed to the adapter, since click positions are looked up in it.
     */
    private ArrayList<Contacts> favourites = new ArrayList<>();
    private ContactProvider contactProvider = new ContactProvider();
    /**
     * Holds every load started by loadData.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private FavouriteAdapter favouriteAdapter;
    /**
     * Kept so an older dialog can be dismissed before a new one opens.
     */
    private FavRecorderDialog favRecorderDialog;

    @Override
    public void initView() {
        binding.actionBar.setTitle(R.string.favourite_title);
        setSupportActionBar(binding.actionBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        favouriteAdapter = new FavouriteAdapter(this);
        binding.recyclerView.setAdapter(favouriteAdapter);
        favouriteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Contacts.class.getName(), favourites.get(position));
                // This key comes back in DeleteFav and DeleteRecorder events and is what
                // onDeleteFav and onDeleteRecorder match on.
                bundle.putString("KEY_CLASS", FavouriteActivity.class.getName());
                bundle.putStringArrayList("RECORDING", recording);
                openActivity(CallDetailActivity.class, bundle);
            }
        });
        favouriteAdapter.setOnItemFavClickListener(new OnItemFavClickListener() {
            @Override
            public void onClick(View view, int position) {
                showDialogRemoveFav(favourites.get(position));
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reload; updateUI stops the refresh spinner when it finishes.
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        // Without the extra, recording stays empty.
        if (getIntent().hasExtra("RECORDING")) {
            recording = getIntent().getStringArrayListExtra("RECORDING");
        }
        loadData();
    }

    private void loadData() {
        disposable.add(RxJava2.execute(new Task<ArrayList<Contacts>>() {
            @Override
            public ArrayList<Contacts> preIO() {
                String folderPath = ContactProvider.getFolderPath(FavouriteActivity.this);
                ArrayList<Contacts> list = new ArrayList<>();
                for (Contacts contacts : contactProvider.getCallList(FavouriteActivity.this, recording, "All")) {
                    // The mark is checked first, so only favourites' files are opened.
                    if (!ContactProvider.checkFav(FavouriteActivity.this, AppConstant.getId(contacts))) {
                        continue;
                    }
                    // The length is read as the main list reads it, in milliseconds. A file
                    // without one, such as a damaged file, is left out, as the main list leaves it.
                    MediaMetadataRetriever mediaInformation = new MediaMetadataRetriever();
                    int duration;
                    try {
                        // The file is opened from the recordings folder joined with the contact's
                        // file name by '/'.
                        mediaInformation.setDataSource(FavouriteActivity.this, Uri.parse(folderPath + '/' + contacts.getPath()));
                        // When the length key is missing, extractMetadata gives null and parseInt
                        // throws NumberFormatException, a RuntimeException, so the entry is
                        // skipped.
                        duration = Integer.parseInt(mediaInformation.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (RuntimeException e) {
                        continue;
                    } finally {
                        // The finally block also runs when the catch continues, so the retriever
                        // is released on every path.
                        try {
                            mediaInformation.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // For example, a length of 65000 is stored as "01:05".
                    contacts.setDuration(TimeUtils.convertMillisToHMmSs(duration));
                    list.add(contacts);
                }
                // Reverses the order that Contacts' own compareTo defines.
                Collections.sort(list, Collections.<Contacts>reverseOrder());
                return list;
            }

            @Override
            public void updateUI(ArrayList<Contacts> list) {
                // The list is replaced rather than changed in place, and showList gives the same
                // object to the adapter, so positions stay aligned.
                favourites = list;
                showList();
                // Only a swipe sets refreshing; the first load from initData does not.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            }
        }));
    }

    /**
     * An empty list shows the no-data text and hides the list.
     */
    private void showList() {
        favouriteAdapter.setContacts(favourites);
        if (EmptyUtils.isEmpty(favourites)) {
            binding.loading.showTextNoData();
        } else {
            binding.loading.dismissLoading();
        }
        binding.recyclerView.setVisibility(EmptyUtils.isNotEmpty(favourites) ? View.VISIBLE : View.GONE);
    }

    /**
     * Remove unmarks the recording and drops its row; Cancel keeps both.
     */
    private void showDialogRemoveFav(final Contacts contacts) {
        // Keeps at most one remove dialog open.
        if (favRecorderDialog != null) {
            favRecorderDialog.dismiss();
        }
        favRecorderDialog = new FavRecorderDialog();
        favRecorderDialog.setOnExitDialogListener(new DialogApp.OnExitDialogListener() {
            @Override
            public void onItemClick(boolean yes) {
                if (yes) {
                    ContactProvider.checkFavourite(FavouriteActivity.this, contacts);
                    // contacts is the instance taken from favourites, so remove finds it even if
                    // Contacts does not override equals.
                    favourites.remove(contacts);
                    showList();
                }
            }
        });
        favRecorderDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here means sticky events posted while another screen was on top are
        // delivered when this one returns.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted by ContentFragment when a recording opened from here is no longer a favourite. The
     * event is removed once handled, so a later start does not reload again for it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeleteFav(DeleteFav deleteFav) {
        // Events with another key are left in place for the screen they belong to.
        if (deleteFav != null && FavouriteActivity.class.getName().equals(deleteFav.keyClass)) {
            EventBus.getDefault().removeStickyEvent(deleteFav);
            loadData();
        }
    }

    /**
     * Posted by ContentFragment when a recording opened from here was deleted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeleteRecorder(DeleteRecorder deleteRecorder) {
        // Same key check as onDeleteFav; the event stays for its own screen otherwise.
        if (deleteRecorder != null && FavouriteActivity.class.getName().equals(deleteRecorder.keyClass)) {
            EventBus.getDefault().removeStickyEvent(deleteRecorder);
            loadData();
        }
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
        // Drops a load still pending, so it cannot touch the views afterwards.
        disposable.clear();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_favourite;
    }
}
