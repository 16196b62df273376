/*
 * Stand-in for the accessor interface that Realm's annotation processor makes for the model
 * cz.galrirex.denik.io.model.Menu (see io.realm.Realm).
 */
package io.realm;

public interface cz_galrirex_denik_io_model_MenuRealmProxyInterface {
    RealmList<cz.galrirex.denik.io.model.MenuItem> realmGet$menu();

    void realmSet$menu(RealmList<cz.galrirex.denik.io.model.MenuItem> value);

    java.util.Date realmGet$dataUpdated();

    void realmSet$dataUpdated(java.util.Date value);
}
