// Stand-in for SnappyDB, whose served build loads a LevelDB library made for Android devices and cannot run on
// this JVM: a small key-value store kept in the app's own storage under the database's name.
package com.snappydb;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class DBFactory {

    // Like the real store's lock file, a database can be open only once until it is closed or destroyed.
    static final Set<String> OPEN = new HashSet<>();

    public static DB open(Context context, String dbName) throws SnappydbException {
        String path = new File(context.getFilesDir(), dbName).getPath();
        if (!OPEN.add(path)) {
            throw new SnappydbException("Database " + dbName + " is already open");
        }
        return new DB(context.getSharedPreferences(dbName, Context.MODE_PRIVATE), path);
    }
}
