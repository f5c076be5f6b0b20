/*
 * Stand-in for Google Play services' Auth entry point: the Credentials
 * API name and its phone-number hint picker.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;

public final class Auth {
    /**
     * A string here, not Play services' Api object.
     */
    public static final String CREDENTIALS_API = "Auth.CREDENTIALS_API";
    public static final CredentialsApi CredentialsApi = new CredentialsApi();
}
