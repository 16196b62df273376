/*
 * Holds one journal row of the expandable list, a name label and a switch that shows whether the
 * journal is marked favorite. bind fills both from a Journal and only then attaches the caller's
 * listener, so that listener hears user toggles and not the programmatic state set during binding.
 */
package cz.galrirex.denik.ui.notification;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import cz.galrirex.denik.R;
import cz.galrirex.denik.io.model.Journal;

public class ChooseJournalViewHolder extends ChildViewHolder {

    private TextView childTextView;
    private Switch journalSwitch;

    /**
     * Default constructor.
     *
     * @param itemView The {@link View} being hosted in this ViewHolder
     */
    public ChooseJournalViewHolder(View itemView) {
        super(itemView);
        childTextView = itemView.findViewById(R.id.list_item_choose_region);
        journalSwitch=itemView.findViewById(R.id.journalSwitch);
    }

    public void bind(Journal journal, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        childTextView.setText(journal.getName());
        // Clearing the listener first matters because rows are recycled: without it, setChecked on
        // a reused row would fire the previous journal's listener and post a change for the wrong
        // journal.
        journalSwitch.setOnCheckedChangeListener(null);
        journalSwitch.setChecked(journal.isFavorite());
        journalSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
