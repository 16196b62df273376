/*
 * Screen where the user picks which journals to get notifications for, grouped by region in an
 * expandable list with a search field. init loads all regions, marks as favorite the journals
 * whose ids are stored in preferences, and shows the list. Typing filters the list once input
 * pauses for 300 ms. Switch toggles arrive as EventBus Journal events, which update
 * journalsSelected and the OneSignal tags. Done writes the selected ids back to preferences as
 * JSON and, on first launch, opens the main screen.
 */
package cz.galrirex.denik.ui.notification;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.onesignal.OneSignal;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.AppPrefs_;
import cz.galrirex.denik.io.model.InputData;
import cz.galrirex.denik.io.model.Journal;
import cz.galrirex.denik.io.model.Region;
import cz.galrirex.denik.ui.core.BaseActivity;
import cz.galrirex.denik.ui.main.MainActivity_;
import cz.galrirex.denik.utils.DataFactory;
import cz.galrirex.denik.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_recycler)
public class ChooseRegionActivity extends BaseActivity {

    @Pref
    AppPrefs_ appPrefs;

    @ViewById(R.id.search_view)
    EditText search;
    @ViewById(R.id.recycler)
    RecyclerView recyclerView;
    @ViewById
    AppBarLayout appBar;
    private ArrayList<Region> regions;
    public ChooseRegionAdapter adapter;
    /**
     * Journals currently chosen: filled in init from the stored ids, changed by onJournalEvent,
     * and turned into the saved id list by onDoneClick.
     */
    private ArrayList<Journal> journalsSelected=new ArrayList<>();
    /**
     * Pending debounce timer for the search field; null when no filter run is waiting.
     */
    private Timer timer;

    @AfterViews
    void init() {

        setSearch();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Turning off change animations stops the crossfade RecyclerView plays when an item is
        // rebound.
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // Reads the same JSON id list that onDoneClick writes, for example [3,7].
        List<Integer> selectedIds = DataFactory.getJournalIds(appPrefs.selectedJournalIds().get());
        InputData[] data = DataFactory.getData(this);
        regions = new ArrayList<>(DataFactory.makeRegions(data));
        for (int selectedId : selectedIds) {
            for (Region r : regions) {
                for (Journal journal : r.getItems()) {
                    if (journal.getId() == selectedId) {
                        journal.setFavorite(true);
                        journalsSelected.add(journal);
                        // The break leaves only the current region's journal loop, so later
                        // regions are still scanned for the same id.
                        break;
                    }
                }
            }
        }
        adapter = new ChooseRegionAdapter(this, regions);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void setSearch() {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new Timer replaces the pending one on each text change. The matching
                // afterTextChanged then schedules on it.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the timer from the last keystroke survives. Typing "abc" quickly creates
                // three timers and cancels the first two, so one filter runs 300 ms after the "c".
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
        // Filtering always starts from the full regions list, and a fresh adapter replaces the old
        // one rather than updating it.
        adapter = new ChooseRegionAdapter(this, GeneralUtils.filter(regions, search.getText().toString()));
        recyclerView.setAdapter(adapter);
        // Clearing the field lets the next text change skip cancelling a timer whose task has
        // already run.
        timer = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJournalEvent(Journal journal){
        if (journal.isFavorite()) {
            journalsSelected.add(journal);
            // The tag key is "serverID_" plus the journal id; the delete branch removes the same
            // key.
            OneSignal.sendTag("serverID_"+journal.getId(),"1");
        } else {
            // Entries are matched by name. For each match, the toggled journal object is removed
            // from the list and its id tag is deleted.
            for (int i = 0; i < journalsSelected.size(); i++) {
                if (journalsSelected.get(i).getName().equals(journal.getName())) {
                    journalsSelected.remove(journal);
                    OneSignal.deleteTag("serverID_"+journal.getId());
                }
            }
        }
    }

    @Click(R.id.done)
    public void onDoneClick(View view) {

        // The selection is stored as a JSON array of ids, for example journals 3 and 7 become
        // "[3,7]".
        List<Integer> selectedJournals=new ArrayList<>();
        for (Journal journal:journalsSelected)
        {
            selectedJournals.add(journal.getId());
        }

        Gson gson=new Gson();
        String json=gson.toJson(selectedJournals);
        appPrefs.selectedJournalIds().put(json);

        // alreadyStarted is set before MainActivity_ starts, so the main screen is opened from
        // here only on the first completed pass.
        if(!appPrefs.alreadyStarted().get())
        {
            appPrefs.alreadyStarted().put(true);
            MainActivity_.intent(this).start();
        }
        finish();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Journal events from the adapter are handled only between onStart and onStop. A toggle
        // made while the activity is stopped is not recorded.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
