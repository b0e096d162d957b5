/*
 * Turns numbers into display strings, either under Locale.US so the decimal mark is always a dot,
 * or under the device's default locale, plus a percent string built from a resource format.
 */
package org.jalbetor.market.framework.utils;

import java.text.DecimalFormat;
import java.util.Locale;

import org.jalbetor.market.framework.R;

public class FormatUtil {
    public static DecimalFormat intDec   = new DecimalFormat("0");
    public static DecimalFormat df0_0 = new DecimalFormat("0.0");
    public static DecimalFormat df0_000 = new DecimalFormat("0.000");

    public static String formatLocaleInteger(int v) {
        return String.format(Locale.getDefault(), "%d", v);
    }
    /**
     * Example: formatFloat(2.345678, 2) gives "2.35" on every device.
     */
    public static String formatFloat(double v,int precision) {
        return String.format(Locale.US,"%."+precision+"f", v);
    }
    public static String formatFloat(float v,int precision) {
        return String.format(Locale.US,"%."+precision+"f", v);
    }
    /**
     * Same pattern under the default locale, so 2.5 with precision 1 may print as "2,5" where a
     * comma is the decimal mark.
     */
    public static String formatLocalFloat(double v,int precision) {
        return String.format(Locale.getDefault(),"%."+precision+"f", v);
    }
    public static String formatLocalFloat(float v,int precision) {
        return String.format(Locale.getDefault(),"%."+precision+"f", v);
    }
    public static String formatPercent(String v){
        return String.format(ResourceUtil.getString(R.string.format_percent),v);
    }
    public static String formatLocaleLong(long l) {
    	return String.format(Locale.getDefault(), "%d",l);
    }
    public static String formatDoubleInteger(double v) {
        // DecimalFormat rounds half-even by default, so 2.5 gives "2" and 3.5 gives "4".
        return intDec.format(v);
    }
}
