/*
 * Stand-in for the accessor interface that Realm's annotation processor makes for the model
 * cz.galrirex.denik.io.model.Sections (see io.realm.Realm).
 */
package io.realm;

public interface cz_galrirex_denik_io_model_SectionsRealmProxyInterface {
    RealmList<cz.galrirex.denik.io.model.Section> realmGet$sections();

    void realmSet$sections(RealmList<cz.galrirex.denik.io.model.Section> value);
}
