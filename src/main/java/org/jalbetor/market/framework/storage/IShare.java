/*
 * Two string constants: a preference file name and one key name.
 */
package org.jalbetor.market.framework.storage;

public class IShare {

    public static final String PREFERENCE_FILE = "_preferences_";

    public static final String LAST_REPORT_ALIVE_TIME = "last_report_alive_time";

}
