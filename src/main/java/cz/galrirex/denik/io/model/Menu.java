/*
 * Realm-stored menu: a list of MenuItem entries plus the time the data was last updated. Getters
 * go through realmGet$, so a managed proxy can read from the database instead of these fields.
 */
package cz.galrirex.denik.io.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.cz_galrirex_denik_io_model_MenuRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.List;

/**
 * Menu list
 */
public class Menu extends RealmObject implements cz_galrirex_denik_io_model_MenuRealmProxyInterface {

    private RealmList<MenuItem> menu;

    /**
     * Null on an unmanaged object until a value is set.
     */
    private Date dataUpdated;

    public Menu() {
        // Realm proxies need their object context before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Date getDataUpdated() {
        return realmGet$dataUpdated();
    }

    public List<MenuItem> getMenu() {
        return realmGet$menu();
    }

    @Override
    public Date realmGet$dataUpdated() {
        return dataUpdated;
    }

    @Override
    public RealmList<MenuItem> realmGet$menu() {
        return menu;
    }

    @Override
    public void realmSet$dataUpdated(Date dataUpdated) {
        this.dataUpdated = dataUpdated;
    }

    @Override
    public void realmSet$menu(RealmList<MenuItem> menu) {
        this.menu = menu;
    }
}
