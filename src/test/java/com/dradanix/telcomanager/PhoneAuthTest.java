/*
 * Robolectric tests of the phone-number picker and the SMS code path. pickerStartedBy asks for the
 * picker, checks that the game activity started DradanixPhoneAuth, then builds that screen and
 * expects it to launch the hint picker under request code 1001. Results are then fed back through
 * callOnActivityResult. The SMS test sends retriever broadcasts and reads what reached Unity.
 */
package com.dradanix.telcomanager;

import static com.dradanix.telcomanager.UnityLog.sent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneAuthTest {

    private DradanixPhoneAuth pickerStartedBy(Activity game) throws Exception {
        DradanixUtils.instance().SetUpGMSPhonePicker();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(DradanixPhoneAuth.class.getName(), started.getComponent().getClassName());
        DradanixPhoneAuth auth = Robolectric.buildActivity(DradanixPhoneAuth.class, started).setup().get();
        assertEquals(1001, shadowOf(auth).getLastIntentSenderRequest().requestCode);
        return auth;
    }

    @Test
    public void phoneNumberPicker() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        DradanixUtils utils = new DradanixUtils();
        utils.setContext(game);
        utils.SetUpGMSPhonePicker();
        // With a context but no activity set, the call starts no screen.
        assertNull(shadowOf(game).getNextStartedActivity());
        utils.setActivity(game);

        DradanixPhoneAuth auth = pickerStartedBy(game);
        // A RESULT_OK carrying a Credential closes the screen and logs the number for Unity.
        shadowOf(auth).callOnActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra(Credential.EXTRA_KEY, new Credential("+46700000011")));
        assertTrue(auth.isFinishing());
        assertTrue(sent("UtilsLogResponse").contains("Credentials obtained! - +46700000011"));

        auth = pickerStartedBy(game);
        // A cancel with no data still closes the screen, logging the failure instead.
        shadowOf(auth).callOnActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertTrue(auth.isFinishing());
        assertTrue(sent("UtilsLogResponse").contains("Credentials unable to be obtained!"));
    }

    @Test
    public void otpSmsReachesUnity() {
        Application app = RuntimeEnvironment.getApplication();
        // Building the screen, even with no intent, sets up the SMS listener and logs that it did.
        Robolectric.buildActivity(DradanixPhoneAuth.class).setup();
        assertTrue(sent("UtilsLogResponse").contains("Sms Retriever Listener Set Up Done!"));

        // Each message ends with its status code, so the success one reads ...123450 and the
        // timeout one ...1234515; only the first may reach Unity.
        for (int status : new int[] {CommonStatusCodes.SUCCESS, CommonStatusCodes.TIMEOUT}) {
            app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .putExtra(SmsRetriever.EXTRA_STATUS, new Status(status))
                    .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is 12345" + status));
        }
        // Delivers the queued broadcasts before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Sms received and verified! - Your code is 123450"),
                sent("UtilsLogResponse").stream().filter(m -> m.startsWith("Sms received")).toList());
    }
}
