/*
 * Stand-in for the accessor interface that Realm's annotation processor makes for the model
 * cz.galrirex.denik.io.model.Section (see io.realm.Realm).
 */
package io.realm;

public interface cz_galrirex_denik_io_model_SectionRealmProxyInterface {
    int realmGet$parentId();

    void realmSet$parentId(int value);

    RealmList<cz.galrirex.denik.io.model.Link> realmGet$links();

    void realmSet$links(RealmList<cz.galrirex.denik.io.model.Link> value);
}
