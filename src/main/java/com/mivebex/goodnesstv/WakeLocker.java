package com.mivebex.goodnesstv;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds a single wake lock that turns the screen on and keeps the device awake.
 * <p>
 * With {@link #acquire acquire()} you acquire the wake lock.
 * With {@link #release release()} you release it.
 */
public abstract class WakeLocker {

    /**
     * One lock shared by all callers. acquire() replaces it and release() clears it.
     */
    private static PowerManager.WakeLock wakeLock;

    /**
     * Acquires a new wake lock, releasing any one held before.
     * @param context Any context.
     */
    public static void acquire(Context context) {
        // Release wake lock if exists
        if (wakeLock != null) wakeLock.release();

        // Get power manager
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // The "WakeLock" string is the tag the system reports for this lock.
        wakeLock = powerManager.newWakeLock(
                // Keeps the screen and keyboard backlight on
                PowerManager.FULL_WAKE_LOCK |
                // Turns the screen on when the lock is acquired
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                // Keeps the screen on for a little while after release
                PowerManager.ON_AFTER_RELEASE
        ,"WakeLock");

        // Requires the android.permission.WAKE_LOCK permission.
        wakeLock.acquire();
    }

    /**
     * Releases the held wake lock, if any.
     */
    public static void release() {
        // Release the device
        if (wakeLock != null) wakeLock.release();

        // Clearing the field makes a second release() a no-op instead of releasing an already
        // released lock.
        wakeLock = null;
    }
}
