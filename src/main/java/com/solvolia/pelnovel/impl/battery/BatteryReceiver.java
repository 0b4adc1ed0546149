/*
 * Reports the battery charge percentage and charging status from the sticky battery-changed
 * broadcast. It can also register a receiver that forwards each change to native code through
 * notifyclients. The Android context comes from PelnoVelBaseService once, in the first constructor
 * that finds it unset, and is kept in a static field that every instance shares. Every query and
 * registration method returns -1 while that context is null.
 */
package com.solvolia.pelnovel.impl.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solvolia.pelnovel.impl.base.PelnoVelBaseService;

public class BatteryReceiver implements BatteryReceiverAPI {
    static String CLASS_NAME = "BatteryReceiver";
    private static Context context = null;

    /**
     * Reads status and percentage from each broadcast and calls notifyclients, with flags 0, only
     * when either value differs from the last one seen.
     */
    private BroadcastReceiver batteryBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context2, Intent intent) {
            int batteryState = BatteryReceiver.this.getBatteryStateValue(intent);
            int level = BatteryReceiver.this.getBatteryLevelValue(intent);
            if (BatteryReceiver.lastState != batteryState || BatteryReceiver.lastLevel != level) {
                BatteryReceiver.this.notifyclients(level, batteryState, 0);
            }
            // Stored even when unchanged; both fields are static, so every instance's receiver
            // compares against the same previous values.
            BatteryReceiver.lastState = batteryState;
            BatteryReceiver.lastLevel = level;
        }
    };
    /**
     * Both start at -1, so the first broadcast carrying non-negative values always produces a
     * notification.
     */
    static int lastLevel = -1;
    static int lastState = -1;

    private int getBatteryLevelValue(Intent intent) {
        // Scales the raw level to a percentage with integer division: level 45 of scale 100 gives
        // 45, and level 2 of scale 3 gives 66. A missing level reads as 0 and a missing scale as
        // 100.
        return intent.getIntExtra("level", 0) * 100 / intent.getIntExtra("scale", 100);
    }

    private int getBatteryStateValue(Intent intent) {
        return intent.getIntExtra("status", 0);
    }

    @Override
    public int callbackBatteryStatus(int batterylevel, int chargingstate) {
        return 1;
    }

    public BatteryReceiver() {
        try {
            // The context is fetched only while the static field is still null; if the lookup
            // throws, it stays null and later calls return -1.
            if (context == null) {
                context = PelnoVelBaseService.getInstance();
            }
        } catch (Exception unused) {
            context = null;
        }
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    public int getBatteryLevel() {
        Context appContext = getAppContext();
        if (appContext == null) {
            return -1;
        }
        Intent intent = null;
        try {
            // A null receiver just returns the current sticky battery intent
            intent = appContext.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        } catch (Exception unused) {
        }
        if (intent == null) {
            return -1;
        }
        return getBatteryLevelValue(intent);
    }

    @Override
    public int getBatteryState() {
        Context appContext = getAppContext();
        if (appContext == null) {
            return -1;
        }
        Intent intent = null;
        try {
            intent = appContext.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        } catch (Exception unused) {
        }
        if (intent == null) {
            return -1;
        }
        return getBatteryStateValue(intent);
    }

    @Override
    public int registerBroadcastBatteryReceiver() {
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        Context appContext = getAppContext();
        if (appContext == null) {
            return -1;
        }
        Intent intent = null;
        try {
            // Registering a real receiver also returns the current sticky intent, so 0 is returned
            // only when a battery intent was already available; a null result or a swallowed
            // exception gives -1.
            intent = appContext.registerReceiver(this.batteryBroadcastReceiver, intentFilter);
        } catch (Exception unused) {
        }
        if (intent == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public int unregisterBroadcastBatteryReceiver() {
        Context appContext = getAppContext();
        if (appContext == null) {
            return -1;
        }
        try {
            // Exceptions are swallowed, such as the IllegalArgumentException Android throws for a
            // receiver that is not registered, so 0 is returned in that case too.
            appContext.unregisterReceiver(this.batteryBroadcastReceiver);
        } catch (Exception unused) {
        }
        return 0;
    }

    public native int notifyclients(int level, int state, int flags);
}
