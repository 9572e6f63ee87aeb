/*
 * Holds the game's two ids as static strings. They stay null until the caller assigns them.
 */
package com.galvelin.sdk.sdk_inter.config;

/** The game's ids on the juhe server, set by the caller before the login screen opens. */
public class ConfigInfo {
    public static String GameId;
    public static String AppId;
}
