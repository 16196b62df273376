/*
 * Realm-stored list of Link entries tagged with a parentId. Sections.getSection finds a Section by
 * comparing that parentId, so the value acts as the lookup key for a whole link list.
 */
package cz.galrirex.denik.io.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.cz_galrirex_denik_io_model_SectionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * Section object
 */
public class Section extends RealmObject implements cz_galrirex_denik_io_model_SectionRealmProxyInterface {

    /**
     * Compared with the id passed to Sections.getSection; 0 when never set.
     */
    private int parentId;

    private RealmList<Link> links;

    public Section() {
        // Realm proxies need their object context before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getParentId() {
        return realmGet$parentId();
    }

    public List<Link> getLinks() {
        return realmGet$links();
    }

    @Override
    public RealmList<Link> realmGet$links() {
        return links;
    }

    @Override
    public int realmGet$parentId() {
        return parentId;
    }

    @Override
    public void realmSet$links(RealmList<Link> links) {
        this.links = links;
    }

    @Override
    public void realmSet$parentId(int parentId) {
        this.parentId = parentId;
    }

}
