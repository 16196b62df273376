/*
 * Stand-in for Realm's query results (see Realm): a snapshot list of the stored objects.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> objects) {
        super(objects);
    }
}
