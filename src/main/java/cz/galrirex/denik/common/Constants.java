/*
 * Holds shared string constants: a file URL into the app's packaged assets, the plain-text MIME
 * type, and analytics event names for tabs, map, settings, search, sharing, region changes, back
 * navigation and contact.
 */
package cz.galrirex.denik.common;

/**
 * Constant values
 */
public class Constants {

    /**
     * File URL that points inside the app's packaged assets folder rather than at the network.
     */
    public static final String ASSETS_EMPTY = "file:///android_asset/empty.html";
    public static final String TEXT_PLAIN = "text/plain";

    // Analytics
    public static final String FLURRY_REGION = "tabbarRegion";
    public static final String FLURRY_OVERVIEW = "tabbarOverview";
    public static final String FLURRY_NEWS = "tabbarNews";
    public static final String FLURRY_MORE = "tabbarMore";
    public static final String FLURRY_SECTIONS = "tabbarSections";
    public static final String FLURRY_MAP = "map";
    public static final String FLURRY_SETTINGS = "settings";
    public static final String FLURRY_SEARCH = "search";
    public static final String FLURRY_SHARE = "share";
    public static final String FLURRY_NEW_REGION = "newRegionSelected";
    /**
     * Arrow and swipe back navigation have separate event names, so the two can be told apart.
     */
    public static final String FLURRY_BACK_ARROW = "webviewBackByArrow";
    public static final String FLURRY_BACK_SWIPE = "webviewBackBySwipe";
    public static final String FLURRY_CONTACT = "contact";
    public static final String FLURRY_CZECH = "tabbarCzech";

}
