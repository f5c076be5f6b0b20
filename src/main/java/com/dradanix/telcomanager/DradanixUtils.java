/*
 * Exposes telephony, connectivity, device and app-signature queries to a Unity game through one
 * shared DradanixUtils instance. The caller must set a Context with setContext before calling any
 * query, and an Activity with setActivity before starting the phone picker. Per-SIM getters
 * resolve slot 0 or 1 through getDeviceData, which checks the context and the READ_PHONE_STATE
 * grant before handing off to TelephonyInfo. Other methods read TelephonyManager,
 * ConnectivityManager or PackageManager directly. Problems and diagnostics go back to Unity as
 * UnitySendMessage calls to one GameObject, and some methods also throw or return a fallback
 * value.
 */
package com.dradanix.telcomanager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

/**
 * Have many useful methods accessing and using telephony services.
 */
public class DradanixUtils {
    /**
     * GameObject name that every UnitySendMessage call in this class targets; the two method names
     * below route errors and log lines to separate Unity handlers, and none of the three is final,
     * so they can be reassigned before use.
     */
    static String UnityMsgReceiverGObjectName = "DradanixAndroidUtils";
    static String UnityErrorMethodName = "UtilsErrorResponse";
    static String UnityLogMethodName = "UtilsLogResponse";
    static final String ACTION_SMSRECEIVED = "com.dradanix.telcomanager.action.SMSRECEIVED";

    /**
     * Shared instance; both the constructor and instance() write it, so the most recently
     * constructed object is the one instance() returns.
     */
    private static DradanixUtils instance;
    private Context context;
    private Activity activity;

    /**
     * Every construction replaces the shared instance, so an object built directly, rather than
     * through instance(), becomes the one later instance() calls return.
     */
    public DradanixUtils() {
        instance = this;
    }

    /**
     * Lazily creates the shared object on first use; there is no locking, so the first calls from
     * two threads could each build one, and the later constructor call wins.
     */
    public static DradanixUtils instance() {
        if(instance == null)
            instance = new DradanixUtils();
        return instance;
    }

    /**
     * Must run before nearly every other method, since they call context.getSystemService or
     * getPackageManager on this field.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Only SetUpGMSPhonePicker reads the activity; while it is null, that method does nothing.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Get installer package name
     * .apk : null
     * From Google Play Store : com.android.vending
     * From 3rd party Store: it depend on 3rd party
     */
    public String GetPackageInstaller() {
        // Asks PackageManager which installer recorded this app's own package, as named by
        // context.getPackageName().
        return context
                .getPackageManager()
                .getInstallerPackageName(context.getPackageName());
    }

    /**
     * Get android API level
     * 19: Android 4.4
     * 21: Android 5.0
     * 22: Android 5.1
     * 23: Android 6.0
     */
    public int GetDeviceAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Get the name of Network Operator without accessing READ_PHONE_STATE
     * E.g. Telia SE or Telenor
     *
     * @return Name of the operator
     * @throws UtilsException
     */
    public String AccessCarrierName() throws UtilsException {
        // Carrier name from the SIM first, with the registered network's operator name as the
        // fallback, read without a phone-state permission check.
        TelephonyManager manager = null;

        try {
            manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            // A null context makes getSystemService throw a NullPointerException; Unity is told
            // with error code 1000 before the exception is rethrown to the caller.
            if (context == null) {
                UnityPlayer.UnitySendMessage(
                        UnityMsgReceiverGObjectName,
                        UnityErrorMethodName,
                        "1000|Context cannot be null, please setContext(\"Context\") before call the library.");
                throw e;
            }
        }

        // Both names are read up front even though only one is returned.
        String carrierName =
                manager.getSimOperatorName();
        String networkName =
                manager.getNetworkOperatorName();
        // An empty SIM operator name, for example when no SIM provider name is set, falls through
        // to the network operator name.
        if (carrierName.length() > 0){
            return carrierName;
        }
        else {
            return networkName;
        }
    }

