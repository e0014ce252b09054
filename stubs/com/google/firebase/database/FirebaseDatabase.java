// Stand-in for the Firebase Realtime Database client, which the registry does not serve: one JSON tree held in
// memory, loaded at first use from the file that the system property "firebase.database.file" names (by default
// the seed stubs/firebase-database.json). Reads answer on the main thread; writes go into the tree.
package com.google.firebase.database;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final JSONObject root;
    final DatabaseError loadError;

    private FirebaseDatabase(JSONObject root, DatabaseError loadError) {
        this.root = root;
        this.loadError = loadError;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String file = System.getProperty("firebase.database.file", "stubs/firebase-database.json");
            try {
                instance = new FirebaseDatabase(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)), null);
            } catch (Exception e) {
                // Every read then answers onCancelled, as the real client does when the server refuses it.
                instance = new FirebaseDatabase(new JSONObject(), new DatabaseError(DatabaseError.UNAVAILABLE, "Cannot load " + file + ": " + e));
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
