/*
 * Realm-stored link with a url, a title and a nested list of child links, so links form a tree.
 * The public getters read through the realmGet$ methods so that a Realm proxy subclass can serve
 * values from the database instead of these fields. The constructor injects the proxy's object
 * context before anything else.
 */
package cz.galrirex.denik.io.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.cz_galrirex_denik_io_model_LinkRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * Link object
 */
public class Link extends RealmObject implements cz_galrirex_denik_io_model_LinkRealmProxyInterface {

    private String url;

    private String title;

    /**
     * Children of the same type; null on an unmanaged object until set.
     */
    private RealmList<Link> links;

    public Link() {
        // Realm proxies need their object context before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getUrl() {
        return realmGet$url();
    }

    /**
     * Returns the RealmList typed as a plain List, so callers iterate it without depending on
     * Realm types.
     */
    public List<Link> getLinks() {
        return realmGet$links();
    }

    @Override
    public RealmList<Link> realmGet$links() {
        return links;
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
    public void realmSet$links(RealmList<Link> links) {
        this.links = links;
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
