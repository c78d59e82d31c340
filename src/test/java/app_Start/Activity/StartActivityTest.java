/*
 * Robolectric tests of the start screen, launched as the system launcher would. The online case
 * serves a fixture from a local AppsServer on a free port and waits for the fetch to land. The
 * offline case clears the active network and relies on JSON stored beforehand in the "Apps"
 * preferences. Other cases cover the photo pick, album, rate and back flows, the last one also
 * driving the exit screen.
 */
package app_Start.Activity;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import app_Start.Utility.AppConfig;
import appsserver.AppsServer;

import com.melvevia.manza.alphabetphotoframe.Acitivity.FrameSelectionActivity;
import com.melvevia.manza.alphabetphotoframe.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Fixture with three apps, one named "Birthday Frames" whose link the exit test expects at
     * position 1. The path is relative to the working directory.
     */
    private static final File APPS = new File("stubs/apps.json");
    private HttpServer server;

    @After
    public void stopServer() {
        // Only the online test starts a server; stopping it frees the port, and 0 means no grace
        // delay.
        if (server != null) server.stop(0);
    }

    /** Starts the app as Android's launcher does: the package's launch intent. */
    static StartActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melvevia.manza.alphabetphotoframe");
        // Fails early if the package's launch activity is not StartActivity.
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen is ready for clicks.
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    static void storeApps() throws Exception {
        // commit() writes synchronously, so the JSON is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Apps", MODE_PRIVATE).edit()
                .putString(AppConfig.appsPrefKey, new String(Files.readAllBytes(APPS.toPath()))).commit();
    }

    @Test
    public void onlineStartFetchesStoresAndShowsTheApps() throws Exception {
        // Port 0 lets the system choose a free port; the URL is then built from the port actually
        // bound.
        server = AppsServer.start(0, APPS);
        // appsUrl is static, so it must be set before launch for the fetch to use it.
        AppConfig.appsUrl = "http://localhost:" + server.getAddress().getPort() + AppsServer.PATH;
        StartActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Polls up to 200 times with 25 ms sleeps, about 5 s. Each round runs queued main-thread
        // work so the response can reach the list.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        SharedPreferences prefs = activity.getSharedPreferences("Apps", MODE_PRIVATE);
        assertTrue(prefs.getString(AppConfig.appsPrefKey, "").contains("Birthday Frames"));
        // After start, the container must hold exactly one native ad view.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.native_ad_container)).getChildCount());
        // Launch must also request a permission with request code 123.
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void offlineStartShowsTheStoredApps() throws Exception {
        storeApps();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, AppConfig.isOnline returns false; the three expected items are
        // the ones storeApps wrote.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RecyclerView list = launch().findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void pickedPhotoOpensFrameSelectionAndCancelDoesNothing() {
        StartActivity activity = launch();
        activity.findViewById(R.id.start).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The pick goes through a chooser whose EXTRA_INTENT carries the actual ACTION_PICK for
        // images. Request code 3 ties the result back to it.
        assertEquals(3, pick.requestCode);
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, inner.getAction());
        assertEquals("image/*", inner.getType());
        // Cleared so the following checks see only activities started by the results.
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(FrameSelectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The picked URI is left in the static AppConfig field for the next screens.
        assertEquals(photo, AppConfig.selectedImageUri);
    }

    @Test
    public void albumButtonOpensTheAlbumAfterTheInterstitial() {
        StartActivity activity = launch();
        activity.findViewById(R.id.creation).performClick();
        // In this environment the album is the very next activity started after the click.
        assertEquals(AlbumActivty.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStorePage() {
        StartActivity activity = launch();
        activity.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Robolectric records the intent without resolving it, so the market form is what appears
        // and the browser fallback does not run.
        assertEquals("market://details?id=com.melvevia.manza.alphabetphotoframe", store.getDataString());
    }

    @Test
    public void backOpensTheExitScreenWithTheStoredApps() throws Exception {
        storeApps();
        StartActivity start = launch();
        start.onBackPressed();
        // Back starts the exit screen.
        assertEquals(ExitActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // Robolectric does not launch recorded intents, so the exit screen is built here; it reads
        // the same stored apps.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        RecyclerView grid = exit.findViewById(R.id.exit_recyclerView);
        // Three columns holding the fixture's three apps.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        // Idling runs the pending layout so the view holders exist.
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 is the fixture's "Birthday Frames" entry, and its tap opens that entry's
        // link.
        assertEquals("https://example.com/apps/birthday-frames",
                shadowOf(exit).getNextStartedActivity().getDataString());

        exit.findViewById(R.id.cancel).performClick();
        assertTrue(exit.isFinishing());
    }
}
