/*
 * Reads per-slot SIM data from the platform subscription service, keeps it in one shared instance
 * and hands that instance out until a subscription change marks it stale. getData returns the
 * cached instance unless forceRecheck is set, and getInstance then refills it. With API 22+ and
 * READ_PHONE_STATE granted, getInstance fills one SimInfo per slot and mirrors slots 0 and 1 into
 * the SIM1/SIM2 fields. Otherwise it falls back to the line-1 number and to per-slot lookups by
 * method name through reflection. The count and lookup helpers create the shared
 * SubscriptionManager on first use, and GetSubscriptionInfo registers the change listener once.
 */
package com.dradanix.telcomanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

/**
 * Singleton that gathers per-SIM telephony data for the Unity side, sending log and error text to
 * the DradanixAndroidUtils game object through UnitySendMessage. All state is static or on the
 * single instance, and nothing here is synchronized.
 */
public final class TelephonyInfo {

    /**
     * Created on first use by GetMaxSimCount, GetSimCount or GetSubscriptionInfo from the Context
     * they receive, then reused. getInstance calls GetMaxSimCount before it calls isNetworkRoaming
     * on this field, so the field is set by then.
     */
    private static SubscriptionManager subscriptionManager;

    /**
     * Built once by getInstance. Each recheck overwrites its fields in place, so values for a slot
     * that is now empty keep their earlier contents; only the ready flags are cleared first.
     */
    private static TelephonyInfo telephonyInfo;

    /**
     * Set only on the subscription path, for slots 0 and 1; the fallback path leaves them at 0.
     */
    private int mccSIM1;
    private int mccSIM2;
    private int mncSIM1;
    private int mncSIM2;
    private String msisdnSIM1;
    private String msisdnSIM2;

    /**
     * Filled only on the fallback path by reflective lookup; they stay null when every lookup
     * fails or returns null.
     */
    private String imeiSIM1;
    private String imeiSIM2;

    private String iccidSIM1;
    private String iccidSIM2;

    /**
     * Subscription ids of slots 0 and 1; 0 until a ready SIM in that slot has been read.
     */
    private int subIdSIM1;
    private int subIdSIM2;

    private boolean isSIM1Ready;
    private boolean isSIM2Ready;

    // 1 means the SIM is the default data SIM
    private int isSIM1DataDefault;
    private int isSIM2DataDefault;

    private String GCMID;
    private String instanceId;

    public String getGCMID() {
        return GCMID;
    }

    public String getInstanceId() {
        return instanceId;
    }

    /**
     * Replaced by a new group on each refresh of the subscription path, with its array sized to
     * the slot maximum; it stays null if only the fallback path has run.
     */
    private SimInfoGroup simInfoGroups;

    /**
     * Set by the subscription-change listener and cleared at the start of a refresh, so each
     * change causes one rebuild on the next getData call.
     */
    private static Boolean forceRecheck = false;
    /**
     * Lets the listener skip its first callback.
     */
    private static Boolean recheckInitialCalled = false;
    /**
     * Keeps the listener to one registration per process.
     */
    private static Boolean onSimChangedFunctionAdded = false;

    /**
     * Unity receiver object and method names; every message from this class is addressed to them.
     */
    private static String UnityMsgReceiverGObjectName = "DradanixAndroidUtils";

    private static String UnityLogMethodName = "UtilsLogResponse";
    private static String UnityErrorMethodName = "UtilsErrorResponse";
    private static String UnityOnSubChangedName = "UtilsOnSubscriptionChange";


    int getMccSIM1() {
        return mccSIM1;
    }

    int getMccSIM2() {
        return mccSIM2;
    }

    int getMncSIM1() {
        return mncSIM1;
    }

    int getMncSIM2() {
        return mncSIM2;
    }

    String getMsisdnSIM1() {
        return msisdnSIM1;
    }

    String getMsisdnSIM2() {
        return msisdnSIM2;
    }

    String getImeiSIM1() {
        return imeiSIM1;
    }

    String getImeiSIM2() {
        return imeiSIM2;
    }

    String getIccidSIM1() {
        return iccidSIM1;
    }

    String getIccidSIM2() {
        return iccidSIM2;
    }

