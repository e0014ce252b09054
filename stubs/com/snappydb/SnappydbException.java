// Stand-in for SnappyDB (see DBFactory): a failed read or write.
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }
}
