/*
 * Runs the app under Robolectric against a BackendServer on a loopback port chosen per test. The
 * tests check that the ad configuration is fetched and cached in SPUtils, and that a start with
 * the server unreachable falls back to that cache. They also check that a new push token is posted
 * once and stored only after a successful post, and that a received push message shows a
 * notification. TestApp.baseUrl is static state, and tests switch it to an unreachable port
 * midway.
 */
package com.calmeren.call.recorder.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calmeren.call.recorder.Host;
import com.calmeren.call.recorder.R;
import com.calmeren.call.recorder.ads.AdsUtils;
import com.calmeren.call.recorder.api.response.AdsResponse;
import com.calmeren.call.recorder.base.AppRecorder;
import com.calmeren.call.recorder.firebase.MessagingService;
import com.calmeren.call.recorder.ui.main.ExitAppDialogFragment;
import com.calmeren.call.recorder.ui.main.MainActivity;
import com.calmeren.call.recorder.utils.SPUtils;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import backend.BackendServer;

/**
 * The app against the stand-in backend of stubs/backend, started on a free loopback port. The app
 * reads the backend's address from its api_base_url resource; TestApp answers that resource with
 * the test backend's address (or a closed port for a backend that is down).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTest.TestApp.class)
public class BackendTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; getPort then gives the port actually bound.
        backend = new BackendServer(0, Paths.get(BackendServer.DEFAULT_CONFIG));
        backend.start();
        // Set before any activity or service is built, since the app reads its backend address
        // through TestApp's resources.
        TestApp.baseUrl = url(backend.getPort());
        Host.grantPermissions();
    }

    @After
    public void tearDown() {
        // Undoes the io scheduler handler that one test installs, so later tests use the real
        // schedulers.
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void startFetchesAndCachesConfigAndUsesCacheWhenBackendDown() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The configuration counts as cached once SPUtils holds an AdsResponse under its class
        // name; until polls for it because the request finishes off the test thread.
        until(() -> SPUtils.get(Host.app(), AdsResponse.class.getName(), AdsResponse.class) != null);
        AdsResponse cached = SPUtils.get(Host.app(), AdsResponse.class.getName(), AdsResponse.class);
        assertEquals(Integer.valueOf(1), cached.config.closeAppShowPopup);
        assertEquals("admob", cached.ads.get(0).type);

        // closeAppShowPopup is 1 and no ad has loaded: the exit dialog hides the ad card.
        controller.get().onBackPressed();
        Host.settle();
        ExitAppDialogFragment dialog = exitDialog(controller.get());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.cardAds).getVisibility());
        controller.pause().stop().destroy();

        // From here the app's requests go to a port with no listener, so they fail.
        TestApp.baseUrl = url(closedPort());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The failed call falls back to the cached configuration.
        until(() -> "admob".equals(AdsUtils.getInstance().getTypeAds(0)));
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void newTokenIsPostedOnceAndStoredOnlyWhenPosted() throws Exception {
        // Requests run on the main looper, so each idle() ends with the call answered.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // setupService creates the service the way the system would; onNewToken is then called
        // directly.
        MessagingService service = Robolectric.setupService(MessagingService.class);
        service.onNewToken("token-a");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("token-a"), backend.getTokens());
        // KEY_TOKEN holds exactly this value after the first successful post.
        assertEquals("token-a12", SPUtils.getString(Host.app(), "KEY_TOKEN"));

        // The same token sent again must not reach the backend a second time.
        service.onNewToken("token-a");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backend.getTokens().size());

        // With the backend unreachable the post fails, so token-b is not stored and the earlier
        // value stays.
        TestApp.baseUrl = url(closedPort());
        service.onNewToken("token-b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token-a12", SPUtils.getString(Host.app(), "KEY_TOKEN"));
    }

    @Test
    public void pushMessageShowsNotification() {
        Bundle extras = new Bundle();
        extras.putString("push_id", "7");
        extras.putString("title", "Backup done");
        extras.putString("message", "3 recordings saved");
        // The message carries only the data keys push_id, title and message; it is built from a
        // Bundle and handed straight to onMessageReceived.
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(extras));

        NotificationManager manager = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected, with its title and text taken from the message's
        // title and message keys.
        assertEquals(1, shown.size());
        assertEquals("Backup done", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("3 recordings saved", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, 20 ms apart (about 10 seconds), idling the main looper each time
        // so posted results get delivered. The final assertTrue fails the test if the condition
        // never held, and settle then lets follow-up work finish.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
        Host.settle();
    }

    private static ExitAppDialogFragment exitDialog(MainActivity activity) {
        // Finds the dialog among the activity's support fragments; the back press must already
        // have added it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExitAppDialogFragment) {
                return (ExitAppDialogFragment) fragment;
            }
        }
        throw new AssertionError("no exit dialog");
    }

    private static String url(int port) {
        // Uses the numeric loopback address, so no host name has to be resolved; the trailing
        // slash ends the base URL.
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/";
    }

    private static int closedPort() throws Exception {
        // Binds a free loopback port and closes the socket on return, leaving a port with no
        // listener unless something else takes it meanwhile.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /**
     * The app whose api_base_url resource reads baseUrl.
     */
    public static class TestApp extends AppRecorder {
        /**
         * Static so tests can switch the address between starts; it is read on every getString
         * call, so a change takes effect without building new Resources.
         */
        static String baseUrl;
        /**
         * Built once and kept, so every getResources call returns the same wrapper.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources base = super.getResources();
                // Wraps the real assets, display metrics and configuration; only getString(int) is
                // overridden, so every other resource reads as before.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.api_base_url ? baseUrl : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }
}
