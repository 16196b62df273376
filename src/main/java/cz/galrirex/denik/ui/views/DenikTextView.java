package cz.galrirex.denik.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cz.galrirex.denik.R;
import cz.galrirex.denik.utils.FontCache;

/**
 * Custom TextView. Font of TextView is set automatically from XML by calling DenikTextView.applyCustomFont
 */
public class DenikTextView extends AppCompatTextView {

    public DenikTextView(Context context) {
        super(context);
    }

    public DenikTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Typeface customFont = DenikTextView.applyCustomFont(context, attrs, R.styleable.DenikTextView,0);
        setTypeface(customFont);
    }

    public DenikTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        Typeface customFont = DenikTextView.applyCustomFont(context, attrs, R.styleable.DenikTextView,0);
        setTypeface(customFont);
    }

    /**
     * Reads the font family from the values set in xml and returns the matching typeface.
     * @param context the context
     * @param attrs the attributes set
     * @param styleables styleable attributes array
     * @param fontFamilyStyleable font family styleable
     * @return the font for the family set (default family if none)
     */
    public static Typeface applyCustomFont(Context context, AttributeSet attrs, final int[] styleables, final int fontFamilyStyleable){

        int family = 0;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, styleables, 0, 0);

            try {
                family = ta.getInt(fontFamilyStyleable,0);
            } finally {
                ta.recycle();
            }
        }
        return FontCache.getFont(family);
    }
}
