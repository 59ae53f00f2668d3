/*
 * Holds lazily filled, process-wide caches of device, app, network and locale values, each read at
 * most once per successful fetch and then served from a static field. Most getters follow one
 * pattern: an unlocked check of a volatile field, then a lock specific to that value, a second
 * check, and a call to DeviceInfoFilter.isCollectable before asking a reader class (AppInfo,
 * SystemInfo, IdentityInfo, MiscInfo or NetworkInfo) for the value. An empty string or zero in a
 * field means "not read yet", so a denied or empty read leaves the field unset and the next call
 * tries again. No call order is required; any getter may be called first from any thread.
 */
package device;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.security.safecollector.DeviceInfoNameEnum;

public final class DeviceInfoCache {

    /**
     * Each of these app fields begins empty, and the matching getter fills it. Because they are
     * public and non-final, any code can also assign them directly, and such writes take no lock.
     */
    public static volatile String appName = "", packageName = "", appVersionName = "", rootFlag = "";
    /**
     * Zero marks the version code as unread, so an app whose real version code is 0 has it read
     * again on every call.
     */
    public static volatile int appVersionCode = 0;

    /**
     * Each value has its own monitor, so a slow read of one value, such as the CPU, does not block
     * a getter for another. getRootFlag and isRooted both use isRootLock.
     */
    public static final Object
            appNameLock = new Object(),
            packageNameLock = new Object(),
            appVersionCodeLock = new Object(),
            appVersionNameLock = new Object(),
            appVersionIssueLock = new Object(),
            osVersionLock = new Object(),
            modelLock = new Object(),
            brandLock = new Object(),
            cpuLock = new Object(),
            cpuSerialNoLock = new Object(),
            pixelsLock = new Object(),
            screenHeightLock = new Object(),
            screenWidthLock = new Object(),
            totalSpaceLock = new Object(),
            totalDiskLock = new Object(),
            isRootLock = new Object(),
            spareLock1 = new Object(),
            serialNumberLock = new Object(),
            spareLock2 = new Object(),
            customIdLock = new Object(),
            deviceSerialLock = new Object(),
            screenSizeLock = new Object(),
            emulatorTypeLock = new Object(),
            utcOffsetLock = new Object(),
            countryCodeLock = new Object(),
            uniqueIdLock = new Object(),
            mccLock = new Object(),
            mncLock = new Object(),
            networkOperatorLock = new Object(),
            simCarrierLock = new Object();

    /**
     * Uses no lock because every writer here stores the same constant. The field starts as
     * "Android", so the branch runs only if other code has set it to empty or null.
     */
    public static String getPlatform() {
        if (TextUtils.isEmpty(platform)) {
            platform = "Android";
        }
        return DeviceInfoCache.platform;
    }

