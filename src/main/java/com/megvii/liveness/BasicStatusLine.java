/*
 * Immutable HTTP status line that holds the protocol version, status code and reason phrase. The
 * constructor runs the version and code through DebugLog checks, and clone gives a shallow copy.
 * toString renders the line as protocol/major.minor, then the code, then the reason.
 */
package com.megvii.liveness;

import java.io.Serializable;

/**
 * HTTP 状态行
 * 
 * 作用：
 * - 表示 HTTP 响应的第一行
 * - 包含 HTTP 版本、状态码、原因短语
 */
public class BasicStatusLine implements StatusLine, Cloneable, Serializable {

    // ==================== 字段定义 (Fields) ====================
    
    /**
     * 协议版本
     * - 例如：HTTP/1.1
     */
    public final ProtocolVersion protocolVersion;
    
    /**
     * 状态码
     * - 例如：200(成功), 404(未找到), 500(服务器错误)
     */
    public final int statusCode;
    
    /**
     * 原因短语
     * - 例如：OK, Not Found, Internal Server Error
     */
    public final String reasonPhrase;

    // ==================== 构造方法 (Constructor) ====================

    /**
     * 构造方法
     * 
     * @param http 协议版本
     * @param statusCode 状态码
     * @param reasonPhrase 原因短语
     */
    public BasicStatusLine(final ProtocolVersion http,
                           final int statusCode,
                           final String reasonPhrase) {
        super();
        this.protocolVersion = DebugLog.checkNotNull(http, "Version");
        this.statusCode = DebugLog.checkArgument(statusCode, "Status code");
        // The reason phrase may be null; toString then leaves it out.
        this.reasonPhrase = reasonPhrase;
    }

    // ==================== 状态信息 (Status Info) ====================

    @Override
    public int getStatusCode() {
        return this.statusCode;
    }

    public ProtocolVersion getProtocolVersion() {
        return this.protocolVersion;
    }

    public String getReasonPhrase() {
        return this.reasonPhrase;
    }

    // ==================== 克隆方法 (Clone) ====================

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy shares the same ProtocolVersion object; this is harmless because every
        // field is final.
        return super.clone();
    }
    
    // ==================== 字符串表示方法 (String Representation) ====================
    
    /**
     * toString()
     * 
     * 返回：
     * - HTTP/1.1 200 OK
     */
    @Override
    public String toString() {
        DebugLog.checkNotNull(this, "Status line");
        CharArrayBuffer appender = new CharArrayBuffer(64);
        // The fixed 9 covers the slash, the dot, both single-digit version numbers, two spaces and
        // a three-digit code. For example "HTTP" gives 4 + 9 = 13, which is exactly "HTTP/1.1 200
        // ".
        int length = getProtocolVersion().protocol.length() + 9;
        String reasonPhrase = getReasonPhrase();
        if (reasonPhrase != null) {
            length += reasonPhrase.length();
        }
        appender.ensureCapacity(length);
        ProtocolVersion protocolVersion = getProtocolVersion();
        DebugLog.checkNotNull(protocolVersion, "Protocol version");
        appender.ensureCapacity(protocolVersion.protocol.length() + 4);
        appender.append(protocolVersion.protocol);
        appender.append('/');
        appender.append(Integer.toString(protocolVersion.major));
        appender.append('.');
        appender.append(Integer.toString(protocolVersion.minor));
        appender.append(' ');
        appender.append(Integer.toString(getStatusCode()));
        appender.append(' ');
        // With a null reason the result still ends in the separator space, e.g. "HTTP/1.1 200 ".
        if (reasonPhrase != null) {
            appender.append(reasonPhrase);
        }
        return appender.toString();
    }
}
