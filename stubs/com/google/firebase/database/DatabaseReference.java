// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path into the in-memory JSON tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /** A child under a new unique key; nothing is written until setValue. */
    public DatabaseReference push() {
        return child("-" + UUID.randomUUID());
    }

    public void setValue(Object value) {
        String[] keys = path.split("/");
        JSONObject node = database.root;
        try {
            for (int i = 0; i < keys.length - 1; i++) {
                JSONObject next = node.optJSONObject(keys[i]);
                if (next == null) {
                    next = new JSONObject();
                    node.put(keys[i], next);
                }
                node = next;
            }
            node.put(keys[keys.length - 1], value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Cannot write " + value + " at " + path, e);
        }
    }

    /** Answers once, later on the main thread, with the value found at this path (null when there is none). */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.loadError != null) {
                    listener.onCancelled(database.loadError);
                    return;
                }
                Object node = database.root;
                for (String key : path.split("/")) {
                    node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
    }
}
