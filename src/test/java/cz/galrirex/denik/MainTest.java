/*
 * Tests MainActivity's web pages, the header buttons and the journal switch. Robolectric loads no
 * real pages, so the tests drive each page's WebViewClient by hand: onPageFinished ends a load,
 * shouldOverrideUrlLoading stands for a tapped link and onReceivedError for a failed load. The
 * helpers select a journal before starting, fetch the fragment of a pager position to reach its
 * web view, and build a two-entry history so that going back has somewhere to go.
 */
package cz.galrirex.denik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.onesignal.OneSignal;

import cz.galrirex.denik.common.Constants;
import cz.galrirex.denik.interfaces.AppPrefs_;
import cz.galrirex.denik.io.net.Repository;
import cz.galrirex.denik.ui.main.MainActivity;
import cz.galrirex.denik.ui.main.MainActivity_;
import cz.galrirex.denik.ui.main.toolbar.WebViewFragment;
import cz.galrirex.denik.ui.main.toolbar.next.NextFragment;
import cz.galrirex.denik.ui.main.toolbar.sections.SectionsAdapter;
import cz.galrirex.denik.ui.region.ExpandActivity_;
import cz.galrirex.denik.ui.views.DenikWebView;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainTest extends AppTestCase {

    /**
     * The root of journal 2's site, which most tests select. Page URLs are built on it.
     */
    private static final String PLZEN = "https://www.plzen.news.example";

    private final AppPrefs_ prefs = new AppPrefs_(context);

    @Test
    public void homeAndNewsShowTheJournalInTheFontSize() throws Exception {
        // A font size of 125 must reach the page as setFontSize(1.25), that is, the percentage
        // divided by 100.
        prefs.fontSize().put(125);
        MainActivity main = startMain(2);

        assertEquals(PLZEN, shadowOf(page(main, 0)).getLastLoadedUrl());
        // Pager page 0 loads the journal root and page 2 loads its /aktualne/ section.
        assertEquals(PLZEN + "/aktualne/", shadowOf(page(main, 2)).getLastLoadedUrl());
        // The font script is checked only after the load is finished.
        finishLoading(page(main, 0));
        assertTrue(shadowOf(page(main, 0)).getLastEvaluatedJavascript().contains("setFontSize(1.25)"));

        // A link marked for the browser opens there only; the page stays.
        String browserLink = PLZEN + "/predplatne?target=_browser";
        // Returning true means the web view does not load the link itself. The link goes out in an
        // intent, and the current URL stays the root.
        assertTrue(shadowOf(page(main, 0)).getWebViewClient().shouldOverrideUrlLoading(page(main, 0), browserLink));
        assertEquals(browserLink, shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(PLZEN, page(main, 0).getCurrentUrl());
    }

    @Test
    public void backWalksWebHistoryThenTheBackStack() throws Exception {
        MainActivity main = startMain(2);
        DenikWebView home = page(main, 0);
        finishLoading(home);
        openLink(home, PLZEN + "/clanek-1");
        // With history behind the article, the back button shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.back).getVisibility());

        main.findViewById(R.id.back).performClick();
        // The button goes back in the web view once, and the current URL returns to the root.
        assertEquals(1, shadowOf(home).getGoBackInvocations());
        assertEquals(PLZEN, home.getCurrentUrl());

        openLink(home, PLZEN + "/clanek-2");
        // A swipe from the left edge goes back as well, so the count reaches 2.
        swipeFromEdge(home);
        assertEquals(2, shadowOf(home).getGoBackInvocations());

        selectTab(main, 3);
        main.findViewById(R.id.search).performClick();
        idle();
        Fragment search = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(PLZEN + "/hledani/", ((WebViewFragment) search).getWebViewUrl());
        // With the search fragment open, back pops that fragment and NextFragment returns to the
        // container.
        main.onBackPressed();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof NextFragment);
    }

    @Test
    public void shareSendsTheUrlOfAnArticle() throws Exception {
        MainActivity main = startMain(2);
        DenikWebView home = page(main, 0);
        openLink(home, PLZEN + "/clanek-1");
        // Answers the page-type script. "clanek" makes the share button visible.
        shadowOf(home).getLastEvaluatedJavascriptCallback().onReceiveValue("[{\"template\":\"clanek\"}]");
        assertEquals(View.VISIBLE, main.findViewById(R.id.share).getVisibility());

        main.findViewById(R.id.share).performClick();
        // The started activity is a chooser that carries the actual send intent in EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Constants.TEXT_PLAIN, send.getType());
        assertEquals(PLZEN + "/clanek-1", send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(home).getLastEvaluatedJavascriptCallback().onReceiveValue("[{\"template\":\"rubrika\"}]");
        // Any other template, such as "rubrika", hides the share button again.
        assertEquals(View.GONE, main.findViewById(R.id.share).getVisibility());
    }

    @Test
    public void offlinePageIsLeftAfterRetry() throws Exception {
        MainActivity main = startMain(2);
        DenikWebView home = page(main, 0);
        // No active network, together with a host-lookup error, makes the finished load switch the
        // pager to page 4.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(home).getWebViewClient().onReceivedError(home, WebViewClient.ERROR_HOST_LOOKUP, "offline", PLZEN);
        finishLoading(home);
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(4, pager.getCurrentItem());

        ((Fragment) pager.getAdapter().instantiateItem(pager, 4)).getView().findViewById(R.id.retry).performClick();
        // Retry reloads the journal root. Once that load finishes without error, the pager goes
        // back to page 0.
        assertEquals(PLZEN, shadowOf(home).getLastLoadedUrl());
        finishLoading(home);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void changedJournalReloadsTheTabs() throws Exception {
        // Sections must be stored for the sections tab to be rebuilt for the new journal.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insert(Repository.createRepository().getSectionsCall().execute().body());
        realm.commitTransaction();
        MainActivity main = startMain(2);
        main.findViewById(R.id.region).performClick();
        Intent expand = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpandActivity_.class.getName(), expand.getComponent().getClassName());

        prefs.selectedId().put(4);
        // Even RESULT_CANCELED reloads the tabs, because the new journal is read from the
        // preferences, where it is now 4.
        shadowOf(main).receiveResult(expand, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("https://www.budejovice.news.example", shadowOf(page(main, 0)).getLastLoadedUrl());
        assertEquals("https://www.budejovice.news.example/aktualne/", shadowOf(page(main, 2)).getLastLoadedUrl());
        ExpandableListView sections = main.findViewById(R.id.listview);
        assertEquals("Zprávy z Budějovic", ((SectionsAdapter.InnerLink) sections.getExpandableListAdapter().getGroup(0)).getTitle());

        // DENIK_CZ_RESULT selects id 1 and loads the national site on page 0.
        shadowOf(main).receiveResult(expand, MainActivity.DENIK_CZ_RESULT, null);
        idle();
        assertEquals(1, (int) prefs.selectedId().get());
        assertEquals("https://www.news.example", shadowOf(page(main, 0)).getLastLoadedUrl());
    }

    @Test
    public void openedNotificationShowsItsPageThenBackGoesHome() throws Exception {
        MainActivity main = openNotification(PLZEN + "/clanek-9");
        DenikWebView home = page(main, 0);
        assertEquals(PLZEN + "/clanek-9", shadowOf(home).getLastLoadedUrl());
        // A page opened from a notification shows the back button even with no history.
        assertEquals(View.VISIBLE, main.findViewById(R.id.back).getVisibility());

        main.onBackPressed();
        // Back leaves the notification page for the journal root and clears the notification flag.
        assertEquals(PLZEN, shadowOf(home).getLastLoadedUrl());
        assertFalse(main.wasNotification);
    }

    @Test
    public void backFromANotificationGoesToTheJournalChosenMeanwhile() throws Exception {
        MainActivity main = openNotification(PLZEN + "/clanek-9");
        main.findViewById(R.id.region).performClick();
        prefs.selectedId().put(4);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();

        main.onBackPressed();
        // Back goes to the root of the journal chosen while the notification page was open, not
        // journal 2.
        assertEquals("https://www.budejovice.news.example", shadowOf(page(main, 0)).getLastLoadedUrl());
    }

    /**
     * Opening the notification starts an activity on the application. Its intent is then used to
     * build MainActivity, so the activity sees the same extras the app put there.
     */
    private MainActivity openNotification(String url) {
        prefs.selectedId().put(2);
        OneSignal.openNotification(url);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
        idle();
        return main;
    }

    private MainActivity startMain(int selectedId) {
        prefs.selectedId().put(selectedId);
        return startMain();
    }

    /**
     * The adapter returns the fragment already made for that position, so this reaches the live
     * web view rather than a new one.
     */
    private static DenikWebView page(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return page.getView().findViewById(R.id.webView);
    }


    private static void finishLoading(DenikWebView webView) {
        // Reports the current URL as loaded, then idles so anything the client posts has run.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getCurrentUrl());
        idle();
    }

    // A tapped link inside the journal's site
    private static void openLink(DenikWebView webView, String url) {
        // Both the current page and the link are pushed, so the shadow history has one entry to go
        // back to. The assertion requires the client to handle the link itself.
        shadowOf(webView).pushEntryToHistory(webView.getCurrentUrl());
        shadowOf(webView).pushEntryToHistory(url);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        finishLoading(webView);
    }

    /**
     * A touch down 5 px from the left edge and an up at 400 px, 100 ms later on the same row, make
     * a horizontal swipe of 395 px.
     */
    private static void swipeFromEdge(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 400, 100, 0));
    }
}
