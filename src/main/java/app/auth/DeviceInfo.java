/*
 * Static device descriptors; the OS version and model are read from android.os.Build once, at
 * class load.
 */
package app.auth;

import android.os.Build;

public abstract class DeviceInfo {
    public static String osName = "Android";
    public static String deviceType = "mobile";
    public static String osVersion = Build.VERSION.RELEASE;
    public static String deviceModel = Build.MODEL;
}
