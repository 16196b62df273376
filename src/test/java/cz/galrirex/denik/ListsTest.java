/*
 * UI tests for the app's lists: the sections tab, the entries of tab 3, settings, choosing
 * journals for notifications and choosing the journal in ExpandActivity_. Before each test, the
 * menu and sections are fetched through the repository and written to Realm, and journal 2 is
 * selected, so every activity starts from stored data. The RecyclerView helpers measure and lay
 * out the list at a fixed size, so view holders exist for the rows the tests click or inspect.
 */
package cz.galrirex.denik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.onesignal.OneSignal;

import cz.galrirex.denik.interfaces.AppPrefs_;
import cz.galrirex.denik.io.net.Repository;
import cz.galrirex.denik.ui.main.MainActivity;
import cz.galrirex.denik.ui.main.MainActivity_;
import cz.galrirex.denik.ui.main.toolbar.WebViewFragment;
import cz.galrirex.denik.ui.main.toolbar.next.NextFragment;
import cz.galrirex.denik.ui.main.toolbar.next.SettingsFragment;
import cz.galrirex.denik.ui.notification.ChooseRegionActivity_;
import cz.galrirex.denik.ui.region.ExpandActivity_;
import cz.galrirex.denik.ui.region.RegionAdapter;
import cz.galrirex.denik.utils.CustomTypefaceSpan;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ListsTest extends AppTestCase {

    /**
     * Built on the shared test context. Tests write preferences before an activity starts and read
     * them afterwards to see what the UI stored.
     */
    private final AppPrefs_ prefs = new AppPrefs_(context);

    @Before
    public void storeMenuAndSections() throws Exception {
        // Both calls run synchronously and are inserted in one transaction, so the data is in the
        // database before any activity is built.
        Repository repository = Repository.createRepository();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insert(repository.getMenuCall().execute().body());
        realm.insert(repository.getSectionsCall().execute().body());
        realm.commitTransaction();
        // Journal 2 is the selected journal unless a test overrides it.
        prefs.selectedId().put(2);
    }

    @Test
    public void sectionsTabListsTheJournalsSectionsAndOpensARow() {
        MainActivity main = startMainOnTab(1);
        ExpandableListView list = main.findViewById(R.id.listview);
        // The stored sections give two groups, and the first group has three children.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));

        // Built straight from the adapter with no view to reuse, so the row does not depend on
        // what the list currently shows.
        View third = list.getExpandableListAdapter().getChildView(0, 1, false, null, list);
        TextView name = third.findViewById(R.id.item_name);
        assertEquals("Uzavírky", name.getText().toString());
        int secondMargin = ((RelativeLayout.LayoutParams) list.getExpandableListAdapter().getChildView(0, 0, false, null, list)
                .findViewById(R.id.item_name).getLayoutParams()).leftMargin;
        // Nesting shows as indentation: the child at index 1 must sit further right than the child
        // at index 0.
        assertTrue(((RelativeLayout.LayoutParams) name.getLayoutParams()).leftMargin > secondMargin);

        third.performClick();
        // Lets the fragment transaction started by the click run before the container is read.
        idle();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.frame_container_sections);
        assertEquals("https://www.plzen.news.example/zpravy/doprava/uzavirky/", ((WebViewFragment) page).getWebViewUrl());
    }

    @Test
    public void moreTabOpensItsEntriesAndTheAndroidMenuItems() {
        MainActivity main = startMainOnTab(3);
        LinearLayout root = main.findViewById(R.id.root);
        // Seven children are expected. Index 6 is the last one, the archive entry.
        assertEquals(4 + 3, root.getChildCount());
        assertEquals("Archiv vydání", ((TextView) root.getChildAt(6)).getText().toString());

        root.getChildAt(6).performClick();
        idle();
        assertEquals("https://www.news.example/archiv/", shownWebUrl(main));
        // Pops the web page so the next entry is clicked from the list again.
        main.onBackPressed();
        idle();
        main.findViewById(R.id.contact).performClick();
        idle();
        assertEquals("https://www.publisher.example/kontakty", shownWebUrl(main));
        main.onBackPressed();
        idle();
        main.findViewById(R.id.privacy_policy).performClick();
        // The privacy policy leaves the app through an ACTION_VIEW intent instead of opening a
        // fragment.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.settings).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof SettingsFragment);
        // Reselecting tab 3 while settings are shown puts NextFragment back in the container.
        selectTab(main, 3);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof NextFragment);
    }

    @Test
    public void settingsStoreFontSizeAndNotificationsAndListTheJournals() {
        // Journals 2 and 5 are chosen. The label lists their names in that order.
        prefs.selectedJournalIds().put("[2,5]");
        MainActivity main = startMainOnTab(3);
        main.findViewById(R.id.settings).performClick();
        idle();

        assertEquals("Upozornění povolena pro: Plzeňské listy, Táborské listy",
                ((TextView) main.findViewById(R.id.selectedJournalsTv)).getText().toString());
        ((SeekBar) main.findViewById(R.id.seekbar)).setProgress(0);
        // Seek bar position 0 stores font size 75 and switches the example text to the small-font
        // label.
        assertEquals(75, (int) prefs.fontSize().get());
        assertEquals("Malé písmo", ((TextView) main.findViewById(R.id.fontExample)).getText().toString());

        Switch notification = main.findViewById(R.id.denik_notification);
        // The first click sets the preference to 1 and the tag serverID_1 to "1". The second click
        // below removes the tag again.
        notification.performClick();
        assertEquals(1, (int) prefs.isChecked().get());
        assertEquals("1", OneSignal.getTags().get("serverID_1"));
        notification.performClick();
        assertFalse(OneSignal.getTags().containsKey("serverID_1"));

        main.findViewById(R.id.settings_notification_layout).performClick();
        // Tapping the notification row opens the journal chooser.
        assertEquals(ChooseRegionActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenNotificationJournalsAreTaggedAndStored() throws Exception {
        // Journal 3 is already chosen, so the new choice must be appended after it.
        prefs.selectedJournalIds().put("[3]");
        Activity choose = Robolectric.buildActivity(ChooseRegionActivity_.class, ChooseRegionActivity_.intent(context).get()).setup().get();
        RecyclerView recycler = choose.findViewById(R.id.recycler);
        ((EditText) choose.findViewById(R.id.search_view)).setText("plzen");
        // Filtering is not synchronous, so the test waits until exactly one row remains.
        waitFor(() -> recycler.getAdapter().getItemCount() == 1);

        // Clicking the region row expands it, so row 1 becomes its journal with a switch.
        clickRow(recycler, 0);
        ((Switch) row(recycler, 1).findViewById(R.id.journalSwitch)).performClick();
        assertEquals("1", OneSignal.getTags().get("serverID_2"));
        choose.findViewById(R.id.done).performClick();

        // Journal 2 is added after the existing 3, giving "[3,2]". The done button also marks the
        // app as started.
        assertEquals("[3,2]", prefs.selectedJournalIds().get());
        assertTrue(prefs.alreadyStarted().get());
        assertEquals(MainActivity_.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void journalChoiceStoresTheTappedJournalOrReturnsTheNationalRow() {
        Activity expand = Robolectric.buildActivity(ExpandActivity_.class, ExpandActivity_.intent(context).get()).setup().get();
        RecyclerView recycler = expand.findViewById(R.id.recycler);
        // Expands the region at row 1, so rows 2 and 3 are its journals.
        clickRow(recycler, 1);
        for (int position = 2; position <= 3; position++) {
            Spanned name = (Spanned) ((TextView) row(recycler, position).findViewById(R.id.denik_name)).getText();
            CustomTypefaceSpan bold = name.getSpans(0, name.length(), CustomTypefaceSpan.class)[0];
            // The bold span starts right after the last space, so only the last word of each
            // journal name is bold.
            assertEquals(name.toString().lastIndexOf(' ') + 1, name.getSpanStart(bold));
        }
        clickRow(recycler, 3);
        // Tapping a journal row stores its id and closes the screen.
        assertEquals(3, (int) prefs.selectedId().get());
        assertTrue(expand.isFinishing());

        expand = Robolectric.buildActivity(ExpandActivity_.class, ExpandActivity_.intent(context).get()).setup().get();
        clickRow(expand.findViewById(R.id.recycler), 0);
        // Row 0 stores nothing. It returns DENIK_CZ_RESULT for the caller to handle.
        assertEquals(MainActivity.DENIK_CZ_RESULT, shadowOf(expand).getResultCode());
        assertTrue(expand.isFinishing());

        // The national row's holder, scrolled away and rebound to a region, expands that region.
        expand = Robolectric.buildActivity(ExpandActivity_.class, ExpandActivity_.intent(context).get()).setup().get();
        recycler = expand.findViewById(R.id.recycler);
        // Read while the list is laid out at full height, before it is shrunk to one row.
        int rowHeight = row(recycler, 0).getHeight();
        RecyclerView.ViewHolder header = recycler.findViewHolderForAdapterPosition(0);
        // With no view cache, a holder that scrolls off goes straight to the recycled pool, so it
        // can be bound again to the next row that appears.
        recycler.setItemViewCacheSize(0);
        // The viewport is one row high, so each scroll pushes exactly one row out.
        layout(recycler, rowHeight);
        recycler.scrollBy(0, rowHeight);
        recycler.scrollBy(0, rowHeight);
        // After two scrolls the header's holder is reused for position 2. A click handler that
        // kept the row's old position would return the national result here instead.
        assertSame(header, recycler.findViewHolderForAdapterPosition(2));
        header.itemView.performClick();
        assertFalse(expand.isFinishing());
        // The click is handled by the holder's current position, so the region at 2 expands and
        // the activity stays open.
        assertTrue(((RegionAdapter) recycler.getAdapter()).isGroupExpanded(2));
    }

    /**
     * Starts MainActivity with the selected journal from the preferences and switches the pager to
     * the given tab.
     */
    private MainActivity startMainOnTab(int tab) {
        MainActivity main = startMain();
        selectTab(main, tab);
        return main;
    }

    /**
     * Valid only while a WebViewFragment is in the main container. Any other fragment there fails
     * the cast.
     */
    private static String shownWebUrl(MainActivity main) {
        return ((WebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container)).getWebViewUrl();
    }

    /**
     * Lays the list out at 1080×1920 first, because a holder is found only for a row that has been
     * laid out. This also resets any smaller height set earlier.
     */
    private static View row(RecyclerView recycler, int position) {
        layout(recycler, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Exact measure specs followed by a layout make the RecyclerView bind rows without a window
     * traversal.
     */
    private static void layout(RecyclerView recycler, int height) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, height);
    }

    /**
     * Idles after the click so work posted by the click handler has run before the test asserts.
     */
    private static void clickRow(RecyclerView recycler, int position) {
        row(recycler, position).performClick();
        idle();
    }
}
