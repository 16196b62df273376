/*
 * Realm-stored container of Section objects. getSection walks the list in order and returns the
 * first Section whose parentId matches.
 */
package cz.galrirex.denik.io.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.cz_galrirex_denik_io_model_SectionsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * List of all sections
 */
public class Sections extends RealmObject implements cz_galrirex_denik_io_model_SectionsRealmProxyInterface {

    private RealmList<Section> sections;

    public Sections() {
        // Realm proxies need their object context before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public List<Section> getSections() {
        return realmGet$sections();
    }

    public Section getSection(int id) {
        List<Section> sections = realmGet$sections();

        // Linear scan: with parentIds 3, 5, 5 and id 5, the second entry is returned and the third
        // is never reached.
        for (Section section : sections) {
            if (section.getParentId() == id) {
                return section;
            }
        }

        // No match returns null, so callers must handle a missing section.
        return null;
    }

    @Override
    public RealmList<Section> realmGet$sections() {
        return sections;
    }

    @Override
    public void realmSet$sections(RealmList<Section> sections) {
        this.sections = sections;
    }

}
