/*
 * Base for Robolectric tests that run the app against a local ApiServer. The server starts once
 * per test class, and its URL goes into the property that Repository reads. Before each test, a
 * Play services package is installed, null is published for minimumAppVersionAndroid, and stored
 * Menu and Sections rows are deleted. Helpers start the launcher or the main screen, select tabs,
 * follow started activities and drain the main looper until network answers arrive.
 */
package cz.galrirex.denik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import cz.galrirex.denik.io.model.Menu;
import cz.galrirex.denik.io.model.Sections;
import cz.galrirex.denik.io.net.Repository;
import cz.galrirex.denik.ui.main.MainActivity;
import cz.galrirex.denik.ui.main.MainActivity_;

import io.realm.Realm;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/**
 * Runs the app in Robolectric against the API server stand-in, with Play services installed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static ApiServer server;

    protected final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
        // Must be set before any Repository is created, because createRepository reads the
        // property only when called.
        System.setProperty(Repository.BASE_URL_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void resetDevice() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(playServices);
        // Publishing null means no minimum version published by an earlier test carries over.
        FirebaseRemoteConfig.publish("minimumAppVersionAndroid", null);
        Realm realm = Realm.getDefaultInstance();
        // Realm accepts deletions only inside a write transaction. Clearing Menu and Sections
        // makes each test start without stored data.
        realm.beginTransaction();
        realm.delete(Menu.class);
        realm.delete(Sections.class);
        realm.commitTransaction();
    }

    /** The activity that the manifest marks as launcher, not yet created. */
    protected ActivityController<Activity> launcher() throws ClassNotFoundException {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is resolved by name from the launch intent, so the test starts
        // whichever activity the manifest names.
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent);
    }

    protected ActivityController<Activity> startLauncher() throws ClassNotFoundException {
        // setup drives the activity through create, start, post-create, resume and visible.
        return launcher().setup();
    }

    protected MainActivity startMain() {
        // The intent comes from MainActivity_, so the subclass that binds views and runs init is
        // the one created. idle then runs the work that startup posted.
        MainActivity main = Robolectric.buildActivity(MainActivity_.class, MainActivity_.intent(context).get()).setup().get();
        idle();
        return main;
    }

    protected static void selectTab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        idle();
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or when a different class was started.
        assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup();
    }

    protected static void idle() {
        // Runs every task queued on the paused main looper, including callbacks posted by network
        // answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as network answers arrive. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows 10 seconds. Each round drains the looper and then sleeps 20 ms, so the check runs
        // about 500 times before timing out.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(20);
        }
    }
}