    int getSubIdSIM1() {
        return subIdSIM1;
    }

    int getSubIdSIM2() {
        return subIdSIM2;
    }

    SimInfoGroup GetSimInfoGroups() {
        return simInfoGroups;
    }

    boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    boolean isSIM2Ready() {
        return isSIM2Ready;
    }

    /**
     * True only when the stored value is exactly 1.
     */
    boolean isSIM1Default() {
        return isSIM1DataDefault == 1;
    }

    boolean isSIM2Default() {
        return isSIM2DataDefault == 1;
    }

    private TelephonyInfo() { }

    /**
     * True only when the permission is granted at runtime, not merely declared.
     */
    static boolean checkReadPhonePermission(Context context) {

        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The request code
     * NO_READ_PHONE_STATE_PERMISSION (1003) lets the permission result callback tell this request
     * apart.
     */
    static void requestReadPhonePermission(Context context) {

        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                UtilsException.NO_READ_PHONE_STATE_PERMISSION);

    }

    /**
     * Returns the cached instance without touching the system unless a subscription change has set
     * forceRecheck; on the first call, or after such a change, it rebuilds through getInstance.
     */
    static TelephonyInfo getData(Context ctx) {
        if (telephonyInfo != null && !forceRecheck) {
            return telephonyInfo;
        }
        return getInstance(ctx);
    }

