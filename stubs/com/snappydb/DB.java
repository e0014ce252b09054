// Stand-in for SnappyDB (see DBFactory): one open key-value store; every write is on disk when it returns.
package com.snappydb;

import android.content.SharedPreferences;

public class DB {

    private final SharedPreferences store;
    private final String path;

    DB(SharedPreferences store, String path) {
        this.store = store;
        this.path = path;
    }

    public boolean exists(String key) throws SnappydbException {
        return store.contains(key);
    }

    public int getInt(String key) throws SnappydbException {
        checkExists(key);
        return store.getInt(key, 0);
    }

    public void putInt(String key, int val) throws SnappydbException {
        commit(store.edit().putInt(key, val));
    }

    public boolean getBoolean(String key) throws SnappydbException {
        checkExists(key);
        return store.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean val) throws SnappydbException {
        commit(store.edit().putBoolean(key, val));
    }

    public void close() throws SnappydbException {
        DBFactory.OPEN.remove(path);
    }

    /** Removes every key of this database and closes it. */
    public void destroy() throws SnappydbException {
        commit(store.edit().clear());
        close();
    }

    private void checkExists(String key) throws SnappydbException {
        if (!store.contains(key)) {
            throw new SnappydbException("No value for key " + key);
        }
    }

    private static void commit(SharedPreferences.Editor editor) throws SnappydbException {
        if (!editor.commit()) {
            throw new SnappydbException("Write failed");
        }
    }
}
