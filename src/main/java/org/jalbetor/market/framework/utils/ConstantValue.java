/*
 * Shared constants: millisecond spans built up from SECOND, day counts for a week and a month, and
 * numbered network type codes.
 */
package org.jalbetor.market.framework.utils;

public class ConstantValue {

    public static final String SIG_MD5_SUFFIX = "*2od2S!#%s";

    public static final long SECOND = 1000;

    public static final long MINUTE = SECOND * 60;

    public static final long HALF_HOUR = MINUTE * 30;

    public static final long HOUR = MINUTE * 60;

    /**
     * DAY works out to 86,400,000 ms, and HOUR to 3,600,000.
     */
    public static final long DAY = HOUR * 24;

    public static final int WEEK_DAY = 7;

    public static final int MONTH_DAY = 30;

    public static final int TYPE_NONE = 0;

    public static final int TYPE_WIFI = 1;

    public static final int TYPE_2G = 2;

    public static final int TYPE_3G = 3;

    public static final int TYPE_4G = 4;

    public static final int TYPE_UNKNOWN = 5;

}
