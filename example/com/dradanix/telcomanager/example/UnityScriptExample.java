/*
 * Runs the library's Unity-facing calls, in the order a game script would, against a Robolectric
 * phone with one SIM, and prints each answer instead of asserting it. The SIM is set both as the
 * telephony operator name and as an active subscription in slot 0. The DradanixUtils singleton is
 * bound to one activity, as both context and activity, before any call. Each query goes through
 * show, so a call that throws prints its failure and the run moves on. At the end a second SIM is
 * added and the main looper is drained, so the subscription-change callback runs before the groups
 * are printed again.
 */
package com.dradanix.telcomanager.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.dradanix.telcomanager.DradanixPhoneAuth;
import com.dradanix.telcomanager.DradanixUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.concurrent.Callable;

/** Does what the Unity script does, on a simulated phone with one SIM: mvn -B -Pexample test. */
@RunWith(RobolectricTestRunner.class)
public class UnityScriptExample {

    /**
     * Taking a Callable lets both method references and lambdas that throw checked exceptions pass
     * in; any exception is printed as "name failed: ..." instead of ending the test.
     */
    private static void show(String call, Callable<Object> answer) {
        try {
            System.out.println(call + " = " + answer.call());
        } catch (Exception e) {
            System.out.println(call + " failed: " + e);
        }
    }

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to the console, so the messages the library logs for Unity
        // appear between the printed results.
        ShadowLog.stream = System.out;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(game.getSystemService(TelephonyManager.class)).setSimOperatorName("Telia");
        ShadowSubscriptionManager subscriptions = shadowOf(game.getSystemService(SubscriptionManager.class));
        // Slot index 0 is what the per-slot calls below ask for with their argument 0.
        SubscriptionInfo sim = SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setNumber("+46700000001")
                .setIccId("8946000000000000001").setCarrierName("Telia").setDisplayName("Telia SIM")
                .setMcc("240").setMnc("01").buildSubscriptionInfo();
        subscriptions.setActiveSubscriptionInfos(sim);

        DradanixUtils utils = DradanixUtils.instance();
        utils.setContext(game);
        utils.setActivity(game);

        // The request comes first and the grant after it, as on a device; HasReadPhonePermission
        // is only checked once both have happened.
        utils.RequestReadPhonePermission();
        // The player grants the permission when asked.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE);
        show("HasReadPhonePermission", utils::HasReadPhonePermission);

        show("GetDeviceAndroidVersion", utils::GetDeviceAndroidVersion);
        show("GetDeviceModel", utils::GetDeviceModel);
        show("GetPackageInstaller", utils::GetPackageInstaller);
        show("AccessCarrierName", utils::AccessCarrierName);
        show("AccessSimName", utils::AccessSimName);
        show("AccessNetworkName", utils::AccessNetworkName);
        show("GetMaxSimCount", utils::GetMaxSimCount);
        show("GetSimCount", utils::GetSimCount);
        show("AccessCarrierNameWithPermission(0)", () -> utils.AccessCarrierNameWithPermission(0));
        show("GetSimInfoGroups", utils::GetSimInfoGroups);
        show("GetMSISDN(0)", () -> utils.GetMSISDN(0));
        show("GetIfSimIsReady(0)", () -> utils.GetIfSimIsReady(0));
        show("GetMCC(0)", () -> utils.GetMCC(0));
        show("GetMNC(0)", () -> utils.GetMNC(0));
        show("GetICCID(0)", () -> utils.GetICCID(0));
        show("GetSubID(0)", () -> utils.GetSubID(0));
        show("IsRoaming", utils::IsRoaming);
        show("IsRoamingWithPermission(0)", () -> utils.IsRoamingWithPermission(0));
        show("isConnectedWifi", () -> utils.isConnectedWifi(game));
        show("isConnectedMobile", () -> utils.isConnectedMobile(game));
        utils.AllNetworkInfoCheck();
        show("getKey", utils::getKey);
        show("isDeviceRooted", utils::isDeviceRooted);
        // getNextStartedActivity removes and returns the intent that the call started, so the
        // printed value shows which settings screen was asked for.
        show("ForceGoToPermissionSetting", () -> { utils.ForceGoToPermissionSetting(game.getPackageName()); return shadowOf(game).getNextStartedActivity(); });
        show("ForceGoNetworkOperatorSetting", () -> { utils.ForceGoNetworkOperatorSetting(); return shadowOf(game).getNextStartedActivity(); });
        utils.SetUpGMSPhonePicker();
        // Android starts the screen that the call asked for.
        Robolectric.buildActivity(DradanixPhoneAuth.class, shadowOf(game).getNextStartedActivity()).setup();

        // A second SIM goes in: UtilsOnSubscriptionChange arrives, and the groups show both.
        subscriptions.setActiveSubscriptionInfos(sim, SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1)
                .setCarrierName("Tele2").setDisplayName("Tele2 SIM").setMcc("240").setMnc("07").buildSubscriptionInfo());
        // Runs the callbacks that the subscription change queued on the main thread, so the next
        // call sees both SIMs.
        shadowOf(Looper.getMainLooper()).idle();
        show("GetSimInfoGroups", utils::GetSimInfoGroups);
    }
}
