/*
 * Stand-in for the interface of Realm's generated proxies (see io.realm.Realm). No proxy is made
 * here, so the models' constructors never call it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
