/*
 * Stand-in for Google Play services' CommonStatusCodes: the codes that
 * the SMS Retriever's broadcast carries.
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 15;
}
