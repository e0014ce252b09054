/*
 * Offers static log calls at five levels; every method body is empty, so messages go nowhere.
 */
package com.ixletix.udskpds.util;

public class Logger {

    static public void v(String message) {
    }

    static public void d(String message) {
    }

    static public void i(String message) {
    }

    static public void w(String message) {
    }

    static public void e(String message) {
    }

}
