/*
 * Main screen of a call-recording app: a navigation drawer, an action bar with search, and a
 * three-tab pager of recording lists. initView sets up ads and the drawer toggle, and initData
 * checks runtime permissions before loadData. loadData clears the recordings folder on first run,
 * builds the pager, and syncs phone contacts into a local database in a background task. Tab
 * changes recolour the bars and refresh the selected fragment, and search text is passed to three
 * listeners that fragments register. recordingList caches the folder's file names for the
 * favourites screen, and a DeleteRecorder event clears it.
 */
package com.calmeren.call.recorder.ui.main;

import android.Manifest;
import android.app.SearchManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.ads.AdsUtils;
import com.calmeren.call.recorder.ads.BannerUtils;
import com.calmeren.call.recorder.base.BaseActivity;
import com.calmeren.call.recorder.data.contacts.ContactProvider;
import com.calmeren.call.recorder.data.model.Contacts;
import com.calmeren.call.recorder.data.model.DeleteRecorder;
import com.calmeren.call.recorder.data.model.StatusBar;
import com.calmeren.call.recorder.data.reciver.device.DeviceReceiver;
import com.calmeren.call.recorder.data.sql.ContactsDatabase;
import com.calmeren.call.recorder.databinding.ActivityMainBinding;
import com.calmeren.call.recorder.permissions.PermissionHandler;
import com.calmeren.call.recorder.permissions.Permissions;
import com.calmeren.call.recorder.task.IOTask;
import com.calmeren.call.recorder.task.RxJava2;
import com.calmeren.call.recorder.task.Task;
import com.calmeren.call.recorder.ui.adapter.ScreenSlidePagerAdapter;
import com.calmeren.call.recorder.ui.favourite.FavouriteActivity;
import com.calmeren.call.recorder.ui.main.fragment.InComeFragment;
import com.calmeren.call.recorder.ui.main.fragment.MainFragment;
import com.calmeren.call.recorder.ui.main.fragment.OutgoingFragment;
import com.calmeren.call.recorder.ui.policy.PrivacyPolicyActivity;
import com.calmeren.call.recorder.ui.setting.SettingsActivity;
import com.calmeren.call.recorder.utils.EmptyUtils;
import com.calmeren.call.recorder.utils.ShareUtils;
import com.calmeren.call.recorder.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<ActivityMainBinding>
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code for the device-admin activation screen started in initAdmin.
     */
    private static final int REQUEST_CODE = 0;

    private DevicePolicyManager mDPM;
    private ComponentName mAdminName;

    /**
     * Replaced as a whole by the background task in loadRecorderPathList rather than appended to.
     */
    private ArrayList<Contacts> phoneContacts = new ArrayList<>();
    /**
     * Cached file names from the recordings folder. getRecordingList fills it lazily, and
     * onDeleteRecorder empties it so the next read rescans the folder.
     */
    private ArrayList<String> recordingList = new ArrayList<>();

    private ScreenSlidePagerAdapter adapter;
    /**
     * Selected tab index: 0 All, 1 Received, 2 Outgoing. It starts at 0 and the pager's
     * onPageSelected updates it.
     */
    private int positionTab;

    /**
     * Set through the setQueryListener methods. onQueryTextChange calls each of the three on every
     * change of the search text.
     */
    private querySearch queryListener;
    private querySearch2 queryListener2;
    private querySearch3 queryListener3;

    private RelativeLayout headNav;
    private ImageView logoNav;
    /**
     * Stays false until the first onResume, so that first resume does not refresh a fragment.
     */
    private boolean isSetup;

    private ExitAppDialogFragment exitAppDialogFragment;

    @Override
    public void initView() {
        // The full-screen ad and the banner are shown only when callApi reports success with
        // isShowAds true.
        AdsUtils.getInstance(this).callApi(new AdsUtils.OnCallApiAds() {
            @Override
            public void onSuccess(boolean isShowAds) {
                if (isShowAds) {
                    AdsUtils.getInstance(MainActivity.this).showAdsFullOpenApp();
                    BannerUtils.getInstance().initBanner(MainActivity.this, R.id.banner);
                }
            }
        });

        setSupportActionBar(binding.actionBar);
        getIntent().getBooleanExtra("AUTH", false);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.actionBar.setTitle("Call Recorder");
        // The toggle ties the drawer to the toolbar's home button. Its overridden callbacks only
        // call super, and syncState makes the icon match the drawer's current open or closed
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, binding.drawerLayout, binding.actionBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

        };
        binding.drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * Requests audio, storage, phone and contacts permissions as one group. If they are granted it
     * continues with loadData. If any is denied it shows a toast and finishes the activity 500 ms
     * later, so the screen never runs without them.
     */
    private void loadDataAndroidO() {
        final String[] permissions = {
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_CONTACTS
        };
        Permissions.check(/*context*/this, permissions, null, new Permissions.Options()
                        .setRationaleDialogTitle("Info")
                        .setSettingsDialogTitle("Warning"),

                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        loadData();
                    }

                    @Override
                    public void onDenied(final Context context, ArrayList<String> deniedPermissions) {
                        ToastUtils.showShort(MainActivity.this, "You need to accept permissions to perform this function!");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);

                    }
                });
    }

    @Override
    public void initData() {
        // Runtime permissions exist from API 23 (M). Older versions grant them at install, so
        // loadData runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            loadDataAndroidO();
        } else {
            loadData();
        }

    }

    /**
     * Reads the folder from the "DIRECTORY" preferences under key "DIR". When no value is stored,
     * the default is external storage plus "/CallRecorder", for example
     * "/storage/emulated/0/CallRecorder".
     */
    private String getFolderPath(Context context) {
        SharedPreferences share = context.getSharedPreferences("DIRECTORY", Context.MODE_PRIVATE);
        return share.getString("DIR", Environment.getExternalStorageDirectory().getAbsolutePath() + "/CallRecorder");
    }

    /**
     * Deletes a folder recursively by starting an external rm process. exec returns without
     * waiting for it to finish, and an IOException is swallowed. Nothing happens when the path
     * does not exist.
     */
    public static void deleteFiles(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            // pass the path as a single argument so spaces cannot split it into several targets
            String[] deleteCmd = {"rm", "-r", path};
            Runtime runtime = Runtime.getRuntime();
            try {
                runtime.exec(deleteCmd);
            } catch (IOException e) {
            }
        }
    }

    private void loadData() {


        RxJava2.execute(new Task<Object>() {

            @Override
            public Object preIO() {
                // first run: clear the recordings folder once and store a marker contact
                if (ContactProvider.getContactId(MainActivity.this, "-11112") == null) {
                    // Uses this class's preference-based path, not ContactProvider.getFolderPath,
                    // which getRecordingList uses.
                    String folderPath = getFolderPath(MainActivity.this);
                    deleteFiles(folderPath);
                    Contacts contacts = new Contacts();
                    contacts.setId("-11112");
                    contacts.state = -1;
                    contacts.records = "records";
                    ContactProvider.addContact(MainActivity.this, contacts, false);

                }
                return null;
            }

            @Override
            public void updateUI(Object o) {
            }
        });


        // recordingList is empty in a new activity, so the pager is hidden and the loader shown.
        // initViewPager, reached through loadRecorderPathList below, shows the pager and dismisses
        // the loader.
        if (EmptyUtils.isEmpty(recordingList)) {
            binding.viewpager.setVisibility(View.GONE);
            binding.loading.showLoading();
        }
        loadRecorderPathList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume comes straight after setup, so only later resumes refresh the visible
        // tab's fragment.
        if (!isSetup) {
            isSetup = true;
        } else {
            // adapter stays null until loadData builds the pager, for example while the permission
            // dialog is still open.
            if (adapter != null) {
                getBaseFragment(positionTab).onRefresh();
            }
        }
    }

    /**
     * Asks the adapter for the fragment at the given position through instantiateItem and casts it
     * to BaseCallFragment. On any exception it prints the trace and returns null.
     */
    private BaseCallFragment getBaseFragment(int position) {
        try {
            return (BaseCallFragment) this.adapter.instantiateItem(binding.viewpager, position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Uses the contact with id -11111 as a flag: state 0 marks the cached list as stale, and -1 as
     * current. It rescans the folder when the cache is empty, the flag is 0, or isRefresh is true.
     * A rescan saves the flag back as -1 with the update argument true. For example, a folder
     * holding three files yields a list of three names, in the order listFiles returns them.
     */
    private ArrayList<String> getRecordingList(boolean isRefresh) {
        Contacts contacts = ContactProvider.getContactId(this, "-11111");
        // Creates the flag contact on first use with state -1, so a new install only rescans
        // because the cache is empty.
        if (contacts == null) {
            contacts = new Contacts();
            contacts.setId("-11111");
            contacts.state = -1;
            ContactProvider.addContact(this, contacts, false);
        } else {
            System.out.println("DKKM:[3]" + contacts.getId());
        }

        // !isNotEmpty means the cache is empty.
        if (!EmptyUtils.isNotEmpty(recordingList) || contacts.state == 0
                || isRefresh) {
            recordingList.clear();
            if (contacts.state == 0) {
                contacts.setId("-11111");
                contacts.state = -1;
                ContactProvider.addContact(this, contacts, true);
            }
            String path = ContactProvider.getFolderPath(this);
            File directory = new File(path);
            // Creates the folder if it is missing, so the first read gives an empty list.
            // listFiles can still return null on an I/O error, which the null check covers.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    recordingList.add(file.getName());
                }
            }
        }
        return recordingList;
    }

    /**
     * Upserts by phone number. isContact returns a contact whose number is non-null when a match
     * exists, and that case updates the row; otherwise the contact is added. If the list holds a
     * number twice, the second occurrence becomes an update.
     */
    private void storeToDatabase(ArrayList<Contacts> contactsArrayList) {
        ContactsDatabase contactsDatabase = new ContactsDatabase(this); // save information from array list to database
        Contacts contacts;
        for (Contacts contact : contactsArrayList) {
            contacts = contactsDatabase.isContact(contact.getNumber());
            if (contacts.getNumber() != null) {
                contactsDatabase.updateContact(contact);
            } else {
                contactsDatabase.addContact(contact);
            }
        }
    }

    private void loadRecorderPathList() {
        // The pager is built before the contact sync starts, so the tabs appear without waiting
        // for the contacts query.
        initViewPager();

        RxJava2.execute(new IOTask() {
            @Override
            public void doInIOThread() {
                // Reassigns the field from the IO task rather than the UI thread.
                phoneContacts = ContactProvider.getContacts(getApplicationContext());//get contact list
                storeToDatabase(phoneContacts);
            }
        });

    }

    private void initViewPager() {
        // Each call creates a new adapter, and showListFile adds the three tab fragments in order.
        adapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        showListFile();
        binding.viewpager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(binding.viewpager);
        // Tabs exist only after setupWithViewPager, which creates one per adapter page.
        // getTabAt(0..2) relies on the three fragments added by showListFile.
        binding.tabs.getTabAt(0).setIcon(getResources().getDrawable(R.drawable.ic_tab_all_call));
        binding.tabs.getTabAt(1).setIcon(getResources().getDrawable(R.drawable.ic_tab_recieved));
        binding.tabs.getTabAt(2).setIcon(getResources().getDrawable(R.drawable.ic_tab_outgoing));
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the index first, because changeColorOfStatusAndActionBar picks the active
                // tab icons from positionTab.
                positionTab = position;
                changeColorOfStatusAndActionBar(positionTab);
                getBaseFragment(positionTab).onRefresh();
            }

        });
        binding.navView.setNavigationItemSelectedListener(this);
        // Applies the palette for the current tab, 0 on a fresh start, since onPageSelected does
        // not fire for the initial page.
        changeColorOfStatusAndActionBar(positionTab);
        binding.viewpager.setVisibility(View.VISIBLE);
        binding.loading.dismissLoading();
    }

    private void showListFile() {
        adapter.addFrag(new MainFragment(), "All");
        adapter.addFrag(new InComeFragment(), "Recieved");
        adapter.addFrag(new OutgoingFragment(), "Outgoing");
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the system screen to activate DeviceReceiver as device admin when it is not already
     * active. Any exception is only printed. It also registers a delete callback that restarts
     * this activity when it is called with true.
     */
    private void initAdmin() {
        try {
            mDPM = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            mAdminName = new ComponentName(this, DeviceReceiver.class);
            if (!mDPM.isAdminActive(mAdminName)) {
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdminName);
                intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                        "Click Activate to activate device admin");
                startActivityForResult(intent, REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The restart finishes this instance and starts a new MainActivity, so the pager and
        // caches are rebuilt from scratch.
        ContactProvider.deletelistener(new ContactProvider.deleterefresh() {
            @Override
            public void deleterefreshList(boolean isTrue) {
                if (isTrue) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    finish();
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Maps a tab index to action-bar, status-bar and tab colours plus a drawer logo. Any index
     * other than 0, 1 or 2 falls back to the Received palette. It only runs on API 21+, where
     * setStatusBarColor exists.
     */
    private void changeColorOfStatusAndActionBar(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBar statusBar;
            switch (position) {
                case 0:
                    statusBar = new StatusBar(R.color.all_colorActionBar, R.color.all_colorStatusBarColor,
                            R.color.all_colorTabs, R.drawable.logo_green);
                    break;
                case 1:
                    statusBar = new StatusBar(R.color.re_colorActionBar, R.color.re_colorStatusBarColor,
                            R.color.re_colorTabs, R.drawable.logo_origin);
                    break;
                case 2:
                    statusBar = new StatusBar(R.color.out_colorActionBar, R.color.out_colorStatusBarColor,
                            R.color.out_colorTabs, R.drawable.logo_print);
                    break;
                default:
                    statusBar = new StatusBar(R.color.re_colorActionBar, R.color.re_colorStatusBarColor,
                            R.color.re_colorTabs, R.drawable.logo_origin);
                    break;
            }
            final Window window = getWindow();
            // setStatusBarColor has no effect unless the window draws the system bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            binding.actionBar.setBackgroundColor(getResources().getColor(statusBar.colorActionBar));
            window.setStatusBarColor(getResources().getColor(statusBar.colorStatusBarColor));
            binding.tabs.setBackgroundColor(getResources().getColor(statusBar.colorTabs));
            binding.tabs.setTabTextColors(getResources().getColor(R.color.color_white), getResources().getColor(R.color.color_tab_text_active));

            // The active icons follow positionTab, not the position argument. The two agree
            // because every caller passes positionTab.
            binding.tabs.getTabAt(0).setIcon(getResources().getDrawable(positionTab == 0 ? R.drawable.ic_tab_all_call_actived : R.drawable.ic_tab_all_call));
            binding.tabs.getTabAt(1).setIcon(getResources().getDrawable(positionTab == 1 ? R.drawable.ic_tab_recieved_actived : R.drawable.ic_tab_recieved));
            binding.tabs.getTabAt(2).setIcon(getResources().getDrawable(positionTab == 2 ? R.drawable.ic_tab_outgoing_actived : R.drawable.ic_tab_outgoing));
            // The drawer header and its logo view are looked up once and then reused on later
            // colour changes.
            if (headNav == null) {
                headNav = (RelativeLayout) binding.navView.getHeaderView(0);
            }
            headNav.findViewById(R.id.headNav).setBackgroundResource(statusBar.colorActionBar);
            if (logoNav == null) {
                logoNav = headNav.findViewById(R.id.ivLogo);
            }
            logoNav.setImageResource(statusBar.logo);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_resourse_file, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Each change of the search text goes to all three tab listeners. The tabs are hidden
        // while the query is non-empty and shown again when it is cleared.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning true marks the submit as handled, so SearchView takes no default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                queryListener.Search_name("" + s);
                queryListener2.Search_name2("" + s);

                try {
                    // The third listener is wrapped because a NullPointerException is expected
                    // when no fragment has registered it yet.
                    queryListener3.Search_name3("" + s);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (!s.isEmpty()) {
                    binding.tabs.setVisibility(View.GONE);
                } else {
                    binding.tabs.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Only Settings is handled here; every item, including Home, is still passed to super.
        if (id == R.id.setting) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it shows the exit confirmation instead of
        // leaving directly.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialogExitApp();
                }
            });
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.nav_setting) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.nav_privacy_policy) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        } else if (id == R.id.nav_fav) {
            Bundle bundle = new Bundle();
            // Passes the recordings list, read from the folder when it is empty or stale.
            bundle.putStringArrayList("RECORDING", getRecordingList(false));
            openActivity(FavouriteActivity.class, bundle);
        } else if (id == R.id.nav_share) {
            ShareUtils.shareSocial(this);
        } else if (id == R.id.nav_rate) {
            ShareUtils.rateApp(this);
        } else if (id == R.id.nav_more_app) {
            ShareUtils.moreApp(this);
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Three separate single-method interfaces, one per tab, each stored in its own field and
     * called from onQueryTextChange.
     */
    public interface querySearch {
        void Search_name(String newText);
    }

    public void setQueryListener(querySearch queryListener) {
        this.queryListener = queryListener;
    }

    public interface querySearch2 {
        void Search_name2(String newText);
    }

    public void setQueryListener2(querySearch2 queryListener2) {
        this.queryListener2 = queryListener2;
    }

    public interface querySearch3 {
        void Search_name3(String newText);
    }

    public void setQueryListener3(querySearch3 queryListener3) {
        this.queryListener3 = queryListener3;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is limited to the started state. Because the subscriber is sticky, the last
        // DeleteRecorder posted while the activity was stopped is still delivered on the next
        // register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeleteRecorder(final DeleteRecorder deleteRecorder) {
        // Only events whose keyClass names this class clear the cache. The next favourites open
        // then rescans the folder.
        if (deleteRecorder != null && deleteRecorder.keyClass.equals(MainActivity.class.getName())) {
            recordingList.clear();
        }
    }


    private void showDialogExitApp() {
        // Dismisses any earlier dialog first, so repeated back presses do not stack exit dialogs.
        dismissDialogApp();
        exitAppDialogFragment = new ExitAppDialogFragment();
        exitAppDialogFragment.setOnExitDialogListener(new ExitAppDialogFragment.OnExitDialogListener() {
            @Override
            public void onExitApp() {
                finish();
            }
        });
        // The listener set above finishes the activity when the user confirms exit.
        exitAppDialogFragment.show(getSupportFragmentManager(), "");
    }

    private void dismissDialogApp() {
        if (exitAppDialogFragment != null) exitAppDialogFragment.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Releases the ads singleton before the activity is torn down.
        AdsUtils.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // Layout resource that backs ActivityMainBinding.
        return R.layout.activity_main;
    }
}
