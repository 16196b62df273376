/*
 * Settings screen with three controls. A switch stores 0 or 1 in preferences and adds or removes a
 * OneSignal tag. A three-step seek bar stores the font size as 75, 100 or 125 and previews it on
 * sample text. A row opens the region chooser. onResume rebuilds the list of selected journal
 * titles from preferences. The activity's back listener is cleared while this screen is set up,
 * and a do-nothing listener is installed when it is destroyed.
 */
package cz.galrirex.denik.ui.main.toolbar.next;

import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.onesignal.OneSignal;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.AppPrefs_;
import cz.galrirex.denik.interfaces.OnBackPressedListener;
import cz.galrirex.denik.ui.core.BaseFragment;
import cz.galrirex.denik.ui.notification.ChooseRegionActivity_;
import cz.galrirex.denik.utils.DataFactory;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_settings)
public class SettingsFragment
        extends
        BaseFragment
        implements
        OnBackPressedListener {

    @ViewById(R.id.selectedJournalsTv)
    TextView selectedJournalsTv;
    @ViewById(R.id.seekbar)
    SeekBar seekBar;
    @ViewById(R.id.fontExample)
    TextView fontExample;
    @Pref
    AppPrefs_ appPrefs;
    @ViewById(R.id.denik_notification)
    Switch notification;

    @AfterViews
    void init() {
        // Removes any back handler left on the activity; onDestroy later replaces it with one that
        // ignores presses.
        getBaseActivity().setOnBackPressedListener(null);
        setupSeekBar();
        // Any stored value other than 0 shows the switch as on. setChecked reaches the listener
        // only when the state actually changes, so restoring "on" writes 1 and sends the tag
        // again.
        if (appPrefs.isChecked().get() == 0)
            notification.setChecked(false);
        else
            notification.setChecked(true);
    }

    @CheckedChange(R.id.denik_notification)
    void onDenikNotification(boolean checked, CompoundButton buttonView) {
        // The preference mirrors the switch as 1 or 0, and the OneSignal tag is added or deleted
        // to match.
        if (checked) {
            appPrefs.edit().isChecked().put(1).apply();
            OneSignal.sendTag("serverID_1", "1");
        } else {
            appPrefs.edit().isChecked().put(0).apply();
            OneSignal.deleteTag("serverID_1");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Integer> selectedJournalIds = DataFactory.getJournalIds(appPrefs.selectedJournalIds().get());
        String selected = getString(R.string.allowed_for) + " ";
        // Every id but the last adds its title plus ", "; the last adds its title alone. For
        // example, two ids with titles A and B give the prefix followed by "A, B". With an empty
        // list the loop bound is -1, so it does not run.
        for (int i = 0; i < selectedJournalIds.size() - 1; i++) {
            selected += DataFactory.getJournal(getContext(), selectedJournalIds.get(i)).getTitle() + ", ";
        }
        // An empty list replaces the whole text, prefix included, with the choose-journal prompt.
        if (selectedJournalIds.size() != 0)
            selected += DataFactory.getJournal(getContext(), selectedJournalIds.get(selectedJournalIds.size() - 1)).getTitle();
        else selected = getString(R.string.choose_journal);
        selectedJournalsTv.setText(selected);
    }

    @Override
    public void backPressed() {
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().moveTaskToBack(true);
        }
    }

    @Click(R.id.settings_notification_layout)
    public void onNotificationsClick() {
        ChooseRegionActivity_.intent(this).start();
    }

    // seek bar positions 0, 1, 2 map to font sizes 75, 100, 125 %
    private void setupSeekBar() {
        int fontSize = appPrefs.fontSize().get();
        int progress;
        // Stored sizes map back to positions: 100 to 1, 75 to 0, and any other value to 2.
        if(fontSize == 100)
            progress = 1;
        else
            if(fontSize == 75)
                progress = 0;
            else
                progress = 2;
        // Progress is set before the listener is attached, so this initial position is not written
        // back to preferences. The preview uses the raw stored size.
        seekBar.setProgress(progress);
        updateExample(fontSize);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int fontSize;
                // A position outside 0..2 falls back to 100. fromUser is ignored, so the size is
                // saved on every change.
                switch (progress) {
                    case 0:
                        fontSize = 75;
                        break;
                    case 1:
                        fontSize = 100;
                        break;
                    case 2:
                        fontSize = 125;
                        break;
                    default:
                        fontSize = 100;
                        break;
                }
                appPrefs.fontSize().put(fontSize);
                updateExample(fontSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void updateExample(int size) {
        // The sample is 16 dp scaled by the percentage in integer arithmetic: 75 gives 12, 100
        // gives 16, 125 gives 20.
        fontExample.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size * 16 / 100);
        int textResource;
        // Any size other than 75 or 125 uses the middle label.
        switch (size) {
            case 75:
                textResource = R.string.small_font;
                break;
            case 125:
                textResource = R.string.big_font;
                break;
            case 100:
            default:
                textResource = R.string.middle_font;
                break;
        }
        fontExample.setText(textResource);
    }

    @Override
    public void onDestroy() {
        // Leaves an empty back listener on the activity when this fragment is destroyed, before
        // the superclass teardown.
        getBaseActivity().setOnBackPressedListener(new OnBackPressedListener() {
            @Override
            public void backPressed() {

            }
        });
        super.onDestroy();
    }

    @Override
    public OnBackPressedListener getBackPressedListener() {
        return null;
    }
}
