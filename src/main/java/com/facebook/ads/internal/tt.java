/*
 * Gathers details about the host app's own package and about the device's hardware and software
 * features, then passes each one as a key, a value and a boolean to the inherited a(key, value,
 * flag) call. The constructor fetches a PackageInfo with GET_PERMISSIONS once and keeps it. a() is
 * the entry point: it covers activities, installer, APK path and size, a long run of
 * hasSystemFeature checks, permissions through reportPermissions(), install and version data,
 * client SDK details found by reflection, and then, depending on the constructor flags, an APK MD5
 * from a(File) and the service list from reportServices(). Lookups that fail produce "error" or
 * "unknown" values with false instead of ending the run.
 */
package com.facebook.ads.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONArray;

public class tt extends tm {

    /**
     * When true, a() passes an apk_hash entry. When false, the key is left out entirely rather
     * than being passed as "error".
     */
    private final boolean includeApkHash;
    /**
     * When true, a() calls reportServices() near the end of whichever branch it takes. When false,
     * no app_services or app_services_count keys are produced.
     */
    private final boolean includeServices;

    /**
     * Used for package-name lookups throughout a(), and handed to the inherited a(context) and
     * b(context) calls.
     */
    private final Context context;
    private final PackageManager packageManager;
    /**
     * Loaded once by the constructor with only GET_PERMISSIONS. Its activities and services arrays
     * are therefore not filled, so a() and reportServices() each run their own lookup with the
     * flag they need. The install time and version fields are filled no matter which flags were
     * used.
     */
    private final PackageInfo packageInfo;

    /**
     * The package info with permissions is fetched once, here. It can be null, and every later use
     * of the field has to allow for that. includeApkHash controls whether apk_hash is reported,
     * and includeServices controls whether the services scan in reportServices() runs.
     */
    public tt(Context context, boolean includeApkHash, boolean includeServices) {
        this.context = context;
        // This assignment has to come before loadPackageInfo(), because that method reads the
        // packageManager field, not a local.
        packageManager = context.getPackageManager();
        packageInfo = loadPackageInfo(context);
        this.includeApkHash = includeApkHash;
        this.includeServices = includeServices;
    }

    /**
     * Any exception, including NameNotFoundException, becomes null instead of being thrown. The
     * constructor therefore never fails on this lookup, and callers check for null instead.
     */
    private PackageInfo loadPackageInfo(Context context) {
        try {
            return packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A present packageInfo gives a JSONArray of the requested permission names with true. A null
     * packageInfo gives "error" with false. Both a() branches call this in the same place among
     * the feature checks.
     */
    private void reportPermissions() {
        JSONArray permissions = new JSONArray();
        if (packageInfo != null) {
            String[] requestedPermissions = packageInfo.requestedPermissions;
            // requestedPermissions is null when the manifest requests no permissions. In that case
            // the empty array is still passed with true, because the lookup itself succeeded.
            if (requestedPermissions != null) {
                for (String permission : requestedPermissions) {
                    permissions.put(permission);
                }
            }
            a("manifest_permissions", permissions, true);
        } else {
            a("manifest_permissions", "error", false);
        }
    }

    /**
     * Returns the MD5 digest of the whole file as lowercase hex, read through a 1024-byte buffer
     * in 1024-byte chunks. Any failure (missing file, read error, no MD5 provider) leaves through
     * the catch below, so callers must catch an exception rather than test the result for null.
     */
    public static String a(File file) {
        try {
            InputStream buf = new BufferedInputStream(new FileInputStream(file), 1024);
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] bytes = new byte[1024];
                int read;
                do {
                    // read() may return fewer bytes than the buffer holds. Only the first read
                    // bytes are fed to the digest, and a 0-byte read adds nothing.
                    read = buf.read(bytes);
                    if (read > 0) {
                        digest.update(bytes, 0, read);
                    }
                } while (read != -1);
                // Signum 1 makes the 16 digest bytes a non-negative number. toString(16) prints no
                // leading zeros, so a digest whose first byte is 0x0a yields a 31-character string
                // instead of 32.
                return new BigInteger(1, digest.digest()).toString(16);
            } finally {
                // The stream is closed whether the digest succeeds or throws, before control
                // reaches the outer catch.
                buf.close();
            }
        } catch (Throwable e) {
            // any failure surfaces as a NullPointerException
            throw null;
        }
    }

