/*
 * Adapts a list of Region groups, each holding Journal children, to an expandable RecyclerView.
 * Groups inflate list_item_region and children inflate list_item_journal. Journal taps reach the
 * listener through JournalViewHolder. A group tap normally toggles that group, but the group at
 * position 0 titled with the denik_cz string calls the listener's onDenikClick instead.
 */
package cz.galrirex.denik.ui.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import cz.galrirex.denik.R;
import cz.galrirex.denik.interfaces.OnJournalClickListener;
import cz.galrirex.denik.io.model.Journal;
import cz.galrirex.denik.io.model.Region;

import java.util.List;

public class RegionAdapter extends ExpandableRecyclerViewAdapter<RegionViewHolder, JournalViewHolder> {

  private Context context;
  private OnJournalClickListener listener;

  public RegionAdapter(Context context, List<? extends ExpandableGroup> groups, OnJournalClickListener listener) {
    super(groups);
    this.context = context;
    this.listener = listener;
  }

  @Override
  public RegionViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.list_item_region, parent, false);
    return new RegionViewHolder(view);
  }

  @Override
  public JournalViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.list_item_journal, parent, false);
    return new JournalViewHolder(view, listener);
  }

  @Override
  public void onBindChildViewHolder(JournalViewHolder holder, int flatPosition,
                                    ExpandableGroup group, int childIndex) {

    // Every group is treated as a Region; childIndex indexes that group's own items.
    Journal journal = ((Region) group).getItems().get(childIndex);
    holder.bind(context, journal);
  }

  @Override
  public void onBindGroupViewHolder(RegionViewHolder holder, int flatPosition,
                                    ExpandableGroup group) {

    holder.setRegionTitle(group);
    // Both position 0 and the title must match, so a group with the same title anywhere else still
    // expands normally.
    if (flatPosition == 0 && group.getTitle().equals(context.getString(R.string.denik_cz))) {
      holder.setOnGroupClickListener(new OnGroupClickListener() {
        @Override
        public boolean onGroupClick(int flatPos) {
          listener.onDenikClick();
          return false;
        }
      });
    } else {
      // The click listener is set on every bind because holders are recycled. Without this, a
      // holder that once showed the first group would keep calling onDenikClick. The adapter's own
      // handler toggles the group.
      holder.setOnGroupClickListener(this);
    }
  }
}
