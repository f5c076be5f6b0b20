/*
 * Stand-in for Google Play services' Credentials API. The picker screen
 * itself is not rebuilt: the PendingIntent opens HINT_PICKER_ACTION, and the screen answers with a
 * Credential under Credential.EXTRA_KEY.
 */
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class CredentialsApi {

    public static final String HINT_PICKER_ACTION = "com.google.android.gms.auth.api.credentials.PICKER";

    public PendingIntent getHintPickerIntent(GoogleApiClient client, HintRequest request) {
        Intent intent = new Intent(HINT_PICKER_ACTION)
                .putExtra("phoneNumberIdentifierSupported", request.phoneNumberIdentifierSupported);
        return PendingIntent.getActivity(client.getContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
