/*
 * Stand-in for Realm's list field type (see Realm): a plain list that Gson can fill.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
