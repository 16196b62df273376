/*
 * Keeps the two asset typefaces in a static LruCache keyed by FONT_LIGHT and FONT_BOLD. initFonts
 * must run before getFont, or the cache is still null.
 */
package cz.galrirex.denik.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.LruCache;

public class FontCache {

    private static final String FONT_LIGHT_PATH = "fonts/serifa_regular.otf";
    private static final String FONT_BOLD_PATH = "fonts/serifa_bold.otf";

    public static final int FONT_LIGHT = 0;
    public static final int FONT_BOLD = 1;

    private static LruCache<Integer, Typeface> typefaceCache;

    public static void initFonts(Context context) {
        // A capacity of 2 holds both fonts, so neither is evicted.
        typefaceCache = new LruCache<>(2);
        typefaceCache.put(FONT_LIGHT, Typeface.createFromAsset(context.getAssets(), FONT_LIGHT_PATH));
        typefaceCache.put(FONT_BOLD, Typeface.createFromAsset(context.getAssets(), FONT_BOLD_PATH));
    }

    public static Typeface getFont(int typeface) {
        return typefaceCache.get(typeface);
    }

}
