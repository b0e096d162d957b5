/*
 * Holds the client ID sent in request parameters.
 */
package org.jalbetor.market.framework.constant;

public class Config {

    /**
     * 请求参数中的客户端ID
     */
    public static final int ClientID = 1;
}
