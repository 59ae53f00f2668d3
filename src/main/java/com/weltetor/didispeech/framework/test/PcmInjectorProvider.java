package com.weltetor.didispeech.framework.test;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import audio.AudioInput;

import injection.InjectionConfig;
import og0.PcmSocketServer;

import common.AppLogger;

/**
 * 自动化测试用的 PCM 注入引擎。
 *
 * <p>外部（adb shell content call、ContentResolver.call() 等）通过 ContentProvider.call()
 * 在 extras 的 "path" 中传入 WAV 文件的绝对路径，本 Provider 解析 WAV 的 chunk 结构定位到 data chunk 后，
 * 以 20ms/640byte 的节奏将音频数据写入 {@link AudioInput}，模拟设备麦克风拾音。
 *
 * <p>线程模型：每次调用 inject 方法时，通过 ExecutorService 提交一个独立的异步任务，不阻塞调用线程。
 * AtomicBoolean 用于控制单个注入任务是否继续，stop 方法可以立即停止正在进行的异步任务。
 */
public class PcmInjectorProvider extends ContentProvider {

    public static final String TAG = "PcmInjectorProvider";

    /** ContentProvider 授权域后缀，拼接在应用包名之后。 */
    public static final String AUTHORITY_SUFFIX = ".test.injector";

    /** call() 方法名：注入 PCM 音频文件，extras 需含 "path" 键。 */
    public static final String METHOD_INJECT = "inject";
    /** call() 方法名：停止当前正在进行的 PCM 注入。 */
    public static final String METHOD_STOP = "stop";
    /** call() 方法名：启动 PCM Socket 服务端。 */
    public static final String METHOD_START_SOCKET = "start_socket";
    /** call() 方法名：停止 PCM Socket 服务端。 */
    public static final String METHOD_STOP_SOCKET = "stop_socket";

    /** 返回 Bundle 中状态字段的 key。 */
    public static final String KEY_STATUS = "status";
    /** 返回 Bundle 中结果消息字段的 key。 */
    public static final String KEY_RESULT = "result";
    /** 返回 Bundle 中文件路径字段的 key。 */
    public static final String KEY_PATH = "path";

    /** 每次写入的 PCM 块大小（字节）。 */
    public static final int PCM_CHUNK_SIZE = 640;

    /** RIFF chunk ID 长度（FourCC）。 */
    public static final int FOURCC_LENGTH = 4;
    /** RIFF 文件头大小：ChunkID(4) + ChunkSize(4) + Format(4)。 */
    public static final int WAV_HEADER_SIZE = FOURCC_LENGTH + 8;
    /** Chunk 头大小：ChunkID(4) + ChunkSize(4)。 */
    public static final int CHUNK_HEADER_SIZE = FOURCC_LENGTH + 4;

    /** 单字节掩码。 */
    public static final long BYTE_MASK = 255L;

    /** 单任务节奏间隔：每写完一块等待 20ms，模拟真实拾音速率。 */
    public static final int PACING_INTERVAL_MS = 20;

    /**
     * 注入控制标志：true = 正在注入，写入循环持续执行；false = 停止，循环退出。
     * 清除标志时需在 this 上同步，并与 injectionGeneration 比对，避免旧任务清除新任务的标志。
     */
    public final AtomicBoolean injecting = new AtomicBoolean(false);

    /** 注入代次，stop 时递增；仅当前代次的任务可以清除 injecting。受 this 保护。 */
    private int injectionGeneration;

    /** 最近一次 locateData 找到的 data chunk 大小（字节）。 */
    private long dataChunkSize;

    /** 后台注入执行器，单线程保证同一时刻只有一个 PCM 注入任务在运行。 */
    public ExecutorService executor = createExecutor();

