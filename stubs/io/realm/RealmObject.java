/*
 * Stand-in for Realm's model base class (see Realm); stored objects stay plain Java objects.
 */
package io.realm;

public abstract class RealmObject {
}
