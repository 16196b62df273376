/*
 * Stand-in for Realm's database (its native library can't load on the JVM): an in-memory store
 * shared by every instance, with only the members the app calls.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps inserted objects in one static in-memory map per class, shared by all instances; unlike
 * Realm, close does nothing, transactions take no write lock, and each getDefaultInstance call
 * returns a new instance.
 */
public class Realm implements Closeable {

    private static final Map<Class<?>, List<RealmObject>> STORE = new HashMap<>();
    private static boolean initialized;

    private boolean inTransaction;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    @SuppressWarnings("unchecked")
    static synchronized <E extends RealmObject> RealmResults<E> findAll(Class<E> clazz) {
        List<RealmObject> objects = STORE.get(clazz);
        return new RealmResults<>(objects == null ? new ArrayList<>() : (List<E>) objects);
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (Realm.class) {
            STORE.remove(clazz);
        }
    }

    public void insert(RealmObject object) {
        checkInTransaction();
        synchronized (Realm.class) {
            STORE.computeIfAbsent(object.getClass(), key -> new ArrayList<>()).add(object);
        }
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    @Override
    public void close() {
    }
}