    /**
     * Lint warnings for missing permission and hardware ids are turned off here; the subscription
     * path runs only after its own runtime READ_PHONE_STATE check.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static TelephonyInfo getInstance(Context context) {

        // Repeats the staleness test from getData, so that calling this method when the data is
        // fresh changes nothing.
        if (telephonyInfo == null || forceRecheck) {
            if (telephonyInfo == null)
                telephonyInfo = new TelephonyInfo();

            // Cleared before the reads, so a change that arrives during the refresh sets the flag
            // again and causes one more rebuild later.
            if (forceRecheck) { forceRecheck = false; }

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // The subscription path needs both API 22+ and the granted permission; if either is
            // missing, control goes to the fallback path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                telephonyInfo.simInfoGroups = new SimInfoGroup();
                // GetMaxSimCount gives the slot maximum, not the number of inserted SIMs, so a
                // dual-slot phone with one SIM still gets an array of two.
                telephonyInfo.simInfoGroups.sims = new SimInfo[GetMaxSimCount(context)];
                // The SIM1/SIM2 fields mirror slots 0 and 1 below; an empty slot reads not ready.
                telephonyInfo.isSIM1Ready = telephonyInfo.isSIM2Ready = false;
                // Every slot gets a SimInfo, even an empty one, so readers can index the array by
                // slot without null checks.
                for(int slotIndex = 0 ; slotIndex < telephonyInfo.simInfoGroups.sims.length ; slotIndex ++)
                {
                    telephonyInfo.simInfoGroups.sims[slotIndex] = new SimInfo();
                    // The lookup runs once to test for an active subscription and again to read
                    // it.
                    if (GetSubscriptionInfo(context, slotIndex) != null)
                    {
                        SubscriptionInfo sI = GetSubscriptionInfo(context, slotIndex);
                        telephonyInfo.simInfoGroups.sims[slotIndex].isReady = true;
                        telephonyInfo.simInfoGroups.sims[slotIndex].msisdn = sI.getNumber();
                        telephonyInfo.simInfoGroups.sims[slotIndex].iccid = sI.getIccId();
                        telephonyInfo.simInfoGroups.sims[slotIndex].carrierName = sI.getCarrierName().toString();
                        telephonyInfo.simInfoGroups.sims[slotIndex].displayName = sI.getDisplayName().toString();
                        // A data-roaming value of 1 means the user has enabled data roaming for
                        // this subscription.
                        telephonyInfo.simInfoGroups.sims[slotIndex].isRoamingSettingsOn = sI.getDataRoaming() == 1;
                        telephonyInfo.simInfoGroups.sims[slotIndex].isRoamingActive = subscriptionManager.isNetworkRoaming(sI.getSubscriptionId());
                        telephonyInfo.simInfoGroups.sims[slotIndex].subscriptionId = sI.getSubscriptionId();
                        // Only slots 0 and 1 are mirrored into the SIM1/SIM2 fields; higher slots
                        // appear only in the array.
                        if (slotIndex == 0) {
                            telephonyInfo.isSIM1Ready = true;
                            telephonyInfo.msisdnSIM1 = sI.getNumber();
                            telephonyInfo.mccSIM1 = sI.getMcc();
                            telephonyInfo.mncSIM1 = sI.getMnc();
                            telephonyInfo.iccidSIM1 = sI.getIccId();
                            telephonyInfo.subIdSIM1 = sI.getSubscriptionId();
                        } else if (slotIndex == 1) {
                            telephonyInfo.isSIM2Ready = true;
                            telephonyInfo.msisdnSIM2 = sI.getNumber();
                            telephonyInfo.mccSIM2 = sI.getMcc();
                            telephonyInfo.mncSIM2 = sI.getMnc();
                            telephonyInfo.iccidSIM2 = sI.getIccId();
                            telephonyInfo.subIdSIM2 = sI.getSubscriptionId();
                        }
                        // On API 29+ the string getters keep leading zeros. The older path formats
                        // an int, so an MNC of "01" becomes "1".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        {
                            telephonyInfo.simInfoGroups.sims[slotIndex].mcc = sI.getMccString();
                            telephonyInfo.simInfoGroups.sims[slotIndex].mnc = sI.getMncString();
                        }else{
                            telephonyInfo.simInfoGroups.sims[slotIndex].mcc = Integer.toString(sI.getMcc());
                            telephonyInfo.simInfoGroups.sims[slotIndex].mnc = Integer.toString(sI.getMnc());
                        }
                    }else
                    {
                        telephonyInfo.simInfoGroups.sims[slotIndex].isReady = false;
                    }
                }
                // On API 24+ a slot is the default data SIM only if it is ready and its
                // subscription id equals the system default data subscription id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    for(int slotIndex = 0 ; slotIndex < telephonyInfo.simInfoGroups.sims.length ; slotIndex ++)
                    {
                        if (telephonyInfo.simInfoGroups.sims[slotIndex].isReady && SubscriptionManager.getDefaultDataSubscriptionId() == telephonyInfo.simInfoGroups.sims[slotIndex].subscriptionId)
                        {
                            telephonyInfo.simInfoGroups.sims[slotIndex].isDefaultDataSim = true;
                        }else {
                            telephonyInfo.simInfoGroups.sims[slotIndex].isDefaultDataSim = false;
                        }
                    }
                }else{
                    // Below API 24 the default is inferred. If only slot 1 is ready, slot 1 is
                    // marked. If slots 0 and 1 are both ready, slot 0 is marked first, and then
                    // the mark is cleared because a second ready slot exists.
                    boolean moreThanOneReady = false;
                    int defaultSlot = -1;
                    for(int slotIndex = 0 ; slotIndex < telephonyInfo.simInfoGroups.sims.length ; slotIndex ++)
                    {
                        if (telephonyInfo.simInfoGroups.sims[slotIndex].isReady)
                        {
                            if (defaultSlot == -1)
                            {
                                defaultSlot = slotIndex;
                                telephonyInfo.simInfoGroups.sims[slotIndex].isDefaultDataSim = true;
                            }else{
                                moreThanOneReady = true;
                            }
                        }else {
                            telephonyInfo.simInfoGroups.sims[slotIndex].isDefaultDataSim = false;
                        }
                    }
                    if (moreThanOneReady) {
                        // With more than one ready SIM no slot is marked as default
                        telephonyInfo.simInfoGroups.sims[defaultSlot].isDefaultDataSim = false;
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityLogMethodName, "Phone's subscription info added (new API).");
            } else {
                // These two notices are sent only while a debugger is attached.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 && Debug.isDebuggerConnected())
                {
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "Phone Android API is older than Lollipop 5.1.");
                }

                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && Debug.isDebuggerConnected())
                {
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "Phone state reading permission not granted.");
                }

                // SIM1 is marked ready whenever a TelephonyManager exists. The flags are
                // recomputed below only if the getDeviceIdGemini lookup fails; if it succeeds,
                // SIM2 keeps its earlier value.
                if (telephonyManager != null) {
                    telephonyInfo.msisdnSIM1 = telephonyManager.getLine1Number();
                    telephonyInfo.isSIM1Ready = true;
                    if (Debug.isDebuggerConnected()) { UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityLogMethodName, "Phone's subscription info added (just line 1)."); }
                }

                if (telephonyManager != null) {

                    try {
                        // Device ids are tried with getDeviceIdGemini and then with getDeviceIdDs.
                        // If both fail, the imei fields keep whatever they held.
                        telephonyInfo.imeiSIM1 = getDeviceIdBySlot(context, "getDeviceIdGemini", 0);
                        telephonyInfo.imeiSIM2 = getDeviceIdBySlot(context, "getDeviceIdGemini", 1);
                    } catch (GeminiMethodNotFoundException e) {

                        e.printStackTrace();

                        try {
                            telephonyInfo.imeiSIM1 = getDeviceIdBySlot(context, "getDeviceIdDs", 0);
                            telephonyInfo.imeiSIM2 = getDeviceIdBySlot(context, "getDeviceIdDs", 1);
                        } catch (GeminiMethodNotFoundException e1) {

                            e1.printStackTrace();
                        }

                        // Sets a baseline from the standard SIM state, then lets the reflective
                        // lookups overwrite it. If the getSimStateGemini lookup fails on slot 1
                        // after succeeding on slot 0, the getSimState lookup rewrites both flags.
                        telephonyInfo.isSIM1Ready = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
                        telephonyInfo.isSIM2Ready = false;

                        try {
                            telephonyInfo.isSIM1Ready = getSIMStateBySlot(context, "getSimStateGemini", 0);
                            telephonyInfo.isSIM2Ready = getSIMStateBySlot(context, "getSimStateGemini", 1);
                        } catch (GeminiMethodNotFoundException e1) {

                            e1.printStackTrace();

                            try {
                                telephonyInfo.isSIM1Ready = getSIMStateBySlot(context, "getSimState", 0);
                                telephonyInfo.isSIM2Ready = getSIMStateBySlot(context, "getSimState", 1);
                            } catch (GeminiMethodNotFoundException e2) {

                                e2.printStackTrace();
                            }

                        }
                    }

                }
            }

        }
        return telephonyInfo;
    }

    /**
     * Looks up a public method with the given name and one int parameter on the runtime class of
     * the TelephonyManager and calls it with the slot. The result's text is returned, or null if
     * the method returned null. Any failure, whether the method is absent, inaccessible or throws,
     * comes out as GeminiMethodNotFoundException carrying the method name.
     */
    private static String getDeviceIdBySlot(Context context, String predictedMethodName, int slotID) throws GeminiMethodNotFoundException {

        String imei = null;

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephony == null) {
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }

