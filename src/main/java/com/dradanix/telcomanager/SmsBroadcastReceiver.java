package com.dradanix.telcomanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever's broadcast and hands a verified message to Unity; any other status
 * (a timeout) passes nothing.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Status status = intent.getParcelableExtra(SmsRetriever.EXTRA_STATUS);
            // A missing status counts as failure; on SUCCESS the message goes on even if its extra
            // is absent, which gives null.
            if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                DradanixUtils.instance().OnReceiveOTPSms(intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE));
            }
        }
    }
}
