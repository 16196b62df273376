/*
 * Adapter for the expandable list: each Region is a group row and each of its journals is a child
 * row with a switch. Toggling a switch sets the journal's favorite flag and posts that same
 * Journal object on the default EventBus, where ChooseRegionActivity's onJournalEvent receives it.
 */
package cz.galrirex.denik.ui.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import cz.galrirex.denik.R;
import cz.galrirex.denik.io.model.Journal;
import cz.galrirex.denik.io.model.Region;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseRegionAdapter extends ExpandableRecyclerViewAdapter<ChooseRegionViewHolder, ChooseJournalViewHolder> {

    ChooseRegionAdapter(Context context, List<? extends ExpandableGroup> regions) {
        super(regions);
    }

    @Override
    public ChooseRegionViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_region_notif, parent,
                false);
        return new ChooseRegionViewHolder(view);
    }

    @Override
    public ChooseJournalViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_journal_notif, parent, false);

        return new ChooseJournalViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(ChooseJournalViewHolder holder, int flatPosition, ExpandableGroup group,
                                      int childIndex) {
        // Assumes every group is a Region whose items are Journals; another type would fail this
        // cast.
        final Region region = (Region) group;
        // childIndex is the position within this region's items, not the flat list position.
        final Journal journal = region.getItems().get(childIndex);
        holder.bind(journal,new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is set before posting because the subscriber decides between add and
                // remove by reading isFavorite.
                journal.setFavorite(isChecked);
                EventBus.getDefault().post(journal);
            }
        });


    }

    @Override
    public void onBindGroupViewHolder(ChooseRegionViewHolder holder, int flatPosition,
                                      ExpandableGroup group) {
        // The title is set only when the group is a Region; see setRegionTitle.
        holder.setRegionTitle(group);
    }
}
