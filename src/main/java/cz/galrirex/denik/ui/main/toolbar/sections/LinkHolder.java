/*
 * Builds one indented row of the sections list for a second- or third-level link. Once the
 * layout's views are injected, init fixes the row height and applies the second-level indent. bind
 * then sets the title and picks the indent again from the link's level.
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
public class LinkHolder extends RelativeLayout {

    @ViewById(R.id.item_name)
    protected
    TextView name;
    @ViewById(R.id.item_arrow)
    protected ImageView arrow;

    @DimensionPixelSizeRes(R.dimen.list_item_height)
    int itemHeight;
    @DimensionPixelSizeRes(R.dimen.section_second_margin)
    int marginLeft;
    @DimensionPixelSizeRes(R.dimen.section_third_margin)
    int marginLeftThird;

    /**
     * Runs only after name and arrow are bound, because it reads name's layout params. A row built
     * in code has no params yet, so it gets list params of full width and itemHeight. A row that
     * already has params only has its height replaced.
     */
    @AfterViews
    void init(){
        ((RelativeLayout.LayoutParams)name.getLayoutParams()).setMargins(marginLeft, 0, 0, 0);
        if(getLayoutParams() == null)setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
        else this.getLayoutParams().height = itemHeight;
    }


    public LinkHolder(Context context) {
        super(context);
    }

    public LinkHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The left margin is marginLeftThird when the link is third-level and marginLeft otherwise. It
     * is set on every bind, so the indent always matches the link just bound.
     */
    public void bind(SectionsAdapter.InnerLink link){
        name.setText(link.getTitle());
        ((RelativeLayout.LayoutParams)name.getLayoutParams()).setMargins(link.isThirdLevel() ? marginLeftThird : marginLeft, 0, 0, 0);
    }
}
