/*
 * Text item for one menu entry, styled by its icon id. Ids 1 and 2 get the two star icons with the
 * star paddings. Id 3 gets the archive icon, and any other id gets the filled star; these use the
 * plain padding and the item height as icon spacing. Size values come from dimension resources.
 */
package cz.galrirex.denik.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import cz.galrirex.denik.R;
import cz.galrirex.denik.io.model.MenuItem;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;

@EView
public class MenuItemView extends AppCompatTextView {

    public MenuItemView(Context context) {
        super(context);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height comes from menu_item_height; text, icon, icon spacing and left padding all follow the
     * item, e.g. icon id 3 gives the archive icon, menu_item_padding on the left and
     * menu_item_height between icon and text.
     */
    public void bind(MenuItem item) {
        setText(item.getTitle());
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablesWithIntrinsicBounds(getIcon(item.getIconID()),0,0,0);
        setCompoundDrawablePadding(getDrawablePadding(item.getIconID()));
        setPadding(getPadding(item.getIconID()),0,0,0);
    }

    @DimensionPixelSizeRes(resName = "menu_item_padding")
    int padding;

    @DimensionPixelSizeRes(resName="menu_item_padding_star")
    int paddingStar;

    @DimensionPixelSizeRes(resName = "menu_item_height")
    int height;

    @DimensionPixelSizeRes(resName = "menu_item_drawable_padding_star")
    int paddingDrawableStar;

    private int getPadding(int iconId) {
        switch (iconId) {
            case 1:
            case 2:
                return paddingStar;
            default:
                return padding;
        }
    }

    /**
     * For ids other than 1 and 2 the space between icon and text equals the item height.
     */
    private int getDrawablePadding(int iconId) {
        switch (iconId) {
            case 1:
            case 2:
                return paddingDrawableStar;
            default:
                return height;
        }
    }

    private int getIcon(int iconId) {
        switch (iconId) {
            case 1:
                return R.drawable.ic_star;
            case 2:
                return R.drawable.ic_star_border;
            case 3:
                return R.drawable.ic_archive;
            default:
                return R.drawable.ic_star;
        }
    }
}
