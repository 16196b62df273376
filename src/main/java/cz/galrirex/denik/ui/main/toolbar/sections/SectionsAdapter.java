/*
 * Flattens a tree of Link models into a two-level expandable list and wires each row to open its
 * URL. Top-level links become groups. Their second- and third-level links become the group's
 * children, with third-level entries flagged for a deeper indent. Every getGroupView and
 * getChildView call builds a new holder. A tap on a group or child row replaces the content of
 * frame_container_sections with a web view fragment for that link's URL. Each group is expanded as
 * it is drawn.
 */
package cz.galrirex.denik.ui.main.toolbar.sections;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import cz.galrirex.denik.R;
import cz.galrirex.denik.io.model.Link;
import cz.galrirex.denik.ui.core.BaseActivity;
import cz.galrirex.denik.ui.core.BaseFragment;
import cz.galrirex.denik.ui.main.toolbar.WebViewFragment_;

import java.util.ArrayList;
import java.util.List;

public class SectionsAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<InnerLink> links;
    private BaseActivity activity;

    /**
     * The children are laid out depth-first. For example, group A with child B (holding C and D)
     * and child E ends up with children [B, C*, D*, E], where * marks isThirdLevel. Links nested
     * below the third level are not read. The context is cast to BaseActivity, so any other
     * context throws ClassCastException here.
     */
    public SectionsAdapter(Context context, List<Link> links) {
        this.context = context;
        List<InnerLink> innerLinks = new ArrayList<>();
        for (Link link : links){
            List<InnerLink> secondLinks = new ArrayList<>();
            for(Link second : link.getLinks()){
                secondLinks.add(new InnerLink(second.getTitle(), second.getUrl(), null, false));
                for(Link third : second.getLinks()){
                    secondLinks.add(new InnerLink(third.getTitle(), third.getUrl(), null, true));
                }
            }
            innerLinks.add(new InnerLink(link.getTitle(), link.getUrl(), secondLinks, false));
        }
        this.links = innerLinks;
        activity = (BaseActivity) context;
    }

    @Override
    public int getGroupCount() {
        return links.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return links.get(groupPosition).getLinks().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return links.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return links.get(groupPosition).getLinks().get(childPosition);
    }

    /**
     * Every group and child id is 0. hasStableIds returns false, so the list does not treat these
     * ids as stable.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * convertView is ignored and a new holder is inflated on every call. Calling expandGroup each
     * time a group is drawn keeps all groups open. It requires parent to be an ExpandableListView.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TitleHolder holder = TitleHolder_.build(context);
        final InnerLink link = links.get(groupPosition);
        holder.bind(link);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new fragment's back-press listener is registered on the activity before the
                // fragment replaces the container's content.
                BaseFragment fragment = WebViewFragment_.builder().url(link.getUrl()).canAppGoBack(true).build();
                activity.setOnBackPressedListener(fragment.getBackPressedListener());
                activity.replaceFragment(fragment, true, R.id.frame_container_sections);
            }
        });
        ((ExpandableListView)parent).expandGroup(groupPosition);
        return holder;
    }

    /**
     * The holder's bind reads isThirdLevel to choose the indent, so the order from the constructor
     * decides which rows are indented.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LinkHolder holder = LinkHolder_.build(context);
        final InnerLink link = links.get(groupPosition).getLinks().get(childPosition);
        holder.bind(link);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFragment fragment = WebViewFragment_.builder().url(link.getUrl()).canAppGoBack(true).build();
                activity.setOnBackPressedListener(fragment.getBackPressedListener());
                activity.replaceFragment(fragment, true, R.id.frame_container_sections);
            }
        });
        return holder;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group entries carry a list of children, and child entries carry null links. For that reason
     * getChildrenCount and getChild are only valid for group positions.
     */
    public class InnerLink{
        String title;
        String url;
        List<InnerLink> links;
        boolean isThirdLevel;

        public InnerLink(String title, String url, List<InnerLink> links, boolean isThirdLevel) {
            this.title = title;
            this.url = url;
            this.links = links;
            this.isThirdLevel = isThirdLevel;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public List<InnerLink> getLinks() {
            return links;
        }

        public boolean isThirdLevel() {
            return isThirdLevel;
        }
    }


}
