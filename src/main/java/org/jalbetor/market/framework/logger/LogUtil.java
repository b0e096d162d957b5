/*
 * Static logging entry points that take a message and tag, or an exception; every body is empty,
 * so calls have no effect.
 */
package org.jalbetor.market.framework.logger;

public class LogUtil {

    public static void e(String log, String tag) {}

    public static void error(Exception e) {}

    public static void i(String log, String tag) {}

    public static void d(String log, String tag) {}

    public static void v(String log, String tag) {}
}
