/*
 * Robolectric tests of the calls that read the active subscriptions: counts, per-slot values, the
 * JSON of all SIMs and the change notice. setUp clears TelephonyInfo's static manager, cached data
 * and flags through reflection, so nothing cached by an earlier test survives. It then installs
 * two SIMs, ids 11 and 12, in slots 0 and 1. Roaming is active only on 11, and 12 is the default
 * data subscription, which the JSON checks.
 */
package com.dradanix.telcomanager;

import static com.dradanix.telcomanager.UnityLog.sent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    private Application app;
    private DradanixUtils utils;
    private ShadowSubscriptionManager subscriptions;

    /**
     * The ICCID is a prefix plus the id, so id 11 gives 8946000000000000011; data roaming is id %
     * 2, so it is on for 11 and off for 12.
     */
    private static SubscriptionInfo sim(int id, int slot, String number, String carrier, String mcc, String mnc) {
        return SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(slot).setNumber(number)
                .setIccId("89460000000000000" + id).setCarrierName(carrier).setDisplayName(carrier + " SIM")
                .setMcc(mcc).setMnc(mnc).setDataRoaming(id % 2).buildSubscriptionInfo();
    }

    @Before
    public void setUp() {
        // TelephonyInfo keeps its manager, data and listener flags in static fields.
        for (String field : Arrays.asList("subscriptionManager", "telephonyInfo")) {
            ReflectionHelpers.setStaticField(TelephonyInfo.class, field, null);
        }
        for (String field : Arrays.asList("forceRecheck", "recheckInitialCalled", "onSimChangedFunctionAdded")) {
            ReflectionHelpers.setStaticField(TelephonyInfo.class, field, false);
        }
        app = RuntimeEnvironment.getApplication();
        utils = DradanixUtils.instance();
        utils.setContext(app);
        subscriptions = shadowOf(app.getSystemService(SubscriptionManager.class));
        subscriptions.setActiveSubscriptionInfos(
                sim(11, 0, "+46700000011", "Telia", "240", "01"),
                sim(12, 1, "+46700000012", "Tele2", "001", "07"));
        subscriptions.setNetworkRoamingStatus(11, true);
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(12);
    }

    @Test
    public void subscriptions() throws Exception {
        assertEquals(1, utils.GetMaxSimCount());
        assertEquals(1, utils.GetSimCount());
        // Without READ_PHONE_STATE both counts fall back to 1, and each call sends one permission
        // error, hence two messages.
        assertEquals(Arrays.asList("READ_PHONE_STATE Permission not granted", "READ_PHONE_STATE Permission not granted"),
                sent("UtilsErrorResponse"));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(2, utils.GetMaxSimCount());
        assertEquals(2, utils.GetSimCount());
        assertEquals("Tele2", utils.AccessCarrierNameWithPermission(1));
        // There is no SIM in slot 2, so the call gives null plus a "Sub Info is null" error for
        // Unity.
        assertNull(utils.AccessCarrierNameWithPermission(2));
        assertTrue(sent("UtilsErrorResponse").contains("Sub Info is null"));
        // Entries follow slot order. isRoamingSettingsOn matches the data-roaming value set per
        // SIM, isRoamingActive matches the network roaming status set for id 11, and imei is
        // empty.
        assertEquals("{\"sims\":["
                + "{\"isReady\":true,\"msisdn\":\"+46700000011\",\"mcc\":\"240\",\"mnc\":\"01\",\"carrierName\":\"Telia\","
                + "\"displayName\":\"Telia SIM\",\"imei\":\"\",\"iccid\":\"8946000000000000011\",\"subscriptionId\":11,"
                + "\"isDefaultDataSim\":false,\"isRoamingSettingsOn\":true,\"isRoamingActive\":true},"
                + "{\"isReady\":true,\"msisdn\":\"+46700000012\",\"mcc\":\"001\",\"mnc\":\"07\",\"carrierName\":\"Tele2\","
                + "\"displayName\":\"Tele2 SIM\",\"imei\":\"\",\"iccid\":\"8946000000000000012\",\"subscriptionId\":12,"
                + "\"isDefaultDataSim\":true,\"isRoamingSettingsOn\":false,\"isRoamingActive\":false}]}",
                utils.GetSimInfoGroups());
        // The argument is a slot index, not a subscription id: slot 0 holds id 11, the roaming
        // one.
        assertTrue(utils.IsRoamingWithPermission(0));
        assertFalse(utils.IsRoamingWithPermission(1));
    }

    @Test
    public void perSlotCallsAnswerWhatTheSubscriptionsHold() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("+46700000011", utils.GetMSISDN(0));
        assertEquals("+46700000012", utils.GetMSISDN(1));
        assertTrue(utils.GetIfSimIsReady(0));
        assertTrue(utils.GetIfSimIsReady(1));
        assertEquals(240, utils.GetMCC(0));
        // MCC and MNC strings are read as integers, so 001 gives 1 and 07 gives 7.
        assertEquals(1, utils.GetMCC(1));
        assertEquals(1, utils.GetMNC(0));
        assertEquals(7, utils.GetMNC(1));
        assertEquals("8946000000000000011", utils.GetICCID(0));
        assertEquals("8946000000000000012", utils.GetICCID(1));
        assertEquals(11, utils.GetSubID(0));
        assertEquals(12, utils.GetSubID(1));
        // An empty slot gives an empty number, not ready and MCC 0, without throwing.
        assertEquals("", utils.GetMSISDN(2));
        assertFalse(utils.GetIfSimIsReady(2));
        assertEquals(0, utils.GetMCC(2));

        // READ_PHONE_STATE no longer among the app's granted permissions.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = Arrays.stream(info.requestedPermissions)
                .filter(permission -> !permission.equals(Manifest.permission.READ_PHONE_STATE)).toArray(String[]::new);
        // Once the permission is gone the call throws, with the code 1003 also leading its message
        // before the pipe.
        UtilsException e = assertThrows(UtilsException.class, () -> utils.GetMCC(0));
        assertEquals(1003, e.getExceptionCode());
        assertEquals("1003|Grant READ_PHONE_STATE permission to access Device info.", e.getMessage());
    }

    @Test
    public void simChangeIsSentAndPickedUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(utils.GetSimInfoGroups().contains("Tele2"));
        // No change notice is sent before the SIMs change.
        assertTrue(sent("UtilsOnSubscriptionChange").isEmpty());

        // Replaces both SIMs with a single new one in slot 0.
        subscriptions.setActiveSubscriptionInfos(sim(13, 0, "+46700000013", "Telenor", "242", "02"));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one notice, with an empty message, after the looper runs the listener.
        assertEquals(List.of(""), sent("UtilsOnSubscriptionChange"));
        String json = utils.GetSimInfoGroups();
        assertTrue(json.contains("\"carrierName\":\"Telenor\""));
        assertFalse(json.contains("Tele2"));
        // The fresh data shows slot 1 empty, so the cached two-SIM list was dropped.
        assertFalse(utils.GetIfSimIsReady(1));
    }
}
