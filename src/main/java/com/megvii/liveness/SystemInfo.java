/*
 * Collects CPU, memory and device figures into a PerformanceData2 snapshot that can be rendered
 * with toString() or as a JSON string. System and app CPU usage are differences between successive
 * calls, so their previous samples live in the static prev fields: the first call of each only
 * records a baseline and returns 0, and each later call measures the interval since the one
 * before. Each reader catches its own exceptions and returns a fallback such as 0, 1 or "unknown".
 * collect() runs the readers in turn and returns the partly filled object even if a step throws.
 */
package com.megvii.liveness;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.peltelin.driver.util.SystemServiceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemInfo {
    /**
     * Baselines for getCpuUsage(); 0 means no sample has been taken yet.
     */
    public static long prevCpuTotal = 0;
    public static long prevCpuIdle = 0;
    /**
     * Baselines for getAppCpuUsage(), kept apart from the ones above so the two usage methods
     * never reset each other's intervals.
     */
    public static long prevAppJiffies = 0;
    public static long prevTotalJiffies = 0;

    /**
     * 获取应用进程的CPU使用率
     * 使用 /proc/[pid]/stat 解析
     * @return CPU使用率百分比 0.0-100.0
     */
    public static float getAppCpuUsage() {
        try {
            int pid = android.os.Process.myPid();
            String statPath = "/proc/" + pid + "/stat";
            File statFile = new File(statPath);
            // A missing or unreadable stat file returns 0 without touching the baselines.
            if (!statFile.exists() || !statFile.canRead()) {
                return 0f;
            }
            
            // 读取进程的stat文件
            java.io.RandomAccessFile reader = new java.io.RandomAccessFile(statPath, "r");
            String line = reader.readLine();
            reader.close();
            
            if (line == null || line.isEmpty()) {
                return 0f;
            }
            
            String[] parts = line.split("\\s+");
            // At least 15 fields are needed to reach stime at index 14.
            if (parts.length < 15) {
                return 0f;
            }
            
            // /proc/[pid]/stat 格式（字段索引从0开始）:
            // 0: pid, 1: comm, 2: state, 3: ppid, 4: pgrp, 5: session, 6: tty_nr,
            // 7: tpgid, 8: flags, 9: minflt, 10: cminflt, 11: majflt, 12: cmajflt,
            // 13: utime, 14: stime, 15: cutime, 16: cstime, ...
            
            // 获取 utime + stime (用户态 + 内核态时间，单位：jiffies)
            // utime在索引13，stime在索引14
            long appCpuTime = Long.parseLong(parts[13]) + Long.parseLong(parts[14]);
            
            // 获取系统总CPU时间（从 /proc/stat 的总时间，用于计算使用率）
            File statLogFile = new File("/proc/stat");
            // Only the first /proc/stat line is read, the aggregate over all CPUs.
            if (statLogFile.exists() && statLogFile.canRead()) {
                java.io.RandomAccessFile statReader = new java.io.RandomAccessFile("/proc/stat", "r");
                String statLine = statReader.readLine();
                statReader.close();
                
                if (statLine != null && !statLine.isEmpty()) {
                    // The aggregate line is "cpu" followed by two spaces; splitting on \s+
                    // collapses them so index 1 is user time.
                    String[] statParts = statLine.split("\\s+");
                    if (statParts.length >= 8) {
                        long user = Long.parseLong(statParts[1]);
                        long nice = Long.parseLong(statParts[2]);
                        long system = Long.parseLong(statParts[3]);
                        long idle = Long.parseLong(statParts[4]);
                        long iowait = Long.parseLong(statParts[5]);
                        long irq = Long.parseLong(statParts[6]);
                        long softirq = Long.parseLong(statParts[7]);
                        // steal is read only when present; otherwise it counts as 0.
                        long steal = statParts.length > 8 ? Long.parseLong(statParts[8]) : 0;
                        
                        long systemTotal = user + nice + system + idle + iowait + irq + softirq + steal;
                        
                        // 计算应用CPU使用率
                        if (prevAppJiffies > 0 && prevTotalJiffies > 0) {
                            // Worked example: app utime+stime 500 jiffies against a stored 400,
                            // system total 10000 against 9000, gives 100 * 100 / 1000 = 10%. The
                            // denominator covers all cores, so one core fully busy on a four-core
                            // device shows about 25%.
                            long appDiff = appCpuTime - prevAppJiffies;
                            long totalDiff = systemTotal - prevTotalJiffies;
                            
                            // Two calls within the same tick give totalDiff 0; the division is
                            // skipped and the code falls through.
                            if (totalDiff > 0) {
                                prevAppJiffies = appCpuTime;
                                prevTotalJiffies = systemTotal;
                                
                                // 计算应用CPU使用率百分比（占用所有核心的平均使用率）
                                float appUsage = 100.0f * appDiff / totalDiff;
                                // Clamped into 0..100, so a negative appDiff yields 0.
                                return Math.min(100f, Math.max(0f, appUsage));
                            }
                        }
                        
                        // Reached on the first call, while a baseline is 0, or when totalDiff is
                        // 0; the sample becomes the new baseline and 0 is returned.
                        prevAppJiffies = appCpuTime;
                        prevTotalJiffies = systemTotal;
                    }
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
        // Any parse or IO failure also ends here with 0.
        return 0f;
    }

    /**
     * Prefers Build.CPU_ABI; only when that is null or empty does it scan /proc/cpuinfo, and then
     * it returns the whole first line containing Processor or model name, label included.
     */
    public static String getCpuAbi() {
        try {
            String abi = Build.CPU_ABI;
            if (abi != null && !abi.isEmpty()) return abi;
            File f = new File("/proc/cpuinfo");
            if (f.exists() && f.canRead()) {
                BufferedReader reader = new BufferedReader(new FileReader(f));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.contains("Processor") || line.contains("model name")) {
                        reader.close();
                        return line;
                    }
                }
                reader.close();
            }
        } catch (Exception ignored) {}
        // Reached when both sources fail or yield nothing.
        return "unknown";
    }

    /**
     * availableProcessors() is used when positive; the /proc/cpuinfo fallback counts lines
     * containing the lowercase word processor, with a floor of 1.
     */
    public static int getCpuCoreCount() {
        try {
            int cores = Runtime.getRuntime().availableProcessors();
            if (cores > 0) return cores;
            File cpuInfo = new File("/proc/cpuinfo");
            if (cpuInfo.exists() && cpuInfo.canRead()) {
                BufferedReader reader = new BufferedReader(new FileReader(cpuInfo));
                String line;
                int count = 0;
                while ((line = reader.readLine()) != null) {
                    if (line.contains("processor")) count++;
                }
                reader.close();
                return count > 0 ? count : 1;
            }
        } catch (Exception ignored) {}
        return 1;
    }

    /**
     * Builds a comma-separated list such as core0:1804,core1:1804. Each scaling_cur_freq value is
     * in kHz and integer division by 1000 truncates, so 1804800 becomes 1804. Cores whose file is
     * missing, unreadable or unparsable are skipped, so the indexes may have gaps.
     */
    public static String getCpuFrequencies() {
        StringBuilder freqs = new StringBuilder();
        try {
            int coreCount = getCpuCoreCount();
            boolean hasValidData = false;
            
            // 尝试从 /sys/devices/system/cpu/cpuX/cpufreq/scaling_cur_freq 读取频率
            for (int i = 0; i < coreCount; i++) {
                File f = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq");
                if (f.exists() && f.canRead()) {
                    try {
                        BufferedReader reader = new BufferedReader(new FileReader(f));
                        String line = reader.readLine();
                        reader.close();
                        if (line != null && !line.isEmpty()) {
                            long freq = Long.parseLong(line.trim()) / 1000; // MHz
                            // hasValidData doubles as the separator flag: a comma precedes every
                            // entry but the first.
                            if (hasValidData) {
                                freqs.append(",");
                            }
                            freqs.append("core").append(i).append(":").append(freq);
                            hasValidData = true;
                        }
                    } catch (Exception ignored) {}
                }
            }
            
            // 如果上面的方法失败，尝试从 /proc/cpuinfo 读取
            if (!hasValidData) {
                // Used only when no core gave a value above; reads cpu MHz lines instead,
                // truncating the float, e.g. 2400.000 becomes 2400.
                File cpuInfo = new File("/proc/cpuinfo");
                if (cpuInfo.exists() && cpuInfo.canRead()) {
                    BufferedReader reader = new BufferedReader(new FileReader(cpuInfo));
                    String line;
                    // Holds the number from the latest processor line; -1 until one is seen, so
                    // cpu MHz lines before any processor line are ignored.
                    int processorIndex = -1;
                    while ((line = reader.readLine()) != null) {
                        if (line.contains("processor")) {
                            String[] parts = line.split(":");
                            if (parts.length > 1) {
                                try {
                                    processorIndex = Integer.parseInt(parts[1].trim());
                                } catch (NumberFormatException ignored) {}
                            }
                        } else if (line.contains("cpu MHz") && processorIndex >= 0) {
                            String[] parts = line.split(":");
                            if (parts.length > 1) {
                                try {
                                    float mhz = Float.parseFloat(parts[1].trim());
                                    if (hasValidData) {
                                        freqs.append(",");
                                    }
                                    freqs.append("core").append(processorIndex).append(":").append((long)mhz);
                                    hasValidData = true;
                                } catch (NumberFormatException ignored) {}
                            }
                        }
                    }
                    reader.close();
                }
            }
        } catch (Exception ignored) {}
        // An empty builder, meaning no source gave a value, becomes "unknown".
        return freqs.length() > 0 ? freqs.toString() : "unknown";
    }

    /**
     * 获取CPU型号信息
     * @return CPU型号字符串
     */
    public static String getCpuModel() {
        try {
            File cpuInfo = new File("/proc/cpuinfo");
            if (cpuInfo.exists() && cpuInfo.canRead()) {
                BufferedReader reader = new BufferedReader(new FileReader(cpuInfo));
                String line;
                // Returns on the first line, in file order, that starts with Hardware, model name
                // or Processor; the value is the text between the first and second colon, trimmed.
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("Hardware")) {
                        String[] parts = line.split(":");
                        if (parts.length > 1) {
                            reader.close();
                            return parts[1].trim();
                        }
                    }
                    if (line.startsWith("model name") || line.startsWith("Processor")) {
                        String[] parts = line.split(":");
                        if (parts.length > 1) {
                            reader.close();
                            return parts[1].trim();
                        }
                    }
                }
                reader.close();
            }
        } catch (Exception ignored) {}

        return "unknown";
    }

    /**
     * 获取CPU使用率
     * 通过读取 /proc/stat 计算两次采样之间的CPU使用率，返回系统整体CPU使用率（所有核心的平均值）
     * @return CPU使用率百分比 0.0-100.0
     */
    public static float getCpuUsage() {
        try {
            File statFile = new File("/proc/stat");
            if (!statFile.exists() || !statFile.canRead()) {
                return 0f;
            }
            
            java.io.RandomAccessFile reader = new java.io.RandomAccessFile("/proc/stat", "r");
            String line = reader.readLine();
            reader.close();
            
            if (line == null || line.isEmpty()) {
                return 0f;
            }
            
            // 格式: cpu  user nice system idle iowait irq softirq steal guest guest_nice
            // 字段索引: 0=cpu, 1=user, 2=nice, 3=system, 4=idle, 5=iowait, 6=irq, 7=softirq, 8=steal, ...
            String[] parts = line.split("\\s+");
            // Fewer than eight fields returns 0 and leaves the baselines as they were.
            if (parts.length < 8) {
                return 0f;
            }
            
            long user = Long.parseLong(parts[1]);
            long nice = Long.parseLong(parts[2]);
            long system = Long.parseLong(parts[3]);
            long idle = Long.parseLong(parts[4]);
            long iowait = Long.parseLong(parts[5]);
            long irq = Long.parseLong(parts[6]);
            long softirq = Long.parseLong(parts[7]);
            long steal = parts.length > 8 ? Long.parseLong(parts[8]) : 0;
            
            long total = user + nice + system + idle + iowait + irq + softirq + steal;
            // iowait is counted as idle, so time spent waiting on IO does not raise usage.
            long totalIdle = idle + iowait;
            
            // 计算CPU使用率
            if (prevCpuTotal > 0 && prevCpuIdle > 0) {
                // Worked example: total 10000 against a stored 9000 and idle+iowait 6000 against
                // 5300 gives 100 * (1000 - 700) / 1000 = 30%.
                long totalDiff = total - prevCpuTotal;
                long idleDiff = totalIdle - prevCpuIdle;
                
                // Two calls within one tick give totalDiff 0, which skips the division.
                if (totalDiff > 0) {
                    prevCpuTotal = total;
                    prevCpuIdle = totalIdle;
                    
                    // 计算使用率 = (总时间差 - 空闲时间差) / 总时间差 * 100
                    float usage = 100.0f * (totalDiff - idleDiff) / totalDiff;
                    return Math.min(100f, Math.max(0f, usage));
                }
            }
            
            // 保存本次采样值，供下次计算
            prevCpuTotal = total;
            // Storing the sample here covers the first call and the zero-interval case; both
            // return 0.
            prevCpuIdle = totalIdle;
        } catch (Exception e) {
        }
        return 0f;
    }

    /**
     * Returns null only for a null context. The CPU usage calls advance the shared baselines, so
     * calling collect() at a steady interval makes each snapshot's usage cover that interval.
     */
    public static PerformanceData2 collect(Context context) {
        if (context == null) {
            return null;
        }

        PerformanceData2 data = new PerformanceData2();

        // A throw part-way leaves later fields at their defaults; the object is still returned.
        try {
            // CPU信息
            data.cpuCores = getCpuCoreCount();
            data.cpuArchitecture = getCpuAbi();
            data.cpuModel = getCpuModel();
            data.cpuFrequencies = getCpuFrequencies();
            // 系统整体CPU使用率（所有核心的平均值）
            data.cpuUsagePercent = getCpuUsage();
            // 应用进程的CPU使用率
            data.appCpuUsagePercent = getAppCpuUsage();

            // 内存信息
            fillMemoryInfo(context, data);

            // 设备信息
            data.deviceModel = android.os.Build.MODEL;
            data.androidVersion = android.os.Build.VERSION.RELEASE;
            data.sdkVersion = android.os.Build.VERSION.SDK_INT;

        } catch (Exception e) {
        }

        return data;
    }

    /**
     * Fills memory fields from ActivityManager, the Java runtime and /proc/meminfo. Example with
     * 3072 MB available and 7680 MB total: usedMemoryMB is 4608 and memoryUsagePercent is 4608 *
     * 100 / 7680 = 60.
     */
    public static void fillMemoryInfo(Context context, PerformanceData2 data) {
        try {
            ActivityManager am = (ActivityManager) SystemServiceUtil.getSystemService(context, Context.ACTIVITY_SERVICE);
            if (am == null) {
                // Without ActivityManager every memory field stays 0.
                return;
            }

            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);

            // 系统整体可用内存
            data.availableMemoryMB = mi.availMem / (1024 * 1024);
            
            // 应用进程内存使用信息（PSS: Proportional Set Size）
            // PSS是进程实际使用的内存，更准确地反映内存占用
            Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            // getTotalPss() is in KB, so 204800 becomes 200 MB.
            if (memoryInfos != null && memoryInfos.length > 0) {
                Debug.MemoryInfo appMemoryInfo = memoryInfos[0];
                // PSS (Proportional Set Size) - 进程实际占用的内存（KB）
                data.appPssMB = appMemoryInfo.getTotalPss() / 1024;
            }
            
            // 应用堆内存信息（Java堆内存）
            Runtime runtime = Runtime.getRuntime();
            // Java heap only: bytes allocated out of the heap reserved so far, not the heap limit.
            long totalMemory = runtime.totalMemory();
            long freeMemory = runtime.freeMemory();
            long usedMemory = totalMemory - freeMemory;
            data.appMemoryUsageMB = usedMemory / (1024 * 1024);
            
            // 尝试读取更准确的物理内存信息
            readMemInfo(data);
            
            // 如果 /proc/meminfo 读取失败，使用 ActivityManager 作为备用
            if (data.physicalTotalMemoryMB == 0) {
                // mi.totalMem is in bytes; this covers a missing or unreadable /proc/meminfo.
                data.physicalTotalMemoryMB = mi.totalMem / (1024 * 1024);
            }
            
            // 计算已使用内存
            data.usedMemoryMB = data.physicalTotalMemoryMB - data.availableMemoryMB;
            
            // 计算内存使用率（基于物理总内存和可用内存）
            if (data.physicalTotalMemoryMB > 0) {
                // Held as float so the percentage keeps its fraction instead of truncating, e.g.
                // 59.9 stays 59.9.
                float physicalUsed = data.physicalTotalMemoryMB - data.availableMemoryMB;
                data.memoryUsagePercent = (physicalUsed * 100.0f) / data.physicalTotalMemoryMB;
            } else {
                data.memoryUsagePercent = 0f;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scans /proc/meminfo, taking the first run of digits on each line as the kB value and
     * skipping lines with none. For "MemTotal: 7864320 kB", physicalTotalMemoryMB becomes 7680.
     * Fields stay 0 when the file is missing or a key is absent.
     */
    public static void readMemInfo(PerformanceData2 data) {
        try {
            File file = new File("/proc/meminfo");
            if (!file.exists() || !file.canRead()) {
                return;
            }

            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            long memTotal = 0, memFree = 0, memAvailable = 0;
            long swapTotal = 0, swapFree = 0;
            
            Pattern pattern = Pattern.compile("(\\d+)");

            while ((line = reader.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                if (!matcher.find()) {
                    continue;
                }
                long value = Long.parseLong(matcher.group(1));
                
                if (line.startsWith("MemTotal:")) {
                    memTotal = value;
                } else if (line.startsWith("MemFree:")) {
                    memFree = value;
                } else if (line.startsWith("MemAvailable:")) {
                    memAvailable = value;
                } else if (line.startsWith("SwapTotal:")) {
                    swapTotal = value;
                } else if (line.startsWith("SwapFree:")) {
                    swapFree = value;
                }
            }

            reader.close();

            // 存储物理内存信息（单位：MB）
            if (memTotal > 0) {
                data.physicalTotalMemoryMB = memTotal / 1024; // KB转MB
                // physicalUsedMemoryMB prefers MemAvailable and falls back to MemFree; with both 0
                // it is left unset.
                if (memAvailable > 0) {
                    data.physicalUsedMemoryMB = (memTotal - memAvailable) / 1024;
                } else if (memFree > 0) {
                    // 如果没有MemAvailable，使用MemFree作为估算
                    data.physicalUsedMemoryMB = (memTotal - memFree) / 1024;
                }
            }
            
            // 存储交换内存信息（单位：MB）
            if (swapTotal > 0) {
                data.swapTotalMB = swapTotal / 1024; // KB转MB
                // swapUsedMB is set only when SwapFree is positive, so it stays 0 when SwapFree is
                // 0 or absent.
                if (swapFree > 0) {
                    data.swapUsedMB = (swapTotal - swapFree) / 1024;
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Plain holder filled by collect(); numeric fields default to 0 and strings to null when a
     * reader is skipped or fails.
     */
    public static class PerformanceData2 {
        // CPU信息
        public int cpuCores;
        // 系统整体CPU使用率（所有核心的平均值）
        public float cpuUsagePercent;
        // 应用进程的CPU使用率
        public float appCpuUsagePercent;
        public String cpuArchitecture;
        public String cpuModel;
        public String cpuFrequencies;

        // 内存信息
        // 系统整体可用内存（单位：MB）
        public long availableMemoryMB;
        // 已使用内存（单位：MB）
        public long usedMemoryMB;
        // 应用堆内存使用量（单位：MB）
        public long appMemoryUsageMB;
        // 应用进程内存使用量 PSS（单位：MB）- 更准确的进程内存占用
        public long appPssMB;
        // 内存使用率（百分比，基于物理总内存和可用内存计算）
        public float memoryUsagePercent;
        
        // 物理内存信息（单位：MB）
        // 物理总内存（包含文件缓存、共享内存等）
        public long physicalTotalMemoryMB;
        // 物理使用内存（物理总内存 - 可用内存）
        public long physicalUsedMemoryMB;
        // 交换内存总量（单位：MB）
        public long swapTotalMB;
        // 交换内存使用量（单位：MB）
        public long swapUsedMB;

        // 设备信息
        public String deviceModel;
        public String androidVersion;
        public int sdkVersion;

        @Override
        public String toString() {
            return "PerformanceData{" +
                    "cpuCores=" + cpuCores +
                    ", cpuUsagePercent=" + cpuUsagePercent +
                    ", appCpuUsagePercent=" + appCpuUsagePercent +
                    ", cpuArchitecture='" + cpuArchitecture + '\'' +
                    ", cpuModel='" + cpuModel + '\'' +
                    ", cpuFrequencies='" + cpuFrequencies + '\'' +
                    ", physicalTotalMemoryMB=" + physicalTotalMemoryMB +
                    ", availableMemoryMB=" + availableMemoryMB +
                    ", usedMemoryMB=" + usedMemoryMB +
                    ", appMemoryUsageMB=" + appMemoryUsageMB +
                    ", appPssMB=" + appPssMB +
                    ", memoryUsagePercent=" + memoryUsagePercent +
                    ", physicalTotalMemoryMB=" + physicalTotalMemoryMB +
                    ", physicalUsedMemoryMB=" + physicalUsedMemoryMB +
                    ", swapTotalMB=" + swapTotalMB +
                    ", swapUsedMB=" + swapUsedMB +
                    ", deviceModel='" + deviceModel + '\'' +
                    ", androidVersion='" + androidVersion + '\'' +
                    ", sdkVersion=" + sdkVersion +
                    '}';
        }

        /**
         * Builds the JSON by hand. Percentages use Locale.US with two decimals so the decimal
         * point stays a dot on every device locale, e.g. 12.5 becomes 12.50 rather than 12,50.
         * Only cpuModel and cpuFrequencies pass through escapeJson; the other strings are appended
         * as they are, and a null one appears as the text null inside quotes.
         */
        public String toJson() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"cpuCores\":").append(cpuCores).append(",");
            sb.append("\"cpuUsagePercent\":").append(String.format(Locale.US, "%.2f", cpuUsagePercent)).append(",");
            sb.append("\"appCpuUsagePercent\":").append(String.format(Locale.US, "%.2f", appCpuUsagePercent)).append(",");
            sb.append("\"cpuArchitecture\":\"").append(cpuArchitecture).append("\",");
            sb.append("\"cpuModel\":\"").append(escapeJson(cpuModel)).append("\",");
            sb.append("\"cpuFrequencies\":\"").append(escapeJson(cpuFrequencies)).append("\",");
            sb.append("\"physicalTotalMemoryMB\":").append(physicalTotalMemoryMB).append(",");
            sb.append("\"availableMemoryMB\":").append(availableMemoryMB).append(",");
            sb.append("\"usedMemoryMB\":").append(usedMemoryMB).append(",");
            sb.append("\"appMemoryUsageMB\":").append(appMemoryUsageMB).append(",");
            sb.append("\"appPssMB\":").append(appPssMB).append(",");
            sb.append("\"memoryUsagePercent\":").append(String.format(Locale.US, "%.2f", memoryUsagePercent)).append(",");
            sb.append("\"physicalUsedMemoryMB\":").append(physicalUsedMemoryMB).append(",");
            sb.append("\"swapTotalMB\":").append(swapTotalMB).append(",");
            sb.append("\"swapUsedMB\":").append(swapUsedMB).append(",");
            sb.append("\"deviceModel\":\"").append(deviceModel).append("\",");
            sb.append("\"androidVersion\":\"").append(androidVersion).append("\",");
            // The last entry has no trailing comma, which keeps the object well-formed.
            sb.append("\"sdkVersion\":").append(sdkVersion);
            sb.append("}");
            return sb.toString();
        }

        /**
         * Null becomes an empty string. Backslashes are doubled first so the ones added by the
         * later replacements are not doubled again; other control characters pass through
         * unchanged.
         */
        public final String escapeJson(String str) {
            if (str == null) {
                return "";
            }
            return str.replace("\\", "\\\\")
                    .replace("\"", "\\\"")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r")
                    .replace("\t", "\\t");
        }
    }
}
