/*
 * Builds the "more" screen. Fixed entries open the privacy policy in an external viewer, or open
 * search, contact and settings inside the app by replacing the current fragment; each in-app entry
 * first logs a Flurry event. After views are bound, init appends one MenuItemView for each
 * Realm-stored menu item flagged for Android. Back presses pop the back stack or, when it is
 * empty, send the task to the background.
 */
package cz.galrirex.denik.ui.main.toolbar.next;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import cz.galrirex.denik.R;
import cz.galrirex.denik.common.Constants;
import cz.galrirex.denik.interfaces.AppPrefs_;
import cz.galrirex.denik.interfaces.OnBackPressedListener;
import cz.galrirex.denik.io.model.JournalData;
import cz.galrirex.denik.io.model.Menu;
import cz.galrirex.denik.io.model.MenuItem;
import cz.galrirex.denik.ui.core.BaseFragment;
import cz.galrirex.denik.ui.main.toolbar.WebViewFragment_;
import cz.galrirex.denik.ui.views.MenuItemView;
import cz.galrirex.denik.ui.views.MenuItemView_;
import cz.galrirex.denik.utils.DataFactory;

import io.realm.RealmResults;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_more)
public class NextFragment
        extends BaseFragment
        implements OnBackPressedListener {

    @ViewById(R.id.root)
    LinearLayout root;

    @ViewById(R.id.privacy_policy)
    TextView privacyPolicy;

    @Pref
    AppPrefs_ appPrefs;
    @StringRes(R.string.denik_cz_url)
    String denikUrl;

    @Click(R.id.privacy_policy)
    void showPrivacyPolicy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.publisher.example/podminky")));
    }

    @Click(R.id.search)
    void onSearchClick() {
        FlurryAgent.logEvent(Constants.FLURRY_SEARCH);
        int selectedId = appPrefs.selectedId().get();
        String url;
        // Selected id 1 uses the string resource URL as is; any other id looks up that journal and
        // prefixes its URL with the www string. The search path is appended in both cases.
        if (selectedId != 1) {
            JournalData journalData = DataFactory.getJournal(getBaseActivity(), selectedId);
            url = getString(R.string.www) + journalData.getUrl();
        } else {
            url = denikUrl;
        }
        getBaseActivity().replaceFragment(WebViewFragment_.builder().url(url + "/hledani/").canAppGoBack(true).build());
    }

    @Click(R.id.contact)
    void onContactClick() {
        FlurryAgent.logEvent(Constants.FLURRY_CONTACT);
        getBaseActivity().replaceFragment(WebViewFragment_.builder().url("https://www.publisher.example/kontakty").canAppGoBack(true).build());
    }

    @Click(R.id.settings)
    void onSettingsClick() {
        FlurryAgent.logEvent(Constants.FLURRY_SETTINGS);
        getBaseActivity().replaceFragment(SettingsFragment_.builder().build());
    }

    @AfterViews
    void init() {
        RealmResults<Menu> menuRealmResults = getRealm().where(Menu.class).findAll();
        // With no stored menu only the fixed entries remain; when several Menu records exist only
        // the first is used.
        if (menuRealmResults == null || menuRealmResults.size() == 0) {
            return;
        }
        Menu menu = menuRealmResults.get(0);
        // Each shown item gets a listener capturing that item: it logs the item title as the event
        // name and opens the item URL in a web view, built without canAppGoBack unlike search and
        // contact.
        for (final MenuItem item : menu.getMenu()) {
            if (!item.isShowOnAndroid())
                continue;
            MenuItemView menuItemView = MenuItemView_.build(getContext());
            menuItemView.bind(item);
            menuItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlurryAgent.logEvent(item.getTitle());
                    getBaseActivity().replaceFragment(WebViewFragment_.builder().url(item.getUrl()).build());
                }
            });
            // Added after the children the layout already declares, in the stored item order.
            root.addView(menuItemView);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The label comes from an HTML string resource on every resume, so markup in the resource
        // is shown as styled text.
        privacyPolicy.setText(Html.fromHtml(getString(R.string.privacy_policy)));
    }

    @Override
    public void backPressed() {
        // With nothing left on the back stack the task is moved to the background instead of
        // finishing the activity.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().moveTaskToBack(true);
        }
    }

    @Override
    public OnBackPressedListener getBackPressedListener() {
        return this;
    }
}