    /**
     * Unlike AccessCarrierName, a null context only sends the Unity error and does not rethrow, so
     * the method falls through to the "null" fallback below.
     */
    public String AccessSimName() throws UtilsException {
        TelephonyManager manager = null;

        try {
            manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            if (context == null) {
                UnityPlayer.UnitySendMessage(
                        UnityMsgReceiverGObjectName,
                        UnityErrorMethodName,
                        "1000|Context cannot be null, please setContext(\"Context\") before call the library.");
            }

        }
        // Returns the four-letter text "null", not a Java null, when the manager or the name is
        // missing, so Unity always receives a string.
        if (manager != null && manager.getSimOperatorName() != null)
            return manager.getSimOperatorName();
        else
            return "null";
    }

    /**
     * Same flow as AccessSimName, but reports the operator of the network the device is registered
     * on rather than the SIM's.
     */
    public String AccessNetworkName() throws UtilsException {
        TelephonyManager manager = null;

        try {
            manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            if (context == null) {
                UnityPlayer.UnitySendMessage(
                        UnityMsgReceiverGObjectName,
                        UnityErrorMethodName,
                        "1000|Context cannot be null, please setContext(\"Context\") before call the library.");
            }

        }
        // The text "null" stands for a missing manager or name here as well.
        if (manager != null && manager.getNetworkOperatorName() != null)
            return manager.getNetworkOperatorName();
        else
            return "null";
    }

