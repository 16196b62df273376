/*
 * Feeds a FragmentPagerAdapter with five fragments and routes URL, refresh, notification and
 * connectivity calls to them by list index. The constructor creates every fragment once, in a
 * fixed order: home web view, news web view, no-internet screen, sections container, next
 * container. getItem maps tab positions onto that order, while the other methods use list indices
 * directly and cast by position. Reordering the list therefore requires updating getItem and every
 * cast.
 */
package cz.galrirex.denik.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cz.galrirex.denik.interfaces.DenikWebviewListener;
import cz.galrirex.denik.ui.core.BaseFragment;
import cz.galrirex.denik.ui.main.toolbar.WebViewFragment;
import cz.galrirex.denik.ui.main.toolbar.WebViewFragment_;
import cz.galrirex.denik.ui.main.toolbar.next.NextContainerFragment;
import cz.galrirex.denik.ui.main.toolbar.next.NextContainerFragment_;
import cz.galrirex.denik.ui.main.toolbar.sections.SectionsContainerFragment;
import cz.galrirex.denik.ui.main.toolbar.sections.SectionsContainerFragment_;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {

    /**
     * List indices are fixed by the constructor and are not tab positions; the same instances are
     * reused for the adapter's lifetime.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    public PagerAdapter(FragmentManager fm, String url) {
        super(fm);
        fragments.add(WebViewFragment_.builder().url(url).build());
        // The news page is the base URL with "/aktualne/" appended, so base B gives "B/aktualne/".
        fragments.add(WebViewFragment_.builder().url(url + "/aktualne/").build());
        fragments.add(NoInternetFragment_.builder().build());
        fragments.add(SectionsContainerFragment_.builder().build());
        fragments.add(NextContainerFragment_.builder().build());
    }

    // Tab positions differ from the order of the fragment list
    @Override
    public Fragment getItem(int i) {
        // For example, tab 1 returns list index 3 (sections) and tab 4 returns index 2
        // (no-internet). Any position outside 0–4 falls back to the home fragment.
        switch (i) {
            case 0:
                return fragments.get(0);
            case 1:
                return fragments.get(3);
            case 2:
                return fragments.get(1);
            case 3:
                return fragments.get(4);
            case 4:
                return fragments.get(2);
            default:
                return fragments.get(0);
        }
    }

    public List<BaseFragment> getFragments() {
        // This returns the live list, so callers that modify it change what the pager and the
        // index-based methods address.
        return fragments;
    }

    /**
     * Both web views are rebased on the new URL, and the news view keeps its "/aktualne/" suffix.
     */
    public void setUrl(String url) {
        ((WebViewFragment) fragments.get(0)).changeUrl(url);
        ((WebViewFragment) fragments.get(1)).changeUrl(url + "/aktualne/");
    }

    public void refreshHP(String url) {
        ((WebViewFragment) fragments.get(0)).changeUrl(url);
    }

    public void setNotification(String url) {
        ((WebViewFragment) fragments.get(0)).setNotificationUrl(url);
    }

    /**
     * The flag makes the news fragment's back handling, in its canAppGoBack branch, call
     * changeUrls instead of popping the back stack.
     */
    public void refreshNews(String url) {
        WebViewFragment fragment = ((WebViewFragment) fragments.get(1));
        fragment.changeUrl(url + "/aktualne/");
        fragment.setWasNotification(true);
    }

    public void setNoInternet(DenikWebviewListener listener) {
        ((NoInternetFragment) fragments.get(2)).setListener(listener);
    }

    public void reload() {
        ((WebViewFragment) fragments.get(0)).retry();
        ((WebViewFragment) fragments.get(1)).retry();
    }

    public void refreshSections() {
        ((SectionsContainerFragment) fragments.get(3)).refresh();
    }

    public void refreshNext() {
        ((NextContainerFragment) fragments.get(4)).refresh();
    }

    @Override
    public int getCount() {
        // This must equal the number of tab cases handled in getItem (0 to 4).
        return 5;
    }
}
