/*
 * Holds a tag string that marks reminder-related log lines.
 */
package auto.wealth.water.notify.remind.alert.constant;

/**
 * 日志过滤标签
 *
 */
public class LogFilterDef {
    public static final String REMINDER = "-reminder-";
}