    /**
     * Get the name of Network Operator based on Sim Slot
     * E.g. Telia SE or Telenor or TIM 3
     */
    public String AccessCarrierNameWithPermission(int simSlot) throws UtilsException {
        // Subscription lookups per slot exist only from API 22; on older devices the method skips
        // straight to returning null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionInfo subscriptionInfo = TelephonyInfo.GetSubscriptionInfo(context, simSlot);
            // TelephonyInfo.GetSubscriptionInfo yields null when it has no subscription for the
            // slot; that case is reported to Unity and also ends in a null return.
            if (subscriptionInfo != null)
                return subscriptionInfo.getCarrierName().toString();
            else
                UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "Sub Info is null");
        }


        return null;
    }

    /**
     * General roaming checking using default telephony manager without READ_PHONE_STATE permission.
     */
    public boolean IsRoaming() {
        // Checks the runtime grant for ACCESS_NETWORK_STATE; without it the method reports to
        // Unity and answers false, meaning "not roaming".
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "Network State Permission Missing");
            return false;
        }
        //for Lollipop and after, check every cellular network for the not-roaming capability
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Every network the ConnectivityManager knows is examined, not just the active one, so
            // a cellular network with Wi-Fi active can still count as roaming.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                Network[] networks = connectivityManager.getAllNetworks();
                for (int i = 0; i < networks.length; i++) {
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityLogMethodName, "Checking Network Number: " + i);
                    // Only cellular transports are judged; the first cellular network lacking
                    // NET_CAPABILITY_NOT_ROAMING returns true immediately, and each non-cellular
                    // network only produces a log line.
                    if (connectivityManager.getNetworkCapabilities(networks[i]).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        if (!connectivityManager.getNetworkCapabilities(networks[i]).hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING))
                            return true;
                    } else {
                        UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityLogMethodName, "Network Number: " + i + " is not cellular.");
                    }
                }
                // Reached when there are no networks or no cellular network lacks the not-roaming
                // capability.
                return false;
            } else {
                UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "Connectivity Manager is null");
                return false;
            }


        } else {
            // Before API 21 only the active network is consulted, using the older NetworkInfo
            // roaming flag.
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info;
            if (connManager != null)
                info = connManager.getActiveNetworkInfo();
            else
                info = null;
            // A missing manager or no active network both end here and are reported as "NetInfo
            // Missing" with a false answer.
            if (info != null)
                return info.isRoaming();
            else {
                UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "NetInfo Missing");
                return false;
            }

        }
    }

    /**
     * Get if the current SIM (base on slot) is roaming
     * work with Android version 22 or higher
     *
     * @throws Exception
     */
    public boolean IsRoamingWithPermission(int simSlot) throws Exception {

        // Per-SIM roaming uses SubscriptionManager, which exists only from API 22; older devices
        // get an error message and false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

            SubscriptionManager subscriptionManager;
            // From API 23 the manager is fetched by class through getSystemService; on API 22 the
            // static SubscriptionManager.from(context) is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                subscriptionManager = context.getSystemService(SubscriptionManager.class);
            else
                subscriptionManager = SubscriptionManager.from(context);

            if (subscriptionManager != null) {
                SubscriptionInfo subscriptionInfo = TelephonyInfo.GetSubscriptionInfo(context, simSlot);

                // A null subscription for the slot is reported as a missing READ_PHONE_STATE
                // grant, the likely cause, and answered with false.
                if (subscriptionInfo == null) {
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "Grant READ_PHONE_STATE permission to access Device info.");
                    return false;
                }
                // The roaming flag is looked up by the subscription ID of the slot's SIM, not by
                // the slot index itself.
                return subscriptionManager.isNetworkRoaming(subscriptionInfo.getSubscriptionId());
            } else {
                UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "Subscription Info is null");
                return false;
            }
        } else {
            // The wording's Android 5.1 matches LOLLIPOP_MR1, API 22, the lowest level checked
            // above.
            UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "isRoaming with permission does not work with Android version older than 5.1");
            return false;
        }
    }

    /**
     * CHECK LIBRARY INTERNAL PERMISSION
     *
     * @throws Exception
     */
    public boolean HasReadPhonePermission() throws Exception {

        // Unlike the Unity-message style of the earlier methods, this and the following context
        // checks throw an Exception carrying the same "1000|" coded text.
        if (context == null) {
            throw new Exception("1000|Context cannot be null, please setContext(\"Context\") before call the library.");
        }

        // The permission logic itself lives in TelephonyInfo; this method only guards the context.
        return TelephonyInfo.checkReadPhonePermission(context);
    }

    /**
     * Request permission to access Phone State.
     *
     * @throws Exception
     */
    public void RequestReadPhonePermission() throws Exception {
        if (context == null) {
            throw new Exception("1000|Context cannot be null, please setContext(\"Context\") before call the library.");
        }

        TelephonyInfo.requestReadPhonePermission(context);
    }

    /**
     * Get Max SIM count
     *
     * @throws Exception
     */
    public int GetMaxSimCount() throws Exception {
        if (context == null) {
            throw new Exception("1000|Context cannot be null, please setContext(\"Context\") before call the library.");
        }

        return TelephonyInfo.GetMaxSimCount(context);
    }

    /**
     * Get SIM count that is inserted
     *
     * @throws Exception
     */
    public int GetSimCount() throws Exception {
        if (context == null) {
            throw new Exception("1000|Context cannot be null, please setContext(\"Context\") before call the library.");
        }

        return TelephonyInfo.GetSimCount(context);
    }

    /**
     * Return the IMEI for the given SIM slot.
     *
     * @throws Exception
     */
    public String GetIMEI(int simSlot) throws Exception {
        // Slot 0 maps to the SIM1 field and slot 1 to SIM2; any other slot returns an empty string
        // without touching getDeviceData, so it throws neither for the context nor for the
        // permission.
        if (simSlot == 0) {
            return getDeviceData().getImeiSIM1();
        } else if (simSlot == 1) {
            return getDeviceData().getImeiSIM2();
        } else {
            return "";
        }
    }


    /**
     * Return the MSISDN of the SIM in the given slot.
     *
     * @throws Exception
     */
    public String GetMSISDN(int simSlot) throws Exception {
        // Same slot mapping as GetIMEI; the value is whatever TelephonyInfo recorded for the SIM's
        // MSISDN, and slots other than 0 and 1 give an empty string.
        if (simSlot == 0) {
            return getDeviceData().getMsisdnSIM1();
        } else if (simSlot == 1) {
            return getDeviceData().getMsisdnSIM2();
        } else {
            return "";
        }
    }

    /**
     * Return whether the SIM in the given slot is ready.
     * Warning: require Manifest.permission.READ_PHONE_STATE
     */
    public boolean GetIfSimIsReady(int simSlot) throws Exception {
        // Slots outside 0 and 1 report false, which reads the same as a SIM that is not ready.
        if (simSlot == 0) {
            return getDeviceData().isSIM1Ready();
        } else if (simSlot == 1) {
            return getDeviceData().isSIM2Ready();
        } else {
            return false;
        }
    }

    /**
     * Return the MCC (mobile country code) of the SIM in the given slot.
     */

    public int GetMCC(int simSlot) throws Exception {
        // The country code comes back as an int, and 0 is the answer for slots other than 0 and 1.
        if (simSlot == 0) {
            return getDeviceData().getMccSIM1();
        } else if (simSlot == 1) {
            return getDeviceData().getMccSIM2();
        } else {
            return 0;
        }
    }

    /**
     * Same mapping for the mobile network code; an unknown slot yields 0.
     */
    public int GetMNC(int simSlot) throws Exception {
        if (simSlot == 0) {
            return getDeviceData().getMncSIM1();
        } else if (simSlot == 1) {
            return getDeviceData().getMncSIM2();
        } else {
            return 0;
        }
    }

    /**
     * Unique sim id
     */
    public String GetICCID(int simSlot) throws Exception {
        // ICCID per slot as held by TelephonyInfo; an unknown slot yields an empty string.
        if (simSlot == 0) {
            return getDeviceData().getIccidSIM1();
        } else if (simSlot == 1) {
            return getDeviceData().getIccidSIM2();
        } else {
            return "";
        }
    }

    /**
     * Subscription ID per slot; 0 is returned for slots other than 0 and 1.
     */
    public int GetSubID(int simSlot) throws Exception {
        if (simSlot == 0) {
            return getDeviceData().getSubIdSIM1();
        } else if (simSlot == 1) {
            return getDeviceData().getSubIdSIM2();
        } else {
            return 0;
        }
    }

    /**
     * Return the SIM information groups as JSON string
     * @throws Exception
     */
    public String GetSimInfoGroups() throws Exception {
        // getDeviceData throws rather than returning null when the context or permission is
        // missing, so the "{}" branch below covers only a null result from TelephonyInfo.getData.
        TelephonyInfo info = getDeviceData();
        if(info != null) {
            TelephonyInfo.SimInfoGroup group = info.GetSimInfoGroups();
            // Gson serializes the SimInfoGroup object's fields into a JSON object string for Unity
            // to parse.
            return new Gson().toJson(group);
        }else {
            return "{}";
        }
    }

    /**
     * This is to test if the device has been rooted
     */
    public boolean isDeviceRooted() {
        return RootDetection.isDeviceRooted();
    }

    public boolean isConnectedWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 23 the active network's capabilities decide; no active network or a null
        // capabilities object counts as not on Wi-Fi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if(caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            } else {
                return false;
            }
        }
        else {
            // Before API 23 WifiManager is asked through the application context; a network ID of
            // -1 means no access point is associated.
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            int wifiId = wifiInfo.getNetworkId();
            if (wifiId == -1) {
                return false;
            }
            return true; // Connected to an access point
        }
    }

    /**
     * The context passed in is used here, not the one set through setContext.
     */
    public boolean isConnectedMobile(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Wi-Fi is checked first: when Wi-Fi is the active transport the answer is false with
            // a "Using Wifi" log, even if a cellular network also exists.
            if (!isConnectedWifi(context)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    Network [] networks = connectivityManager.getAllNetworks();
                    // Returns true on the first network with a cellular transport; each
                    // non-cellular network only adds a log line.
                    for (int i = 0; i < networks.length; i++) {

                        if(connectivityManager.getNetworkCapabilities(networks[i]).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            //have cellular network, return true!
                            return true;
                        }else {
                            UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityLogMethodName,"Network Number: " + i + " is not cellular.");
                        }
                    }

                    // An empty network list or one with no cellular entry ends here with an error
                    // message and false.
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityErrorMethodName,"Loop has gone through, there is no network details");
                    return false;
                } else {
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityErrorMethodName,"Connectivity Manager is null");
                    return false;
                }


            } else {
                UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityLogMethodName,"Using Wifi");
                return false;
            }
        }
        else {
            // Before API 21 only a connected active network of type TYPE_MOBILE counts as mobile.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected() && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            } else
                return false;
        }
    }

    /**
    * This library will not return the proper cellular network detection without
    * having ACCESS_NETWORK_STATE permission.
    * */
    public void AllNetworkInfoCheck() {
        // Diagnostic dump only: it returns nothing and sends one Unity log line per transport or
        // capability for each network.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                Network [] networks = connectivityManager.getAllNetworks();
                for (int i = 0; i < networks.length; i++) {
                    // Each line re-reads getNetworkCapabilities for the same network, so the nine
                    // lines reflect nine separate reads rather than one snapshot.
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityLogMethodName,"Network " + i + " cellular:" + connectivityManager.getNetworkCapabilities(networks[i]).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityLogMethodName,"Network " + i + " VPN:" + connectivityManager.getNetworkCapabilities(networks[i]).hasTransport(NetworkCapabilities.TRANSPORT_VPN));
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityLogMethodName,"Network " + i + " wifi:" + connectivityManager.getNetworkCapabilities(networks[i]).hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityLogMethodName,"Network " + i + " bluetooth:" + connectivityManager.getNetworkCapabilities(networks[i]).hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityLogMethodName,"Network " + i + " no roaming capability:" + connectivityManager.getNetworkCapabilities(networks[i]).hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING));
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityLogMethodName,"Network " + i + " foreground capability:" + connectivityManager.getNetworkCapabilities(networks[i]).hasCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND));
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityLogMethodName,"Network " + i + " not VPN:" + connectivityManager.getNetworkCapabilities(networks[i]).hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN));
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityLogMethodName,"Network " + i + " not METERED:" + connectivityManager.getNetworkCapabilities(networks[i]).hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED));
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityLogMethodName,"Network " + i + " name:" + connectivityManager.getNetworkCapabilities(networks[i]).toString());
                }

                // The Wi-Fi ID is logged after the loop; -1 here means no access point is
                // associated, as in isConnectedWifi.
                WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                int wifiId = wifiInfo.getNetworkId();
                UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityLogMethodName,"Wifi network ID:" + wifiId);

            } else {
                UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityErrorMethodName,"Connectivity Manager is null");
            }
        }
        else {
            UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityErrorMethodName,"Android version older than Lollipop");
        }
    }

    /**
     * Shared gate for the per-slot getters: a null context and a missing READ_PHONE_STATE grant
     * each throw before TelephonyInfo is asked for data.
     */
    private TelephonyInfo getDeviceData() throws Exception {
        if (context == null) {
            throw new Exception("1000|Context cannot be null, please setContext(\"Context\") before call the library.");
        }

        // PackageManager.checkPermission reports the grant state for this package; below API 23 a
        // denial means the permission is absent from the manifest, hence the two messages.
        if (context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_DENIED) {

            String message = "Cannot found android.permission.READ_PHONE_STATE in AndroidManifest.xml.";
            // From API 23 the permission can be declared but not yet granted at runtime, so the
            // message asks for the grant instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                message = "Grant READ_PHONE_STATE permission to access Device info.";
            }

            // UtilsException carries a numeric code, NO_READ_PHONE_STATE_PERMISSION, alongside the
            // text for callers that branch on the code.
            throw new UtilsException(UtilsException.NO_READ_PHONE_STATE_PERMISSION, message);
        }

        return TelephonyInfo.getData(context);
    }

    /**
     * Exposes the signing certificate's SHA1 fingerprint; the result is null when any step of
     * reading it fails.
     */
    public String getKey() {
        return getCertificateSHA1Fingerprint();
    }

    /**
     * Joins manufacturer and model with one space.
     */
    public String GetDeviceModel() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }

    /**
     * Turns a hex text into characters, two hex digits per character, after removing every
     * "&data?" marker.
     */
    private String hexToString(String hex) {

        // String.replace removes all occurrences of the marker, not only the first, before the
        // digits are paired.
        hex = hex.replace("&data?", "");
        StringBuilder sb = new StringBuilder();
        char[] hexData = hex.toCharArray();
        // The bound length minus 1 keeps count+1 inside the array; with an odd length the last
        // lone digit is skipped.
        for (int count = 0; count < hexData.length - 1; count += 2) {
            int first = Character.digit(hexData[count], 16);
            int second = Character.digit(hexData[count + 1], 16);
            // Example: digits '4' and '1' give 4 * 16 + 1 = 65, appended as the char with code 65;
            // Character.digit returns -1 for a non-hex character, and that -1 enters the sum as it
            // stands.
            int value = first * 16 + second;
            sb.append((char) value);
        }
        return sb.toString();
    }

    /**
     * Returns the SHA1 fingerprint of the app's signing certificate as colon-separated hex,
     * or null if it cannot be read.
     */
    private String getCertificateSHA1Fingerprint() {
        // Every step below catches its own exception, prints it and continues with null, so the
        // method never throws and null propagates to the return.
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        String fingerPrint = null;
        int flags = PackageManager.GET_SIGNATURES;

        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the first signature is fingerprinted; an app with several signers is represented by
        // signatures[0] alone.
        Signature[] signatures = packageInfo != null ? packageInfo.signatures : null;
        byte[] cert = signatures != null ? signatures[0].toByteArray() : null;
        InputStream input = cert != null ? new ByteArrayInputStream(cert) : null;
        // The "X509" factory parses the raw signature bytes as an X.509 certificate so its DER
        // encoding can be digested.
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        if (input != null && cf != null) {
            try {
                c = (X509Certificate) cf.generateCertificate(input);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }
        // Without a parsed certificate fingerprint stays null and is returned as such.
        if (c != null) {
            try {
                // The digest covers the whole DER-encoded certificate.
                MessageDigest md = MessageDigest.getInstance("SHA1");
                byte[] digest = md.digest(c.getEncoded());
                // A SHA1 digest is 20 bytes, so the formatted result has 20 two-digit groups and
                // 19 colons, 59 characters in all.
                fingerPrint = byte2HexFormatted(digest);
                return fingerPrint;
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
        }
        return fingerPrint;
    }

    // Utils
    private String byte2HexFormatted(byte[] arr) {
        // Sized at two characters per byte, which leaves out the colons; StringBuilder grows as
        // needed.
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // Bytes are signed, so a negative byte is widened with sign extension: (byte) 0xAB is
            // -85, which Integer.toHexString renders as "ffffffab".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            // A single digit, as for byte 5 giving "5", is padded to "05".
            if (l == 1) h = "0" + h;
            // Keeps only the last two digits of a sign-extended value, so "ffffffab" becomes "ab",
            // and then "AB" after upper-casing.
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase(Locale.getDefault()));
            // A colon goes between groups only, so there is none after the last byte.
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }

    /**
     * Package-private hook that forwards a received SMS body to Unity's log handler with a fixed
     * prefix.
     */
    void OnReceiveOTPSms(String smsBody) {
        UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityLogMethodName,"Sms received and verified! - " + smsBody);
    }

    /**
     * Starts the phone-number picker through DradanixPhoneAuth, and only when an Activity has been
     * set; otherwise the call is silently a no-op.
     */
    public void SetUpGMSPhonePicker() throws IntentSender.SendIntentException {
        if(activity != null)
            DradanixPhoneAuth.StartGMSAuth(activity);
    }

    /**
     * Opens the system app-details screen for the given package, where the user can change its
     * permissions.
     */
    public void ForceGoToPermissionSetting(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName,UnityErrorMethodName,"Null package name!");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with the package name as its part is the URI form the app-details
        // settings action expects.
        intent.setData(Uri.fromParts("package", packageName, null));
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called on a Context that is not
        // an Activity, as may be the case for the stored context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the system network operator selection screen, with the new-task flag for the same
     * reason as above.
     */
    public void ForceGoNetworkOperatorSetting() {
        Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
