/*
 * Shows a searchable, expandable list of regions whose children are journals, and reports the
 * user's choice back to the screen that opened it. init builds the list once and hands it to a
 * RegionAdapter. The list starts with an extra empty group titled denikItem, followed by the
 * loaded regions. The adapter calls back into onClick for a journal and onDenikClick for that
 * first group. Each edit to the search field restarts a 300 ms Timer whose task calls
 * updateRecycler, which swaps in a new adapter over the filtered list.
 */
package cz.galrirex.denik.ui.region;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.AppPrefs_;
import cz.galrirex.denik.interfaces.OnJournalClickListener;
import cz.galrirex.denik.io.model.Region;
import cz.galrirex.denik.ui.core.BaseActivity;
import cz.galrirex.denik.ui.main.MainActivity;
import cz.galrirex.denik.utils.DataFactory;
import cz.galrirex.denik.utils.GeneralUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@EActivity(R.layout.activity_recycler)
public class ExpandActivity extends BaseActivity implements OnJournalClickListener {

  @ViewById(R.id.recycler)
  RecyclerView recyclerView;

  @ViewById(R.id.search_view)
  EditText search;

  @ViewById AppBarLayout appBar;
  @ViewById Toolbar toolbar;
  @ViewById TextView done;

  @Pref
  AppPrefs_ appPrefs;

  @StringRes(R.string.denik_cz)
  String denikItem;

  /**
   * Full unfiltered list; every refilter starts from it, so one search never narrows the next.
   */
  private List<Region> regions;
  private RegionAdapter adapter;
  /**
   * Pending refilter for the latest edit, or null before any typing and after the refilter has
   * run.
   */
  private Timer timer;

  @AfterViews
  void init() {
    done.setVisibility(View.GONE);
    setupToolbar();
    setSearch();
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    // Change animations are off, so rows rebound in place, such as a group header when it expands,
    // are not cross-faded.
    RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
    if (itemAnimator instanceof DefaultItemAnimator) {
      ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }
    List<Region> data = DataFactory.makeRegions(DataFactory.getData(this));
    regions = new ArrayList<>();
    // Synthetic first group with no journals. RegionAdapter recognises it by position 0 and this
    // same title, and routes its click to onDenikClick instead of expanding it.
    regions.add(new Region(denikItem, new ArrayList<>()));
    regions.addAll(data);
    adapter = new RegionAdapter(this, regions, this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
  }

  // Refilters the list 300 ms after each text change
  private void setSearch() {
    search.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // afterTextChanged runs after this for the same edit, so timer is set by the time it
        // schedules. A pending refilter is cancelled.
        if (timer != null) {
          timer.cancel();
        }
        timer = new Timer();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        timer.schedule(new TimerTask() {
          @Override
          public void run() {
            updateRecycler();
          }
        }, 300);
      }
    });
  }

  @UiThread
  void updateRecycler() {
    // Runs on the UI thread after the Timer fires. It filters the full regions list with the text
    // current now, not the text when the task was scheduled. A new adapter replaces the old one,
    // so save and restore below act on whichever adapter is current.
    adapter = new RegionAdapter(this, GeneralUtils.filter(regions, search.getText().toString()), this);
    recyclerView.setAdapter(adapter);
    // Clearing timer means the next onTextChanged does not need to cancel a timer that has already
    // fired.
    timer = null;
  }

  private void setupToolbar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
  }

  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Lets the adapter write its expanded-group state into the same bundle.
    adapter.onSaveInstanceState(savedInstanceState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // The adapter already exists here, because init ran during onCreate, before the system
    // restores state.
    adapter.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    // Cancels a refilter that is still waiting, so it does not reach views after the activity is
    // destroyed.
    if (timer != null) {
      timer.cancel();
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow, enabled in setupToolbar, behaves as back.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onClick(int id) {
    // Stores the tapped journal's id in preferences for the caller to read, then closes without
    // setting a result.
    appPrefs.selectedId().put(id);
    onBackPressed();
  }

  @Override
  public void onDenikClick() {
    // The denikItem row returns DENIK_CZ_RESULT with no data and leaves selectedId unchanged.
    setResult(MainActivity.DENIK_CZ_RESULT, null);
    finish();
  }
}
