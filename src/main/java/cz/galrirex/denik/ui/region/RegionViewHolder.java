/*
 * Group row holder: it shows a region's title and plays an arrow animation when its group expands
 * or collapses.
 */
package cz.galrirex.denik.ui.region;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import cz.galrirex.denik.R;
import cz.galrirex.denik.io.model.Region;
import cz.galrirex.denik.utils.RecyclerAnimations;

public class RegionViewHolder extends GroupViewHolder{

  private TextView regionName;
  private ImageView arrow;

  public RegionViewHolder(View itemView) {
    super(itemView);
    regionName = itemView.findViewById(R.id.item_name);
    arrow = itemView.findViewById(R.id.item_arrow);
  }

  public void setRegionTitle(ExpandableGroup region) {
    // Groups that are not a Region leave the previous text in place, which a recycled holder may
    // still be showing.
    if (region instanceof Region) {
      regionName.setText(region.getTitle());
    }
  }

  @Override
  public void expand() {
    // Called when this holder's group expands; collapse below attaches the counterpart animation.
    arrow.setAnimation(RecyclerAnimations.animateExpand());
  }

  @Override
  public void collapse() {
    arrow.setAnimation(RecyclerAnimations.animateCollapse());
  }
}
