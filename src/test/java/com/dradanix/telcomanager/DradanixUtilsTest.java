/*
 * Robolectric tests of the DradanixUtils singleton's device, operator, permission, connectivity,
 * roaming, signing-key, root and settings-screen calls. setUp binds the shared instance to the
 * application before every test, since a test may rebind it to an activity. Errors that reach
 * Unity are read back with UnityLog.sent, and objects made with new and no context check the error
 * path.
 */
package com.dradanix.telcomanager;

import static com.dradanix.telcomanager.UnityLog.sent;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DradanixUtilsTest {

    /**
     * The number before the pipe is the error code; the tests expect this same text both as the
     * thrown message and as the message sent to Unity.
     */
    private static final String CONTEXT_ERROR = "1000|Context cannot be null, please setContext(\"Context\") before call the library.";

    private Application app;
    private DradanixUtils utils;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        utils = DradanixUtils.instance();
        utils.setContext(app);
    }

    @Test
    public void deviceFacts() {
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Phone 7");
        // 35 is the SDK level these tests run under, which the call is expected to return as is.
        assertEquals(35, utils.GetDeviceAndroidVersion());
        // Manufacturer and model are expected joined by one space.
        assertEquals("Acme Phone 7", utils.GetDeviceModel());
        // Until an installer is recorded for the package, the call gives null.
        assertNull(utils.GetPackageInstaller());
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertEquals("com.android.vending", utils.GetPackageInstaller());
    }

    @Test
    public void operatorNames() throws Exception {
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setSimOperatorName("");
        telephony.setNetworkOperatorName("Net One");
        // With an empty SIM operator name the call falls back to the network operator name; once
        // the SIM name is set, it wins.
        assertEquals("Net One", utils.AccessCarrierName());
        telephony.setSimOperatorName("Sim One");
        assertEquals("Sim One", utils.AccessCarrierName());
        assertEquals("Sim One", utils.AccessSimName());
        assertEquals("Net One", utils.AccessNetworkName());

        DradanixUtils noContext = new DradanixUtils();
        // An instance with no context throws, but only after sending CONTEXT_ERROR to Unity as an
        // error response.
        assertThrows(NullPointerException.class, noContext::AccessCarrierName);
        assertEquals(List.of(CONTEXT_ERROR), sent("UtilsErrorResponse"));
    }

    @Test
    public void readPhonePermission() throws Exception {
        // An Activity is used as context here so that ShadowActivity records the permission
        // request.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        utils.setContext(activity);
        assertFalse(utils.HasReadPhonePermission());
        utils.RequestReadPhonePermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 1003 is the request code that the library passes with the READ_PHONE_STATE request.
        assertEquals(1003, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // Granted on the application; the check made through the activity context sees it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(utils.HasReadPhonePermission());

        DradanixUtils noContext = new DradanixUtils();
        assertEquals(CONTEXT_ERROR, assertThrows(Exception.class, noContext::HasReadPhonePermission).getMessage());
        assertEquals(CONTEXT_ERROR, assertThrows(Exception.class, noContext::RequestReadPhonePermission).getMessage());
    }

    @Test
    public void connectivity() {
        // The simulated phone starts on cellular, with a Wi-Fi network beside it.
        assertFalse(utils.isConnectedWifi(app));
        assertTrue(utils.isConnectedMobile(app));

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Makes Wi-Fi the active network, which flips both checks.
        shadowOf(connectivity).setActiveNetworkInfo(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        assertTrue(utils.isConnectedWifi(app));
        assertFalse(utils.isConnectedMobile(app));

        utils.AllNetworkInfoCheck();
        List<String> log = sent("UtilsLogResponse");
        // AllNetworkInfoCheck logs one line per network as index, transport and flag, then the
        // Wi-Fi network ID, which is -1 on this simulated phone.
        assertTrue(log.contains("Network 0 cellular:true"));
        assertTrue(log.contains("Network 1 wifi:true"));
        assertEquals("Wifi network ID:-1", log.get(log.size() - 1));
        // A null active network gives false rather than an exception.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(utils.isConnectedWifi(app));
    }

    @Test
    public void roaming() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // The simulated networks start without NET_CAPABILITY_NOT_ROAMING, so the device counts as
        // roaming until the networks are given it.
        assertTrue(utils.IsRoaming());

        ConnectivityManager connectivityManager = app.getSystemService(ConnectivityManager.class);
        for (Network network : connectivityManager.getAllNetworks()) {
            shadowOf(connectivityManager.getNetworkCapabilities(network)).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING);
        }
        assertFalse(utils.IsRoaming());
    }

    @Test
    public void getKeyIsTheCertificateFingerprint() throws Exception {
        // The package has no signatures yet, so no fingerprint can be made.
        assertNull(utils.getKey());

        byte[] certificate = Base64.getDecoder().decode("MIHxMIGkoAMCAQICCQDQ/tyBtEIe/DAFBgMrZXAwDDEKMAgGA1UEAxMBRzAgFw0yNjEyMTIyMDEx"
                + "MjhaGA8yMTI2MTExODIwMTEyOFowDDEKMAgGA1UEAxMBRzAqMAUGAytlcAMhAJVJ9TDXdIIK4Hb4ocwt8QzGdXwQGqDGmPgRyJ728Ho2oyEw"
                + "HzAdBgNVHQ4EFgQUWK13+16IVlt8BbOwUcTE0Zv/GjEwBQYDK2VwA0EAwh+GfbiAtHb/vvLJIJv/dR6mKGRsG0qAQ7imv0ujA1bOmccQO+cP"
                + "NcKtKy71c1yrObBx/0yiES0M9MQA6XC/Dg==");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(certificate)};
        // SHA-1 gives 20 bytes; signum 1 keeps the number positive whatever the top bit is, and
        // %040X pads it to 40 uppercase hex digits, keeping leading zeros.
        String hex = String.format("%040X", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(certificate)));
        // The regex puts a colon after every pair but the last, so 0A1B2C becomes 0A:1B:2C.
        assertEquals(hex.replaceAll("(..)(?!$)", "$1:"), utils.getKey());
    }

    @Test
    public void rootDetection() {
        assertFalse(utils.isDeviceRooted());
        // The marker is built through reflection with RootDetection's own private hexToString, so
        // the test uses the detector's decoding instead of its own.
        String marker = ReflectionHelpers.callStaticMethod(RootDetection.class, "hexToString",
                ClassParameter.from(String.class, "746573742d6b657973"));
        // Build tags are a comma-separated list; having the marker as one entry is enough for the
        // device to count as rooted.
        ShadowBuild.setTags("release," + marker);
        assertTrue(utils.isDeviceRooted());
    }

    @Test
    public void settingsScreens() {
        utils.ForceGoToPermissionSetting("com.example.game");
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.game", details.getDataString());
        // Checked by mask because other flags may be set; NEW_TASK is needed here since the screen
        // is started from the application, not an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        utils.ForceGoToPermissionSetting("");
        // An empty package name starts nothing and is reported to Unity as an error instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of("Null package name!"), sent("UtilsErrorResponse"));

        utils.ForceGoNetworkOperatorSetting();
        assertEquals(Settings.ACTION_NETWORK_OPERATOR_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
