/*
 * Stand-in for the accessor interface that Realm's annotation processor makes for the model
 * cz.galrirex.denik.io.model.MenuItem (see io.realm.Realm).
 */
package io.realm;

public interface cz_galrirex_denik_io_model_MenuItemRealmProxyInterface {
    String realmGet$url();

    void realmSet$url(String value);

    String realmGet$title();

    void realmSet$title(String value);

    int realmGet$iconID();

    void realmSet$iconID(int value);

    boolean realmGet$showOnAndroid();

    void realmSet$showOnAndroid(boolean value);

    boolean realmGet$showExternalIcon();

    void realmSet$showExternalIcon(boolean value);
}