    /**
     * 创建 WAV 文件注入用的单线程执行器。
     */
    public static ExecutorService createExecutor() {
        return new ThreadPoolExecutor(1, 1, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * 处理外部 call() 请求，分发到对应的操作方法。
     *
     * @param method 操作名：inject / stop / start_socket / stop_socket
     * @param arg    未使用，保留参数
     * @param extras inject 时需含 "path" 键（String 类型，WAV 文件绝对路径）
     * @return 包含 status 和 result 字段的 Bundle
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // 注入开关未打开时拒绝所有请求
        if (!InjectionConfig.isEnabled()) {
            return errorBundle("injection not enabled; run: adb shell setprop debug.speech.inject true");
        }

        if (METHOD_INJECT.equals(method)) {
            // 从 extras 中读取 WAV 文件路径
            String path = extras != null ? extras.getString(KEY_PATH) : null;
            if (path == null || path.isEmpty()) {
                return errorBundle("missing or empty 'path' extra");
            }

            // 若上一个注入任务还在进行中，直接拒绝新的注入请求
            if (!injecting.compareAndSet(false, true)) {
                return errorBundle("injection already in progress; call stop first");
            }

            // 异步启动注入，不阻塞调用线程
            startInjection(path);

            Bundle b = new Bundle();
            b.putString(KEY_STATUS, "ok");
            b.putString(KEY_RESULT, "injecting: " + path);
            return b;
        }

        if (METHOD_STOP.equals(method)) {
            // 设置标志让写入循环自然退出，同时 shutdownNow 中断正在睡眠的线程
            synchronized (this) {
                injectionGeneration++;
                injecting.set(false);
            }
            executor.shutdownNow();
            executor = createExecutor();
            Bundle b = new Bundle();
            b.putString(KEY_STATUS, "ok");
            b.putString(KEY_RESULT, "stopped");
            return b;
        }

        if (METHOD_START_SOCKET.equals(method)) {
            // 异步启动 Socket 服务端，避免阻塞调用线程
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    PcmSocketServer.getInstance().start();
                }
            });
            Bundle b = new Bundle();
            b.putString(KEY_STATUS, "ok");
            b.putString(KEY_RESULT, "socket server starting on port 9876");
            return b;
        }

        if (METHOD_STOP_SOCKET.equals(method)) {
            PcmSocketServer.getInstance().stop();
            Bundle b = new Bundle();
            b.putString(KEY_STATUS, "ok");
            b.putString(KEY_RESULT, "socket server stopped");
            return b;
        }

        return errorBundle("unknown method: " + method);
    }

    // ---- ContentProvider 空实现，本 Provider 不提供数据查询/插入功能 ----

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * 提交一个后台任务到执行器，以固定节奏将 WAV 音频写入 AudioInput。
     *
     * <p>任务在工作线程中执行，通过 {@link #injecting} 标志控制退出时机。
     * 当 stop 方法调用 executor.shutdownNow() 时，Thread.sleep() 会立即抛出 InterruptedException，
     * 写入循环也会通过 AtomicBoolean 检查退出。
     *
     * @param path WAV 文件的绝对路径（如 /sdcard/test.wav）
     */
    public final void startInjection(final String path) {
        final int gen;
        synchronized (this) {
            gen = injectionGeneration;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AppLogger.debug("PcmInjectorProvider start injecting: " + path);
                InputStream is = null;
                try {
                    is = Files.newInputStream(Paths.get(path));

                    if (locateData(is) < 0) {
                        AppLogger.error("PcmInjectorProvider no 'data' chunk in WAV: " + path);
                        return;
                    }

                    byte[] buf = new byte[PCM_CHUNK_SIZE];
                    int n;
                    long remaining = dataChunkSize;
                    // 写入循环：持续写入直到 data chunk 结尾或被 stop 打断
                    while (injecting.get() && remaining > 0
                            && (n = is.read(buf, 0, (int) Math.min(buf.length, remaining))) > 0) {
                        AudioInput.getInstance().writePcm(buf, n);
                        remaining -= n;
                        Thread.sleep(PACING_INTERVAL_MS); // 每块间隔 20ms
                    }
                    AppLogger.debug("PcmInjectorProvider injection finished: " + path);
                } catch (InterruptedException e) {
                    // stop 方法调用 shutdownNow() 时线程被中断，恢复中断标志后退出
                    Thread.currentThread().interrupt();
                    AppLogger.debug("PcmInjectorProvider injection interrupted: " + path);
                } catch (IOException e) {
                    AppLogger.error("PcmInjectorProvider I/O error during injection: " + e.getMessage());
                } finally {
                    synchronized (PcmInjectorProvider.this) {
                        if (gen == injectionGeneration) {
                            injecting.set(false);
                        }
                    }
                    closeQuietly(is);
                }
            }
        });
    }

    /**
     * 解析 WAV 文件的 RIFF 头并遍历 chunk，定位到 data chunk 的起始位置。
     *
     * <p>WAV 文件结构：RIFF 头 → fmt chunk → data chunk → PCM 样本数据。
     * 某些 WAV 可能含有其他元数据 chunk（如 LIST/INFO），因此需要遍历跳跃直到找到 data。
     *
     * @param is 已打开的文件输入流，方法返回后流定位在 data chunk 的数据起始处
     * @return data chunk 内容的起始偏移量（字节），失败返回 -1
     * @throws IOException 读取错误
     */
    public final long locateData(InputStream is) throws IOException {
        byte[] header = new byte[WAV_HEADER_SIZE];
        if (readFully(is, header, WAV_HEADER_SIZE) < WAV_HEADER_SIZE) return -1;

        // 校验 RIFF/WAVE 标识，格式不符直接返回失败
        if (!matchFourCc(header, 0, 'R', 'I', 'F', 'F')) return -1;
        if (!matchFourCc(header, 8, 'W', 'A', 'V', 'E')) return -1;

        byte[] chunkHeader = new byte[CHUNK_HEADER_SIZE];
        long pos = WAV_HEADER_SIZE;

        // 遍历所有 chunk，跳过非 data 的 chunk（如 fmt、LIST 等）
        while (readFully(is, chunkHeader, CHUNK_HEADER_SIZE) >= CHUNK_HEADER_SIZE) {
            long chunkSize = readLeInt(chunkHeader, FOURCC_LENGTH);
            pos += CHUNK_HEADER_SIZE;

            if (matchFourCc(chunkHeader, 0, 'd', 'a', 't', 'a')) {
                dataChunkSize = chunkSize;
                return pos;
            }

            long skip = chunkSize + (chunkSize % 2); // RIFF chunk 一般对齐到偶数字节边界
            if (is.skip(skip) < skip) return -1;
            pos += skip;
        }
        return -1;
    }

    /**
     * 逐字节比较 4 字节 FourCC chunk 标识。
     *
     * @param data   数据缓冲区
     * @param off    FourCC 在 buffer 中的起始偏移
     * @param c0~c3  期望的 4 个 ASCII 字符
     * @return true 若 buffer[off..off+3] 与期望字符序列完全匹配
     */
    public final boolean matchFourCc(byte[] data, int off, char c0, char c1, char c2, char c3) {
        return data[off] == (byte) c0 && data[off + 1] == (byte) c1
            && data[off + 2] == (byte) c2 && data[off + 3] == (byte) c3;
    }

    /**
     * 从输入流中读取尽可能多的字节填满 buffer（最多读 length 字节）。
     *
     * <p>与 InputStream.read(byte[]) 不同，此方法保证在到达文件末尾前尽量填满 buffer，
     * 避免因单次 read() 返回小于请求长度而多次调用。
     *
     * @param is     输入流
     * @param buffer 目标缓冲区
     * @param length 期望读取的字节数
     * @return 实际读取的字节数，可能小于 length（到达文件末尾时）
     * @throws IOException 读取错误
     */
    public final int readFully(InputStream is, byte[] buffer, int length) throws IOException {
        int total = 0;
        while (total < length) {
            int r = is.read(buffer, total, length - total);
            if (r < 0) break;
            total += r;
        }
        return total;
    }

    /**
     * 从字节数组中读取小端序 4 字节无符号整数。
     *
     * @param b  字节数组
     * @param off 起始偏移
     * @return 无符号 32 位整数值（以 long 存储避免符号位问题）
     */
    public final long readLeInt(byte[] b, int off) {
        return ((b[off] & 0xFFL))
             | ((b[off + 1] & 0xFFL) << 8)
             | ((b[off + 2] & 0xFFL) << 16)
             | ((b[off + 3] & 0xFFL) << 24);
    }

    /**
     * 构建错误返回 Bundle。
     *
     * @param msg 错误描述信息
     * @return 包含 status=error 及 result=msg 的 Bundle
     */
    public final Bundle errorBundle(String msg) {
        Bundle b = new Bundle();
        b.putString(KEY_STATUS, "error");
        b.putString(KEY_RESULT, msg);
        return b;
    }

    /**
     * 静默关闭资源，关闭失败只记录日志。
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                AppLogger.warn("PcmInjectorProvider close failed, ignored");
            }
        }
    }

    /**
     * 根据当前应用的包名构建授权字符串。
     * 授权格式：{applicationId}{AUTHORITY_SUFFIX}
     *
     * @param context 应用 Context
     * @return 授权字符串
     */
    public static String getAuthority(Context context) {
        return context.getApplicationContext().getPackageName() + AUTHORITY_SUFFIX;
    }
}