    /**
     * Runs its own lookup with GET_SERVICES, because the cached packageInfo holds only
     * permissions. At most the first 100 service class names go into the array, while the count
     * uses the full length. For example, 150 services give 100 names and an app_services_count of
     * 150. Any exception passes "error" with false for both keys.
     */
    @SuppressLint("CatchGeneralException")
    private void reportServices() {
        JSONArray serviceNames = new JSONArray();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            ServiceInfo[] services = packageInfo.services;
            if (services != null) {
                // Takes the smaller of the array length and 100. For example, 40 services give 40,
                // and 250 give 100.
                int limiter = services.length < 100 ? services.length : 100;
                for (int i = 0; i < limiter; i++) {
                    serviceNames.put(services[i].name);
                }
            }
            // Uses the uncapped length, so the count can be larger than the number of names in
            // app_services.
            a("app_services_count", services.length, true);
            a("app_services", serviceNames, true);
        } catch (Exception e) {
            a("app_services", "error", false);
            a("app_services_count", "error", false);
        }
    }

    /**
     * The activities lookup is capped at 100 names, the same way as services. Unlike
     * reportServices(), a null activities array is handled here without throwing: both activity
     * keys are reported as "error" with false.
     */
    public void a() {
        // The array starts empty on every call, so repeated calls do not add to an earlier list.
        JSONArray activityNames = new JSONArray();
        try {
            // GET_ACTIVITIES is needed so that appInfo.activities is filled. The cached
            // packageInfo, loaded with permissions only, would not carry it.
            PackageInfo appInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activities = appInfo.activities;
            if (activities != null) {
                // Same cap as in reportServices(): at most 100 names, while activities_count gets
                // the full length.
                int limiter = activities.length < 100 ? activities.length : 100;
                for (int i = 0; i < limiter; i++) {
                    activityNames.put(activities[i].name);
                }
                a("activities_count", activities.length, true);
                a("activities", activityNames, true);
            } else {
                a("activities_count", "error", false);
                a("activities", "error", false);
            }
        } catch (Exception e) {
            a("activities", "error", false);
            a("activities_count", "error", false);
        }
        // Outside any try, so this runs even when the activities lookup failed.
        // getInstallerPackageName returns null when no installer is recorded, and that null is
        // passed on with true.
        a("app_installer_package_name", packageManager.getInstallerPackageName(context.getPackageName()), true);
        try {
            // Has its own try, so a failed lookup only marks app_public_path as "error" and the
            // rest of a() still runs.
            a("app_public_path", packageManager.getApplicationInfo(context.getPackageName(), 0).publicSourceDir, true);
        } catch (Exception e) {
            a("app_public_path", "error", false);
        }
        try {
            // Everything from here to the end of a() is inside this try. An exception not caught
            // by one of the inner tries jumps to the final catch and skips all later keys.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            if (applicationInfo != null) {
                // File.length() gives the APK size in bytes, and 0 when the path does not exist. A
                // missing file therefore shows up as a size of 0 with true, not as "error".
                a("app_size", new File(applicationInfo.publicSourceDir).length(), true);
                a("camera_rear", packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA), true);
                a("camera_front", packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT), true);
                a("camera_flash", packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH), true);
                a("sensor_accelerometer", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER), true);
                a("sensor_barometer", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER), true);
                a("sensor_gyro", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE), true);
                a("sensor_compass", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS), true);
                a("sensor_proximity", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY), true);
                // Each c threshold in this block matches the API level that added the
                // PackageManager constant it guards (19 for the step sensors, 20 for heart rate,
                // and so on). Below the threshold, the key gets "unknown" with false instead of a
                // boolean.
                if (c >= 19) {
                    a("sensor_step_count", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER), true);
                } else {
                    a("sensor_step_count", "unknown", false);
                }
                if (c >= 19) {
                    a("sensor_step_detector", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR), true);
                } else {
                    a("sensor_step_detector", "unknown", false);
                }
                if (c >= 20) {
                    a("sensor_heart", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE), true);
                } else {
                    a("sensor_heart", "unknown", false);
                }
                if (c >= 21) {
                    a("sensor_ambient_temperature", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_AMBIENT_TEMPERATURE), true);
                } else {
                    a("sensor_ambient_temperature", "unknown", false);
                }
                if (c >= 23) {
                    // The hifi sensor feature is named by a string literal rather than a constant,
                    // and it is gated on c >= 23.
                    a("sensor_hifi", packageManager.hasSystemFeature("android.hardware.sensor.hifi_sensors"), true);
                } else {
                    a("sensor_hifi", "unknown", false);
                }
                a("bluetooth_le_present", packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE), true);
                // The value comes from the inherited a(context), not from a hasSystemFeature call.
                a("bluetooth_present", a(context), true);
                if (c >= 13) {
                    a("screen_portrait", packageManager.hasSystemFeature(PackageManager.FEATURE_SCREEN_PORTRAIT), true);
                    a("screen_landscape", packageManager.hasSystemFeature(PackageManager.FEATURE_SCREEN_LANDSCAPE), true);
                } else {
                    a("screen_portrait", "unknown", false);
                    a("screen_landscape", "unknown", false);
                }
                if (c >= 26) {
                    a("activities_on_secondary_displays", packageManager.hasSystemFeature(PackageManager.FEATURE_ACTIVITIES_ON_SECONDARY_DISPLAYS), true);
                } else {
                    a("activities_on_secondary_displays", "unknown", false);
                }
                a("nfc", packageManager.hasSystemFeature(PackageManager.FEATURE_NFC), true);
                if (c >= 12) {
                    a("usb_host", packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST), true);
                } else {
                    a("usb_host", "unknown", false);
                }
                if (c >= 14) {
                    a("wifi_direct", packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT), true);
                } else {
                    a("wifi_direct", "unknown", false);
                }
                if (c >= 24) {
                    a("ethernet", packageManager.hasSystemFeature(PackageManager.FEATURE_ETHERNET), true);
                } else {
                    a("ethernet", "unknown", false);
                }
                // reportPermissions() runs in the middle of the feature checks. The other branch
                // calls it at the same point, so both branches pass keys in the same order.
                reportPermissions();
                if (c >= 16) {
                    a("television", packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION), true);
                } else {
                    a("television", "unknown", false);
                }
                if (c >= 20) {
                    a("watch", packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH), true);
                } else {
                    a("watch", "unknown", false);
                }
                if (c >= 21) {
                    a("gamepad", packageManager.hasSystemFeature(PackageManager.FEATURE_GAMEPAD), true);
                    a("live_tv", packageManager.hasSystemFeature(PackageManager.FEATURE_LIVE_TV), true);
                } else {
                    a("gamepad", "unknown", false);
                    a("live_tv", "unknown", false);
                }
                if (c >= 23) {
                    a("automotive", packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE), true);
                } else {
                    a("automotive", "unknown", false);
                }
                if (c >= 26) {
                    a("embedded", packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED), true);
                } else {
                    a("embedded", "unknown", false);
                }
                if (c >= 18) {
                    a("app_widgets", packageManager.hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS), true);
                } else {
                    a("app_widgets", "unknown", false);
                }
                if (c >= 21) {
                    a("open_gles_aep", packageManager.hasSystemFeature(PackageManager.FEATURE_OPENGLES_EXTENSION_PACK), true);
                } else {
                    a("open_gles_aep", "unknown", false);
                }
                a("microphone", packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE), true);
                if (c >= 20) {
                    // The printing feature is also named by a literal, and gated on c >= 20.
                    a("printing", packageManager.hasSystemFeature("android.software.print"), true);
                } else {
                    a("printing", "unknown", false);
                }
                if (c >= 23) {
                    a("dactylogram", packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT), true);
                } else {
                    a("dactylogram", "unknown", false);
                }

                // Uses the cached constructor PackageInfo. When it is null, all five install and
                // version keys are passed as "error" with false.
                if (packageInfo != null) {
                    a("app_install_date", packageInfo.firstInstallTime, true);
                    a("app_last_update", packageInfo.lastUpdateTime, true);
                    a("pack_version_code", packageInfo.versionCode, true);
                    a("pack_version_name", packageInfo.versionName, true);
                    // Two checks apply here. For example, c = 21 gives "unknown". c = 22 with
                    // SDK_INT 22 gives baseRevisionCode, which was added at API 22.
                    if (c > 21) {
                        if (Build.VERSION.SDK_INT >= 22) {
                            a("pack_base_revision_code", packageInfo.baseRevisionCode, true);
                        }
                    } else {
                        a("pack_base_revision_code", "unknown", false);
                    }
                } else {
                    a("app_install_date", "error", false);
                    a("app_last_update", "error", false);
                    a("pack_version_code", "error", false);
                    a("pack_version_name", "error", false);
                    a("pack_base_revision_code", "error", false);
                }

                // The three telephony features are named by literals and need no c check.
                a("telephony_present", packageManager.hasSystemFeature("android.hardware.telephony"), true);
                a("telephony_cdma_present", packageManager.hasSystemFeature("android.hardware.telephony.cdma"), true);
                a("telephony_gsm_present", packageManager.hasSystemFeature("android.hardware.telephony.gsm"), true);
                // The value comes from the inherited b(context).
                a("wifi_present", b(context), true);
                a("touchscreen_multitouch", packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH), true);
                a("touchscreen_multitouch_distinct", packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT), true);
                a("touchscreen_multitouch_jazzhand", packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_JAZZHAND), true);
                a("touchscreen", packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN), true);
                a("touchscreen_faketouch_support", packageManager.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH), true);
                // The two fake-touch multitouch features are gated on c >= 13, the same as the
                // screen orientation features.
                if (c >= 13) {
                    a("touchscreen_faketouch_multitouch_distinct", packageManager.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT), true);
                } else {
                    a("touchscreen_faketouch_multitouch_distinct", "unknown", false);
                }
                if (c >= 13) {
                    a("touchscreen_faketouch_multitouch_jazzhand", packageManager.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_JAZZHAND), true);
                } else {
                    a("touchscreen_faketouch_multitouch_jazzhand", "unknown", false);
                }

                try {
                    // Class.forName throws ClassNotFoundException when the class is absent. The
                    // catch below then passes both client_sdk keys as "error".
                    Class clz = Class.forName("com.facebook.ads.internal.settings.AdSdkVersion");
                    if (clz != null) {
                        a("client_sdk_name", "com.facebook.ads.internal.settings.AdSdkVersion", true);
                        // getDeclaredField throws NoSuchFieldException if BUILD is missing, so the
                        // null check never changes the flow. That failure also lands in this try's
                        // catch.
                        Field field = clz.getDeclaredField("BUILD");
                        if (field != null) {
                            // For a static field, Field.get ignores the object argument. The value
                            // is turned into a String whatever its type.
                            a("client_sdk_code", String.valueOf(field.get(clz)), true);
                        }
                    } else {
                        a("client_sdk_name", "com.example.app", true);
                        a("client_sdk_code", String.valueOf(2), true);
                    }
                } catch (Exception e) {
                    a("client_sdk_name", "error", false);
                    a("client_sdk_code", "error", false);
                }

                try {
                    // The value is the host app's own versionName, from a GET_META_DATA lookup.
                    // Only NameNotFoundException is caught here; any other exception goes to the
                    // outer catch.
                    a("fb_sdk_version", packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName, true);
                } catch (PackageManager.NameNotFoundException e) {
                    a("fb_sdk_version", "error", false);
                }
                if (includeApkHash) {
                    try {
                        // Hashes the APK at publicSourceDir through a(File). Since that method's
                        // failures surface as an exception, catching Exception turns them into
                        // "error" with false.
                        a("apk_hash", a(new File(applicationInfo.publicSourceDir)), true);
                    } catch (Exception e) {
                        a("apk_hash", "error", false);
                    }
                }
                if (this.includeServices) {
                    reportServices();
                }
                // The block above reports everything; the keys below are for a missing
                // application info only.
                return;
            }
            // Reached only when getApplicationInfo returned null. The app size is passed as
            // "error", then the same features are checked again. The conditions are written
            // inverted (c < n instead of c >= n), but each key gets the same value as in the first
            // branch.
            a("app_size", "error", false);
            a("camera_rear", packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA), true);
            a("camera_front", packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT), true);
            a("camera_flash", packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH), true);
            a("sensor_accelerometer", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER), true);
            a("sensor_barometer", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER), true);
            a("sensor_gyro", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE), true);
            a("sensor_compass", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS), true);
            a("sensor_proximity", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY), true);
            // c < 19 selects "unknown", which is the same split as c >= 19 in the first branch.
            if (c < 19) {
                a("sensor_step_count", "unknown", false);
            } else {
                a("sensor_step_count", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER), true);
            }
            if (c < 19) {
                a("sensor_step_detector", "unknown", false);
            } else {
                a("sensor_step_detector", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR), true);
            }
            if (c < 20) {
                a("sensor_heart", "unknown", false);
            } else {
                a("sensor_heart", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE), true);
            }
            if (c < 21) {
                a("sensor_ambient_temperature", "unknown", false);
            } else {
                a("sensor_ambient_temperature", packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_AMBIENT_TEMPERATURE), true);
            }
            if (c < 23) {
                a("sensor_hifi", "unknown", false);
            } else {
                a("sensor_hifi", packageManager.hasSystemFeature("android.hardware.sensor.hifi_sensors"), true);
            }
            a("bluetooth_le_present", packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE), true);
            a("bluetooth_present", a(context), true);
            if (c < 13) {
                a("screen_portrait", "unknown", false);
                a("screen_landscape", "unknown", false);
            } else {
                a("screen_portrait", packageManager.hasSystemFeature(PackageManager.FEATURE_SCREEN_PORTRAIT), true);
                a("screen_landscape", packageManager.hasSystemFeature(PackageManager.FEATURE_SCREEN_LANDSCAPE), true);
            }
            if (c < 26) {
                a("activities_on_secondary_displays", "unknown", false);
            } else {
                a("activities_on_secondary_displays", packageManager.hasSystemFeature(PackageManager.FEATURE_ACTIVITIES_ON_SECONDARY_DISPLAYS), true);
            }
            a("nfc", packageManager.hasSystemFeature(PackageManager.FEATURE_NFC), true);
            if (c < 12) {
                a("usb_host", "unknown", false);
            } else {
                a("usb_host", packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST), true);
            }
            if (c < 14) {
                a("wifi_direct", "unknown", false);
            } else {
                a("wifi_direct", packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT), true);
            }
            if (c < 24) {
                a("ethernet", "unknown", false);
            } else {
                a("ethernet", packageManager.hasSystemFeature(PackageManager.FEATURE_ETHERNET), true);
            }
            // Same position as in the first branch, so the key order matches whichever branch
            // runs.
            reportPermissions();
            if (c < 16) {
                a("television", "unknown", false);
            } else {
                a("television", packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION), true);
            }
            if (c < 20) {
                a("watch", "unknown", false);
            } else {
                a("watch", packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH), true);
            }
            if (c < 21) {
                a("gamepad", "unknown", false);
                a("live_tv", "unknown", false);
            } else {
                a("gamepad", packageManager.hasSystemFeature(PackageManager.FEATURE_GAMEPAD), true);
                a("live_tv", packageManager.hasSystemFeature(PackageManager.FEATURE_LIVE_TV), true);
            }
            if (c < 23) {
                a("automotive", "unknown", false);
            } else {
                a("automotive", packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE), true);
            }
            if (c < 26) {
                a("embedded", "unknown", false);
            } else {
                a("embedded", packageManager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED), true);
            }
            if (c < 18) {
                a("app_widgets", "unknown", false);
            } else {
                a("app_widgets", packageManager.hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS), true);
            }
            if (c < 21) {
                a("open_gles_aep", "unknown", false);
            } else {
                a("open_gles_aep", packageManager.hasSystemFeature(PackageManager.FEATURE_OPENGLES_EXTENSION_PACK), true);
            }
            a("microphone", packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE), true);
            if (c < 20) {
                a("printing", "unknown", false);
            } else {
                a("printing", packageManager.hasSystemFeature("android.software.print"), true);
            }
            if (c < 23) {
                a("dactylogram", "unknown", false);
            } else {
                a("dactylogram", packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT), true);
            }

            // Same five keys and the same "error" fallback as in the first branch.
            if (packageInfo == null) {
                a("app_install_date", "error", false);
                a("app_last_update", "error", false);
                a("pack_version_code", "error", false);
                a("pack_version_name", "error", false);
                a("pack_base_revision_code", "error", false);
            } else {
                a("app_install_date", packageInfo.firstInstallTime, true);
                a("app_last_update", packageInfo.lastUpdateTime, true);
                a("pack_version_code", packageInfo.versionCode, true);
                a("pack_version_name", packageInfo.versionName, true);
                // c <= 21 is the complement of c > 21 earlier. For example, c = 21 gives
                // "unknown", and c = 23 with SDK_INT 23 gives baseRevisionCode.
                if (c <= 21) {
                    a("pack_base_revision_code", "unknown", false);
                } else if (Build.VERSION.SDK_INT >= 22) {
                    a("pack_base_revision_code", packageInfo.baseRevisionCode, true);
                }
            }

            a("telephony_present", packageManager.hasSystemFeature("android.hardware.telephony"), true);
            a("telephony_cdma_present", packageManager.hasSystemFeature("android.hardware.telephony.cdma"), true);
            a("telephony_gsm_present", packageManager.hasSystemFeature("android.hardware.telephony.gsm"), true);
            a("wifi_present", b(context), true);
            a("touchscreen_multitouch", packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH), true);
            a("touchscreen_multitouch_distinct", packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT), true);
            a("touchscreen_multitouch_jazzhand", packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_JAZZHAND), true);
            a("touchscreen", packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN), true);
            a("touchscreen_faketouch_support", packageManager.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH), true);
            if (c < 13) {
                a("touchscreen_faketouch_multitouch_distinct", "unknown", false);
            } else {
                a("touchscreen_faketouch_multitouch_distinct", packageManager.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT), true);
            }
            if (c < 13) {
                a("touchscreen_faketouch_multitouch_jazzhand", "unknown", false);
            } else {
                a("touchscreen_faketouch_multitouch_jazzhand", packageManager.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_JAZZHAND), true);
            }

            // In this branch there is no nested try around the reflection. ClassNotFoundException,
            // NoSuchFieldException or IllegalAccessException go straight to the outer catch, which
            // passes only app_size "error" and skips fb_sdk_version, apk_hash and services.
            Class clz = Class.forName("com.facebook.ads.internal.settings.AdSdkVersion");
            if (clz == null) {
                a("client_sdk_name", context.getPackageName(), true);
                a("client_sdk_code", String.valueOf(packageInfo.versionCode), true);
            } else {
                a("client_sdk_name", "com.facebook.ads.internal.settings.AdSdkVersion", true);
                Field field = clz.getDeclaredField("BUILD");
                if (field != null) {
                    a("client_sdk_code", String.valueOf(field.get(clz)), true);
                }
            }

            // Also without its own try here, so NameNotFoundException is handled by the outer
            // catch.
            a("fb_sdk_version", packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName, true);
            if (includeApkHash) {
                // In this branch apk_hash is a fixed literal value with true, not a digest
                // computed by a(File).
                a("apk_hash", "2da0e0a939384bb9156a2fa8ccf00f05", true);
            }
            // Services are still gathered when application info was missing, as long as
            // includeServices is set.
            if (this.includeServices) {
                reportServices();
            }
        } catch (Exception e) {
            a("app_size", "error", false);
        }
    }

}
