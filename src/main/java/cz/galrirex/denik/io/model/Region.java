/*
 * Expandable list group: a title with its Journal children, using the expandable RecyclerView
 * group model.
 */
package cz.galrirex.denik.io.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Region object
 */
public class Region extends ExpandableGroup<Journal> {


    public Region(String title, List<Journal> items) {
        super(title, items);
    }

}