        Class<?> telephonyClass;

        try {

            telephonyClass = Class.forName(telephony.getClass().getName());

            Method getDeviceId = telephonyClass.getMethod(predictedMethodName, int.class);

            Object result = getDeviceId.invoke(telephony, slotID);

            if (result != null) {
                imei = result.toString();

            }
        } catch (Exception e) {

            e.printStackTrace();

            throw new GeminiMethodNotFoundException(predictedMethodName);
        }

        return imei;
    }

    /**
     * Works like getDeviceIdBySlot, but parses the result's text as an int and returns true only
     * for SIM_STATE_READY. A result that does not parse as a number also ends in
     * GeminiMethodNotFoundException.
     */
    private static boolean getSIMStateBySlot(Context context, String predictedMethodName, int slotID) throws GeminiMethodNotFoundException {

        boolean isReady = false;

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephony == null) {
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }

        Class<?> telephonyClass;

        try {
            telephonyClass = Class.forName(telephony.getClass().getName());

            Method getSimState = telephonyClass.getMethod(predictedMethodName, int.class);

            Object result = getSimState.invoke(telephony, slotID);

            if (result != null) {
                int simState = Integer.parseInt(result.toString());
                if (simState == TelephonyManager.SIM_STATE_READY) {
                    isReady = true;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

            throw new GeminiMethodNotFoundException(predictedMethodName);
        }

        return isReady;
    }

    /**
     * Returns the number of SIM slots the subscription service reports. It returns 1, after
     * sending an error to Unity, when the API is below 22 or the permission is missing.
     */
    static int GetMaxSimCount(Context context)
    {
        int maxSimCount = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (subscriptionManager == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    subscriptionManager = context.getSystemService(SubscriptionManager.class);
                }else{
                    subscriptionManager = SubscriptionManager.from(context);
                }
                if (subscriptionManager == null) {
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "Subscription Info is null");
                }
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "READ_PHONE_STATE Permission not granted");
                return maxSimCount;
            } else {
                return subscriptionManager.getActiveSubscriptionInfoCountMax();
            }
        } else {
            UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "GetSimCount not support for android apis' below Lollipop MR1");
            return maxSimCount;
        }
    }

    /**
     * Returns the number of currently active subscriptions, with the same fallbacks as
     * GetMaxSimCount. A dual-slot phone with one SIM gives 1 here and 2 from GetMaxSimCount.
     */
    static int GetSimCount(Context context)
    {
        int simCount = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (subscriptionManager == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    subscriptionManager = context.getSystemService(SubscriptionManager.class);
                }else{
                    subscriptionManager = SubscriptionManager.from(context);
                }
                if (subscriptionManager == null) {
                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "Subscription Info is null");
                }
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "READ_PHONE_STATE Permission not granted");
                return simCount;
            } else {
                return subscriptionManager.getActiveSubscriptionInfoCount();
            }
        } else {
            UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "GetSimCount not support for android apis' below Lollipop MR1");
            return simCount;
        }
    }

    /**
     * Returns null below API 22, when the permission is missing, or when the slot has no active
     * subscription. The first call that gets past the permission check also registers the change
     * listener.
     */
    static SubscriptionInfo GetSubscriptionInfo(Context context, int simSlot) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (subscriptionManager == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    subscriptionManager = context.getSystemService(SubscriptionManager.class);
                }else{
                    subscriptionManager = SubscriptionManager.from(context);
                }
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "READ_PHONE_STATE Permission not granted");
                return null;
            } else {
                if (!onSimChangedFunctionAdded) {
                    // The callback only sets forceRecheck and notifies Unity with an empty
                    // message; the data is rebuilt later, when Unity next calls getData.
                    subscriptionManager.addOnSubscriptionsChangedListener(new SubscriptionManager.OnSubscriptionsChangedListener() {
                        @Override
                        public void onSubscriptionsChanged() {
                            // The first callback arrives right after registering and is ignored
                            if (!recheckInitialCalled) {
                                recheckInitialCalled = true;
                            } else {
                                forceRecheck = true;
                                UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityOnSubChangedName, "");
                            }
                        }
                    });

                    UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityLogMethodName, "OnSubscriptionsChangedListener added.");
                    onSimChangedFunctionAdded = true;
                }

                // Slot indexes start at 0, matching the loop in getInstance.
                return subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(simSlot);
            }
        } else {
            UnityPlayer.UnitySendMessage(UnityMsgReceiverGObjectName, UnityErrorMethodName, "GetSimCount not support for android apis' below Lollipop MR1");
        }
        return null;
    }

    /**
     * Data for one slot, with public fields for the Unity side to read. The text fields start out
     * empty and keep that for slots that are not ready. imei is not assigned anywhere in the code
     * shown.
     */
    public static class SimInfo {

        public boolean isReady;
        public String msisdn="";
        public String mcc="";
        public String mnc="";
        public String carrierName="";
        public String displayName="";
        public String imei="";
        public String iccid="";
        public int subscriptionId;
        public boolean isDefaultDataSim;
        public boolean isRoamingSettingsOn;
        public boolean isRoamingActive;
    }

    /**
     * Holds the per-slot array, indexed by slot number.
     */
    public static class SimInfoGroup
    {
        public SimInfo[] sims;
    }

    /**
     * Thrown for any failure of a reflective lookup, not only a missing method; its message is the
     * name of the method tried.
     */
    private static class GeminiMethodNotFoundException extends Exception {

        private static final long serialVersionUID = -996812356902545308L;

        GeminiMethodNotFoundException(String info) {
            super(info);
        }
    }
}
