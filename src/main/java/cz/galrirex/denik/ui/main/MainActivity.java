package cz.galrirex.denik.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryAgent;
import com.google.android.material.tabs.TabLayout;

import cz.galrirex.denik.R;
import cz.galrirex.denik.common.Constants;
import cz.galrirex.denik.interfaces.AppPrefs_;
import cz.galrirex.denik.interfaces.DenikWebviewListener;
import cz.galrirex.denik.interfaces.OnUrlChangeListener;
import cz.galrirex.denik.ui.core.BaseActivity;
import cz.galrirex.denik.ui.core.BaseFragment;
import cz.galrirex.denik.ui.main.toolbar.next.NextContainerFragment;
import cz.galrirex.denik.ui.region.ExpandActivity_;
import cz.galrirex.denik.utils.DataFactory;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Main screen: the selected journal's pages under the tabs Home, Sections, News and More, with
 * pager page 4 as the no-internet page.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    static final int REQUEST_REGION = 1;
    public static final int DENIK_CZ_RESULT = 1234;
    private static final int MORE_TAB = 3;
    private static final int NO_INTERNET_PAGE = 4;
    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_sections, R.string.tab_news, R.string.tab_more};
    private static final String[] TAB_EVENTS = {Constants.FLURRY_OVERVIEW, Constants.FLURRY_SECTIONS, Constants.FLURRY_NEWS, Constants.FLURRY_MORE};

    /**
     * Set while the Home page shows an opened notification; back then returns to the journal's
     * home page.
     */
    public boolean wasNotification;

    @ViewById
    ViewPager pager;
    @ViewById
    TabLayout tabs;
    @ViewById
    TextView back;
    @ViewById
    TextView share;
    @Pref
    AppPrefs_ appPrefs;
    @Extra
    String notificationUrl;

    private PagerAdapter pagerAdapter;
    private OnUrlChangeListener urlListener;
    private int shownJournalId;

    @AfterViews
    void init() {
        shownJournalId = appPrefs.selectedId().get();
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), getJournalUrl());
        // Every page stays alive, so a journal change can refresh the pages that are not shown.
        pager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        pager.setAdapter(pagerAdapter);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FlurryAgent.logEvent(TAB_EVENTS[tab.getPosition()]);
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping More again brings back its menu
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == MORE_TAB) {
                    ((NextContainerFragment) pagerAdapter.getItem(MORE_TAB)).refreshIfNecessary(MainActivity.this);
                }
            }
        });
        for (int title : TAB_TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        if (notificationUrl != null) {
            wasNotification = true;
            pagerAdapter.setNotification(notificationUrl);
        }
    }

    // The shown page takes the back presses
    private void showPage(int position) {
        pager.setCurrentItem(position, false);
        setOnBackPressedListener(((BaseFragment) pagerAdapter.getItem(position)).getBackPressedListener());
    }

    // selectedId 1 is the national site, any other id that journal's site
    private String getJournalUrl() {
        int selectedId = appPrefs.selectedId().get();
        if (selectedId == 1) {
            return getString(R.string.denik_cz_url);
        }
        return getString(R.string.www) + DataFactory.getJournal(this, selectedId).getUrl();
    }

    @Click(R.id.back)
    void onBackArrowClick() {
        FlurryAgent.logEvent(Constants.FLURRY_BACK_ARROW);
        onBackPressed();
    }

    @Click(R.id.region)
    void onRegionClick() {
        FlurryAgent.logEvent(Constants.FLURRY_REGION);
        ExpandActivity_.intent(this).startForResult(REQUEST_REGION);
    }

    @Click(R.id.share)
    void onShareClick() {
        FlurryAgent.logEvent(Constants.FLURRY_SHARE);
        // A web tab shares its own page; elsewhere the page opened last is shared.
        Fragment page = pagerAdapter.getItem(pager.getCurrentItem());
        OnUrlChangeListener listener = page instanceof OnUrlChangeListener ? (OnUrlChangeListener) page : urlListener;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(Constants.TEXT_PLAIN);
        intent.putExtra(Intent.EXTRA_TEXT, listener.onChange());
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    @OnActivityResult(REQUEST_REGION)
    void onRegionResult(int resultCode) {
        if (resultCode == DENIK_CZ_RESULT) {
            FlurryAgent.logEvent(Constants.FLURRY_CZECH);
            appPrefs.selectedId().put(1);
        }
        int selectedId = appPrefs.selectedId().get();
        if (selectedId != shownJournalId) {
            shownJournalId = selectedId;
            FlurryAgent.logEvent(Constants.FLURRY_NEW_REGION);
            changeUrls();
            pagerAdapter.refreshSections();
            pagerAdapter.refreshNext();
        }
    }

    public void setUrlListener(OnUrlChangeListener urlListener) {
        this.urlListener = urlListener;
    }

    /**
     * Shows or hides the back arrow; it stays shown while a notification's page is open.
     */
    public void showBackButton(boolean show) {
        if (!wasNotification) {
            forceShowBackButton(show);
        }
    }

    public void forceShowBackButton(boolean show) {
        back.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the selected journal's pages into the Home and News tabs.
     */
    public void changeUrls() {
        pagerAdapter.setUrl(getJournalUrl());
    }

    public void showNoInternet(DenikWebviewListener listener) {
        pagerAdapter.setNoInternet(listener);
        pager.setCurrentItem(NO_INTERNET_PAGE, false);
    }

    /**
     * Back online: returns to the selected tab and reloads the web tabs.
     */
    public void hideNoInternet() {
        pager.setCurrentItem(tabs.getSelectedTabPosition(), false);
        pagerAdapter.reload();
    }

    public void changeShare(boolean isShare) {
        share.setVisibility(isShare ? View.VISIBLE : View.GONE);
    }
}
