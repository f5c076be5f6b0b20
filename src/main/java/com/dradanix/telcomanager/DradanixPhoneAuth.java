/*
 * Asks the user to pick a phone number through the Google Play services hint picker and starts the
 * SMS Retriever, reporting each step as a log message to a Unity game object. StartGMSAuth
 * launches the activity, onCreate starts the picker under request code 1001 and then the
 * retriever, and onActivityResult reports the picked credential and closes the activity. Every
 * message goes through UnityPlayer.UnitySendMessage with the receiver object and method names held
 * in DradanixUtils.
 */
package com.dradanix.telcomanager;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class DradanixPhoneAuth extends Activity{

    /**
     * Can be called from any activity; FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the
     * task to the top and closes the activities above it, instead of stacking another copy.
     */
    public static void StartGMSAuth(Activity activity){
        Intent intent = new Intent(activity, DradanixPhoneAuth.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.UnitySendMessage(DradanixUtils.UnityMsgReceiverGObjectName, DradanixUtils.UnityLogMethodName, "Requesting Phone Number Hint");
        // Asking for phone number identifiers makes the picker offer the device's phone numbers as
        // hints.
        HintRequest hintRequest = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
        GoogleApiClient apiClient = new GoogleApiClient.Builder(this).addApi(Auth.CREDENTIALS_API).build();
        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(apiClient, hintRequest);

        try {
            // Request code 1001 must match the check in onActivityResult, or the picked number is
            // not reported.
            startIntentSenderForResult(intent.getIntentSender(), 1001, null,0,0,0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            UnityPlayer.UnitySendMessage(DradanixUtils.UnityMsgReceiverGObjectName, DradanixUtils.UnityLogMethodName, "Credentials unable to be obtained!");
            finish();
        }
        // Runs on both paths, including right after finish() when the picker could not be started.
        SetUpListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are not reported, but the activity still finishes
        // below.
        if (requestCode == 1001){
            UnityPlayer.UnitySendMessage(DradanixUtils.UnityMsgReceiverGObjectName, DradanixUtils.UnityLogMethodName, "Result code from activity result: "+resultCode);
            if(resultCode == RESULT_OK){
                // A RESULT_OK result carries the picked Credential under Credential.EXTRA_KEY, and
                // its id is what gets sent to Unity.
                Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);
                UnityPlayer.UnitySendMessage(DradanixUtils.UnityMsgReceiverGObjectName, DradanixUtils.UnityLogMethodName, "Credentials obtained! - " + cred.getId());
            }else{
                UnityPlayer.UnitySendMessage(DradanixUtils.UnityMsgReceiverGObjectName, DradanixUtils.UnityLogMethodName, "Credentials unable to be obtained!");
            }
        }
        finish();
    }

    private void SetUpListener() {
        // The returned task only tells whether the retriever started, and both listeners only log
        // that outcome to Unity.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {

            @Override
            public void onSuccess(Void aVoid) {
                UnityPlayer.UnitySendMessage(DradanixUtils.UnityMsgReceiverGObjectName, DradanixUtils.UnityLogMethodName, "Sms Retriever Listener Set Up Done!");
            }
        });

        task.addOnFailureListener(new OnFailureListener(){

            @Override
            public void onFailure(@NonNull Exception e) {
                UnityPlayer.UnitySendMessage(DradanixUtils.UnityMsgReceiverGObjectName, DradanixUtils.UnityLogMethodName, "Sms Retriever Listener Set Up failed!");
            }
        });
    }
}
