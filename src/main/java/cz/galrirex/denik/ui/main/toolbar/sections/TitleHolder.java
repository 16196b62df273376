/*
 * Group header row of the sections list. It uses the same list_item_section layout as the link
 * rows, but only the title is set and the layout's own margins are kept. After injection, init
 * gives the row list params with a fixed height.
 */
package cz.galrirex.denik.ui.main.toolbar.sections;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.galrirex.denik.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;

@EViewGroup(R.layout.list_item_section)
public class TitleHolder extends RelativeLayout {


    @ViewById(R.id.item_name)
    protected TextView name;
    @ViewById(R.id.item_arrow)
    protected ImageView arrow;

    @DimensionPixelSizeRes(R.dimen.list_item_height)
    int itemHeight;

    /**
     * Without params, a row created in code gets list params of full width and itemHeight. A row
     * that already has params only has its height replaced.
     */
    @AfterViews
    void init(){
        if(getLayoutParams() == null)setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
        else this.getLayoutParams().height = itemHeight;
    }


    public TitleHolder(Context context) {
        super(context);
    }

    public TitleHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the title is set. Unlike LinkHolder, no indent is applied, so headers keep the layout's
     * default margin.
     */
    public void bind(SectionsAdapter.InnerLink link){
        name.setText(link.getTitle());
    }
}
