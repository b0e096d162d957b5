/*
 * Hyphen-wrapped string constants grouped in the logger package, each a fixed label such as
 * application, file or bootstrap.
 */
package org.jalbetor.market.framework.logger;

public class LogValue {

    public static final String APPLICATION = "-application-";

    public static final String SHARE_PREFERENCE = "-framework-";

    public static final String PALM = "-palm-";

    public static final String BOOTSTRAP = "-bootstrap-";

    public static final String FILE = "-file-";

    public static final String CHARACTERISTIC = "-characteristic-";
}
