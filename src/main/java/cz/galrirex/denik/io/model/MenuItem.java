/*
 * Realm-stored menu entry with a url, a title, an icon id and two display flags. The constructor
 * injects the proxy context first and then sets iconID to 1 through its setter, so new objects
 * start with icon id 1 while the flags start false. Getters read through realmGet$ so managed
 * objects return stored values.
 */
package cz.galrirex.denik.io.model;

import io.realm.RealmObject;
import io.realm.cz_galrirex_denik_io_model_MenuItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Menu item
 */
public class MenuItem extends RealmObject implements cz_galrirex_denik_io_model_MenuItemRealmProxyInterface {

    private String url;

    private String title;

    private int iconID;

    /**
     * False unless set, since Java boolean fields default to false.
     */
    private boolean showOnAndroid;

    private boolean showExternalIcon;

    public MenuItem() {
        // Realm proxies need their object context before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Goes through realmSet$ rather than the field, so on a proxy the value reaches its
        // backing store; it follows the context injection because proxies need that context before
        // use.
        realmSet$iconID(1);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getUrl() {
        return realmGet$url();
    }

    /**
     * Reads through realmGet$, so a managed object returns its stored icon id rather than this
     * field.
     */
    public int getIconID() {
        return realmGet$iconID();
    }

    public boolean isShowOnAndroid() {
        return realmGet$showOnAndroid();
    }

    public boolean isShowExternalIcon() {
        return realmGet$showExternalIcon();
    }

    @Override
    public int realmGet$iconID() {
        return iconID;
    }

    @Override
    public boolean realmGet$showExternalIcon() {
        return showExternalIcon;
    }

    @Override
    public boolean realmGet$showOnAndroid() {
        return showOnAndroid;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$iconID(int iconID) {
        this.iconID = iconID;
    }

    @Override
    public void realmSet$showExternalIcon(boolean showExternalIcon) {
        this.showExternalIcon = showExternalIcon;
    }

    @Override
    public void realmSet$showOnAndroid(boolean showOnAndroid) {
        this.showOnAndroid = showOnAndroid;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
