/*
 * Static helpers that test, clear and set bits in int flag masks.
 */
package org.jalbetor.market.framework.utils;

public class CommonUtil {

    public static void makeCrash() {
    }

    /**
     * True when the masks share a bit: 0b0110 and 0b0011 share 0b0010.
     */
    public static boolean typeMatch(int source, int sink) {
        return (source & sink) > 0;
    }

    public static int resetBit(int baseType, int opType) {
        return baseType & ~opType;
    }

    public static int setBit(int baseType, int opType) {
        return baseType | opType;
    }

}
