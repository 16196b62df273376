package cz.galrirex.denik.utils;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that draws its text in the bold font of FontCache
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(FontCache.getFont(FontCache.FONT_BOLD));
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(FontCache.getFont(FontCache.FONT_BOLD));
    }
}
