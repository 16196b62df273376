/*
 * Stand-in for the accessor interface that Realm's annotation processor makes for the model
 * cz.galrirex.denik.io.model.Link (see io.realm.Realm).
 */
package io.realm;

public interface cz_galrirex_denik_io_model_LinkRealmProxyInterface {
    String realmGet$url();

    void realmSet$url(String value);

    String realmGet$title();

    void realmSet$title(String value);

    RealmList<cz.galrirex.denik.io.model.Link> realmGet$links();

    void realmSet$links(RealmList<cz.galrirex.denik.io.model.Link> value);
}
