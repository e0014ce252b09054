// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the value read at one path.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Numbers are read as Integer when asked for; any other type must match the stored value. */
    public <T> T getValue(Class<T> valueType) {
        if (valueType == Integer.class && value instanceof Number) {
            return valueType.cast(((Number) value).intValue());
        }
        return valueType.cast(value);
    }
}
