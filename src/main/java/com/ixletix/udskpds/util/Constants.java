/*
 * Holds shared fixed names: a database name, storage keys and a log tag.
 */
package com.ixletix.udskpds.util;

public class Constants {

    /**
     * As a compile-time constant, false lets the compiler drop any if (DEBUG) block.
     */
    public static final boolean DEBUG = false;

    public static final String DB_NAME                   = "DB_YDS";

    public static final String SB_LAST_INDEX_LOCAL       = "LastIndexLocal";

    public static final String FB_WORDS                  = "Words";
    public static final String FB_LAST_WORD_INDEX        = "LastWordIndex";
    public static final String FB_SENDED_BY_CUSTOMER     = "SendedByCustomer";

    public static final String LOG_TAG                   = "YDS";

}