    public static String getOsVersion() {
        // The unlocked test on the volatile field lets calls after the first return without
        // locking. The second test inside the lock stops two threads that both saw an empty field
        // from both calling the reader.
        if (TextUtils.isEmpty(osVersion)) {
            synchronized (osVersionLock) {
                // The filter is checked only under the lock and only while the value is missing. A
                // value cached before the filter starts denying keeps being returned.
                if (TextUtils.isEmpty(osVersion) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.osVersion)) {
                    osVersion = AppInfo.getOsVersion();
                }
            }
        }
        // Returns "" when the filter denies the read or the reader gives "". TextUtils.isEmpty
        // treats null as empty, so a null from the reader is returned as null and retried on the
        // next call.
        return osVersion;
    }

    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            synchronized (modelLock) {
                if (TextUtils.isEmpty(model) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.model)) {
                    model = SystemInfo.readModel();
                }
            }
        }
        return model;
    }

    public static String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            synchronized (brandLock) {
                if (TextUtils.isEmpty(brand) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.brand)) {
                    brand = SystemInfo.readBrand();
                }
            }
        }
        return brand;
    }

    public static String getCpu() {
        if (TextUtils.isEmpty(cpu)) {
            synchronized (cpuLock) {
                if (TextUtils.isEmpty(cpu) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.cpu)) {
                    cpu = SystemInfo.readCpu();
                }
            }
        }
        return cpu;
    }

    public static String getCpuSerialNo() {
        if (TextUtils.isEmpty(cpuSerialNo)) {
            synchronized (cpuSerialNoLock) {
                if (TextUtils.isEmpty(cpuSerialNo) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.cpuSerialNo)) {
                    cpuSerialNo = SystemInfo.readCpuSerialNo();
                }
            }
        }
        return cpuSerialNo;
    }

    /**
     * The context is used only on the call that actually reads the value. Once pixels is cached,
     * ctx is ignored, and a later call with another context gets the first result.
     */
    public static String getPixels(Context ctx) {
        if (TextUtils.isEmpty(pixels)) {
            synchronized (pixelsLock) {
                if (TextUtils.isEmpty(pixels) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.pixels)) {
                    pixels = SystemInfo.readPixels(ctx);
                }
            }
        }
        return pixels;
    }

    public static String getTotalSpace() {
        if (TextUtils.isEmpty(totalSpace)) {
            synchronized (totalSpaceLock) {
                if (TextUtils.isEmpty(totalSpace) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.totalSpace)) {
                    totalSpace = SystemInfo.readTotalSpace();
                }
            }
        }
        return totalSpace;
    }

    public static String getTotalDisk(Context ctx) {
        if (TextUtils.isEmpty(totalDisk)) {
            synchronized (totalDiskLock) {
                if (TextUtils.isEmpty(totalDisk) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.totalDisk)) {
                    totalDisk = SystemInfo.readTotalDisk(ctx);
                }
            }
        }
        return totalDisk;
    }

    public static String getRootFlag() {
        if (TextUtils.isEmpty(rootFlag)) {
            // Shares isRootLock with isRooted, so a fill here and an uncached check there never
            // run the reader at the same time.
            synchronized (isRootLock) {
                if (TextUtils.isEmpty(rootFlag) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.isRoot)) {
                    rootFlag = SystemInfo.readRootFlag();
                }
            }
        }
        return rootFlag;
    }

    /**
     * Returns true only when the flag is exactly "1". For example, a cached "0" gives false. When
     * the flag is uncached and collection is allowed, the reader runs again on each call until
     * getRootFlag stores a value.
     */
    public static boolean isRooted() {
        if (TextUtils.isEmpty(rootFlag)) {
            synchronized (isRootLock) {
                if (TextUtils.isEmpty(rootFlag) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.isRoot)) {
                    // Reads the flag directly without caching it
                    return SystemInfo.readRootFlag().equals("1");
                }
            }
        }
        // Reached when the flag is cached or the filter denies it. A denied flag stays "", and
        // "".equals("1") gives false.
        return rootFlag.equals("1");
    }

    public static String getSerialNumber(Context ctx) {
        if (TextUtils.isEmpty(serialNumber)) {
            synchronized (serialNumberLock) {
                // Unlike most getters here, this one has no isCollectable check, so the value is
                // read whatever the filter says. It calls the same IdentityInfo.readId as
                // getCustomId but caches into its own field.
                if (TextUtils.isEmpty(serialNumber)) {
                    serialNumber = IdentityInfo.readId(ctx);
                }
            }
        }
        return serialNumber;
    }

    public static String getSpareField2(Context ctx) {
        return "";
    }

    public static String getCustomId(Context ctx) {
        if (TextUtils.isEmpty(customId)) {
            synchronized (customIdLock) {
                // Fills customId from IdentityInfo.readId, the same reader as getSerialNumber, but
                // only when the customId key passes the filter.
                if (TextUtils.isEmpty(customId) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.customId)) {
                    customId = IdentityInfo.readId(ctx);
                }
            }
        }
        return customId;
    }

    public static String getSpareField1(Context ctx) {
        return "";
    }

    public static String getDeviceSerial(Context ctx) {
        if (TextUtils.isEmpty(deviceSerial)) {
            synchronized (deviceSerialLock) {
                // No filter check, so the device serial is read whenever the field is empty.
                if (TextUtils.isEmpty(deviceSerial)) {
                    deviceSerial = SystemInfo.readDeviceSerial(ctx);
                }
            }
        }
        return deviceSerial;
    }

    public static String getScreenSize(Context ctx) {
        if (TextUtils.isEmpty(screenSize)) {
            synchronized (screenSizeLock) {
                if (TextUtils.isEmpty(screenSize) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.screenSize)) {
                    screenSize = SystemInfo.readScreenSize(ctx);
                }
            }
        }
        return screenSize;
    }

    public static int getEmulatorType(Context ctx) {
        // Zero serves as the "unread" marker, so a reader result of 0 is never cached, and each
        // later call locks and reads again.
        if (emulatorType == 0) {
            synchronized (emulatorTypeLock) {
                if (emulatorType == 0 && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.emulatorType)) {
                    emulatorType = SystemInfo.readEmulatorType(ctx);
                }
            }
        }
        return emulatorType;
    }

    public static int getUtcOffset() {
        // A zone whose offset is 0 is never cached, so every call takes the lock and calls
        // MiscInfo again. If the reader returns 120, later calls return 120 without locking.
        if (utcOffset == 0) {
            synchronized (utcOffsetLock) {
                if (utcOffset == 0 && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.utcOffset)) {
                    utcOffset = MiscInfo.getTimeZoneOffsetMinutes();
                }
            }
        }
        return utcOffset;
    }

    public static String getCountryCode(Context ctx) {
        if (TextUtils.isEmpty(countryCode)) {
            synchronized (countryCodeLock) {
                if (TextUtils.isEmpty(countryCode) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.countryCode)) {
                    countryCode = MiscInfo.readCountryCode(ctx);
                }
            }
        }
        return countryCode;
    }

    public static String getUniqueId(Context ctx) {
        if (TextUtils.isEmpty(uniqueId)) {
            synchronized (uniqueIdLock) {
                // Has no filter check, so the unique id is fetched whenever the field is empty.
                if (TextUtils.isEmpty(uniqueId)) {
                    uniqueId = MiscInfo.readUniqueId(ctx);
                }
            }
        }
        return uniqueId;
    }

    public static String getMcc(Context ctx) {
        if (TextUtils.isEmpty(mcc)) {
            synchronized (mccLock) {
                if (TextUtils.isEmpty(mcc) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.mcc)) {
                    // The mcc and mnc values use separate locks and filter keys, so either one can
                    // be cached while the other is still empty or denied.
                    mcc = NetworkInfo.readMcc(ctx);
                }
            }
        }
        return mcc;
    }

    public static String getMnc(Context ctx) {
        if (TextUtils.isEmpty(mnc)) {
            synchronized (mncLock) {
                if (TextUtils.isEmpty(mnc) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.mnc)) {
                    mnc = NetworkInfo.readMnc(ctx);
                }
            }
        }
        return mnc;
    }

    public static String getNetworkOperator(Context ctx) {
        if (TextUtils.isEmpty(networkOperator)) {
            synchronized (networkOperatorLock) {
                if (TextUtils.isEmpty(networkOperator) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.networkOperator)) {
                    // The operator string comes from NetworkInfo.getNetworkOperator2, not from a
                    // combination of the cached mcc and mnc, so it is fetched on its own.
                    networkOperator = NetworkInfo.getNetworkOperator2(ctx);
                }
            }
        }
        return networkOperator;
    }

    public static String getSimCarrier(Context ctx) {
        if (TextUtils.isEmpty(simCarrier)) {
            synchronized (simCarrierLock) {
                if (TextUtils.isEmpty(simCarrier) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.simCarrier)) {
                    simCarrier = NetworkInfo.readSimCarrier(ctx);
                }
            }
        }
        return simCarrier;
    }


    public static String getPackageName(Context ctx) {
        if (TextUtils.isEmpty(packageName)) {
            synchronized (packageNameLock) {
                if (TextUtils.isEmpty(packageName) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.packageName)) {
                    packageName = AppInfo.readPackageName(ctx);
                }
            }
        }
        return packageName;
    }


    public static int getAppVersionCode(Context ctx) {
        if (appVersionCode == 0) {
            synchronized (appVersionCodeLock) {
                if (appVersionCode == 0 && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.appVersionCode)) {
                    // A nonzero code is cached for the life of the process. A result of 0 leaves
                    // the field unset, so the reader runs again next time.
                    appVersionCode = AppInfo.readAppVersionCode(ctx);
                }
            }
        }
        return appVersionCode;
    }


    public static String getAppVersionName(Context ctx) {
        if (TextUtils.isEmpty(appVersionName)) {
            synchronized (appVersionNameLock) {
                if (TextUtils.isEmpty(appVersionName) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.appVersionName)) {
                    appVersionName = AppInfo.readAppVersionName(ctx);
                }
            }
        }
        return appVersionName;
    }


    public static String getAppName(Context ctx) {
        if (TextUtils.isEmpty(appName)) {
            synchronized (appNameLock) {
                if (TextUtils.isEmpty(appName) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.appName)) {
                    appName = AppInfo.readAppName(ctx);
                }
            }
        }
        return appName;
    }

    public static String getAppVersionIssue(Context ctx) {
        if (TextUtils.isEmpty(appVersionIssue)) {
            synchronized (appVersionIssueLock) {
                if (TextUtils.isEmpty(appVersionIssue) && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.appVersionIssue)) {
                    // The value comes from AppInfo.getMetaDataIssue under the appVersionIssue
                    // filter key, so an app that yields no value there has the lookup repeated on
                    // each call.
                    appVersionIssue = AppInfo.getMetaDataIssue(ctx);
                }
            }
        }
        return appVersionIssue;
    }

    public static int getScreenWidth(Context ctx) {
        if (screenWidth == 0) {
            synchronized (screenWidthLock) {
                // Width and height are cached on their own, under separate locks and filter keys.
                // One can therefore hold a size while the other is still 0.
                if (screenWidth == 0 && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.screenWidth)) {
                    screenWidth = SystemInfo.readScreenWidth(ctx);
                }
            }
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context ctx) {
        if (screenHeight == 0) {
            synchronized (screenHeightLock) {
                if (screenHeight == 0 && DeviceInfoFilter.isCollectable(DeviceInfoNameEnum.screenHeight)) {
                    screenHeight = SystemInfo.readScreenHeight(ctx);
                }
            }
        }
        return screenHeight;
    }

    /**
     * Device cache fields start empty so the first getter call reads them. They are volatile so
     * that a value written under a lock is seen by the unlocked check in other threads.
     */
    public static volatile String osVersion = "";
    public static volatile String model = "";
    public static volatile String brand = "";
    public static volatile String cpu = "";
    public static volatile String cpuSerialNo = "";
    public static volatile String pixels = "";
    public static volatile String totalSpace = "";
    public static volatile String totalDisk = "";
    public static volatile String serialNumber = "";
    public static volatile String customId = "";
    public static volatile String deviceSerial = "";
    public static volatile String screenSize = "";
    /**
     * The int fields start at 0, which their getters treat as "unread".
     */
    public static volatile int emulatorType = 0;
    public static volatile int screenWidth = 0;
    public static volatile int screenHeight = 0;
    public static volatile int utcOffset = 0;
    public static volatile String countryCode = "";
    public static volatile String networkOperator = "";
    public static volatile String uniqueId = "";
    public static volatile String mcc = "";
    public static volatile String mnc = "";
    public static volatile String simCarrier = "";
    /**
     * Starts filled, unlike the other fields, so getPlatform needs no reader and no filter check.
     */
    public static volatile String platform = "Android";
    public static volatile String appVersionIssue = "";
    public static volatile String spareField1 = "";
    public static volatile String spareField2 = "";

}
