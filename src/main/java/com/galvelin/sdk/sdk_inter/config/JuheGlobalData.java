/*
 * A single static slot. JuheLoginPresenterImp fills it after a successful juhe login.
 */
package com.galvelin.sdk.sdk_inter.config;

public class JuheGlobalData {
    /** The juhe account signed in on this run, or null. */
    public static String juheloginAccount;
}
