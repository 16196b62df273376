/*
 * Group row for a region: it shows the region title and runs an arrow animation from
 * RecyclerAnimations when the list library expands or collapses the group.
 */
package cz.galrirex.denik.ui.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import cz.galrirex.denik.R;
import cz.galrirex.denik.io.model.Region;
import cz.galrirex.denik.utils.RecyclerAnimations;

public class ChooseRegionViewHolder extends GroupViewHolder {

    private TextView regionName;
    private ImageView arrow;

    public ChooseRegionViewHolder(View itemView) {
        super(itemView);
        regionName = itemView.findViewById(R.id.item_name);
        arrow = itemView.findViewById(R.id.list_item_denik_arrow);
    }

    public void setRegionTitle(ExpandableGroup region) {
        if (region instanceof Region) {
            regionName.setText(region.getTitle());
        }
    }

    @Override
    public void expand() {
        // expand and collapse are invoked by the expandable-list library when the user toggles
        // this group.
        arrow.setAnimation(RecyclerAnimations.animateExpand());
    }

    @Override
    public void collapse() {
        arrow.setAnimation(RecyclerAnimations.animateCollapse());
    }
}
