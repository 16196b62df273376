/*
 * Tests what the splash does on start: the sync and onboarding on a first start, surviving API
 * errors, skipping sections on a later start, the update screen, the blocking dialog without Play
 * services and the offer of a journal found by location. Each test waits until the splash has
 * started its next activity, then checks where it went and what reached Realm. offerJournalNear
 * feeds a location fix before the splash starts and keeps the splash in lastSplash, so the test
 * can follow it after answering the dialog.
 */
package cz.galrirex.denik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;

import cz.galrirex.denik.interfaces.AppPrefs_;
import cz.galrirex.denik.io.model.Menu;
import cz.galrirex.denik.io.model.Sections;
import cz.galrirex.denik.io.net.Repository;
import cz.galrirex.denik.ui.main.MainActivity_;
import cz.galrirex.denik.ui.notification.ChooseRegionActivity_;
import cz.galrirex.denik.ui.onboarding.FirstStartActivity_;
import cz.galrirex.denik.ui.splashscreen.UpdateActivity;

import io.realm.Realm;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestCase {

    private final AppPrefs_ prefs = new AppPrefs_(context);

    @Test
    public void firstStartStoresMenuAndSectionsThenOpensOnboarding() throws Exception {
        Activity splash = startLauncher().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Activity firstStart = follow(splash, FirstStartActivity_.class).get();
        firstStart.findViewById(R.id.start).performClick();
        follow(firstStart, ChooseRegionActivity_.class);
        Realm realm = Realm.getDefaultInstance();
        // The first start stores the menu with 4 entries and the sections with 3.
        assertEquals(4, realm.where(Menu.class).findAll().get(0).getMenu().size());
        assertEquals(3, realm.where(Sections.class).findAll().get(0).getSections().size());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void apiErrorsStillLeaveTheSplashScreen() throws Exception {
        // The base URL is a system property shared by all tests, so it is restored in finally.
        String api = System.getProperty(Repository.BASE_URL_PROPERTY);
        // Answers the menu and nothing else: the sections request gets 404.
        HttpServer menuOnly = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        menuOnly.createContext("/menu", exchange -> {
            // Read relative to the working directory, from the same menu file the other tests use.
            byte[] menu = Files.readAllBytes(Paths.get("stubs", "server", "menu.json"));
            exchange.sendResponseHeaders(200, menu.length);
            exchange.getResponseBody().write(menu);
            exchange.close();
        });
        menuOnly.start();
        try {
            // Two failing setups: a path that answers nothing, and a server that answers only the
            // menu. Each must still reach onboarding.
            for (String url : new String[] {api + "missing/", "http://127.0.0.1:" + menuOnly.getAddress().getPort() + "/"}) {
                System.setProperty(Repository.BASE_URL_PROPERTY, url);
                Activity splash = startLauncher().get();
                waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
                follow(splash, FirstStartActivity_.class);
            }
        } finally {
            System.setProperty(Repository.BASE_URL_PROPERTY, api);
            menuOnly.stop(0);
        }
        // The second server's menu was stored even though the sections request failed.
        assertEquals(4, Realm.getDefaultInstance().where(Menu.class).findAll().get(0).getMenu().size());
    }

    @Test
    public void laterStartWithUnchangedMenuSkipsSectionsAndOpensMain() throws Exception {
        // A later start whose menu is already stored, so the fetched menu matches what Realm
        // holds.
        prefs.alreadyStarted().put(true);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insert(Repository.createRepository().getMenuCall().execute().body());
        realm.commitTransaction();

        Activity splash = startLauncher().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        follow(splash, MainActivity_.class);
        // No sections were fetched or stored.
        assertTrue(realm.where(Sections.class).findAll().isEmpty());
    }

    @Test
    public void tooOldVersionOpensUpdateScreen() throws Exception {
        // Raises the remote minimum version. The splash then opens the update screen and stores no
        // menu.
        FirebaseRemoteConfig.publish("minimumAppVersionAndroid", "2");
        Activity splash = startLauncher().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        follow(splash, UpdateActivity.class);
        assertTrue(Realm.getDefaultInstance().where(Menu.class).findAll().isEmpty());
    }

    @Test
    public void missingPlayServicesShowsBlockingDialog() throws Exception {
        // Without the package, GoogleApiAvailability reports SERVICE_MISSING.
        shadowOf(context.getPackageManager()).deletePackage(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE);
        Activity splash = startLauncher().get();
        // No activity starts here, so there is nothing to wait on. The test sleeps, then idles so
        // background work and posted work have run.
        Thread.sleep(300);
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, and no next activity or menu data exists.
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(Realm.getDefaultInstance().where(Menu.class).findAll().isEmpty());
    }

    @Test
    public void newJournalNearbyIsOfferedAndShowStoresIt() throws Exception {
        AlertDialog dialog = offerJournalNear(49.41, 14.66);
        assertEquals("Nacházíte se v Táboře?", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting the offer stores journal 5 as both the selected and the last detected journal,
        // and the splash then opens the main screen.
        assertEquals(5, (int) prefs.selectedId().get());
        assertEquals(5, (int) prefs.lastDetectedId().get());
        follow(lastSplash, MainActivity_.class);
    }

    @Test
    public void notNowKeepsTheSelectedJournal() throws Exception {
        AlertDialog dialog = offerJournalNear(50.77, 15.05);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // Declining keeps journal 2 selected but still records 6 as the last detected journal.
        assertEquals(2, (int) prefs.selectedId().get());
        assertEquals(6, (int) prefs.lastDetectedId().get());
        follow(lastSplash, MainActivity_.class);
    }

    /**
     * Set by offerJournalNear so the calling test can follow the splash after the dialog is
     * answered.
     */
    private Activity lastSplash;

    private AlertDialog offerJournalNear(double latitude, double longitude) throws Exception {
        // A single edit marks a later start with journal 2 selected.
        prefs.edit().alreadyStarted().put(true).selectedId().put(2).apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only create() runs here, so the location can be simulated before the splash starts.
        ActivityController<Activity> controller = launcher().create();
        lastSplash = controller.get();
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix arrives before the sync's answers, which come only after a further request.
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(location);
        controller.start().resume().visible();
        // The offer appears as a dialog, so the test waits until the latest dialog is an
        // AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
