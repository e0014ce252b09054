// Stand-in for SnappyDB, whose served build loads a LevelDB library made for Android devices and cannot run on
// this JVM: a small key-value store kept in the app's own storage under the database's name.
package com.snappydb;

import android.content.Context;

public class DBFactory {

    public static DB open(Context context, String dbName) throws SnappydbException {
        return new DB(context.getSharedPreferences(dbName, Context.MODE_PRIVATE));
    }
}
