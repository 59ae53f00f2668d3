package com.megvii.liveness;

import java.util.List;

/**
 * HTTP 响应：状态行、头部和响应实体
 */
public class HttpResponseMessage {

    // ==================== 字段定义 (Fields) ====================
    
    /**
     * 状态行
     * - 包含 HTTP 版本、状态码、原因短语
     * - 例如：HTTP/1.1 200 OK
     */
    public StatusLine statusLine; /// 状态行;
    
    /**
     * HTTP 协议版本
     */
    public ProtocolVersion protocolVersion; /// HTTP 版本;
    
    /**
     * HTTP 状态码
     */
    public int statusCode; /// 状态码;
    
    /**
     * HTTP 状态原因短语
     */
    public String reasonPhrase; /// 状态消息;
    
    /**
     * HTTP 响应实体
     */
    public StreamSource entity; /// 响应实体;

    /**
     * 响应头部集合
     */
    public HeaderGroup headers = new HeaderGroup(); /// 头部集合;

    // ==================== 构造方法 (Constructor) ====================

    /**
     * 构造方法：根据状态行创建响应
     * 
     * @param statusLine 状态行对象
     */
    public HttpResponseMessage(final StatusLine statusLine) {
        super();
        this.statusLine = DebugLog.checkNotNull(statusLine, "Status line");
        // The status line must be a BasicStatusLine, or this cast throws ClassCastException.
        BasicStatusLine basicStatusLine = (BasicStatusLine) statusLine;
        this.protocolVersion = basicStatusLine.getProtocolVersion();
        this.statusCode = basicStatusLine.getStatusCode();
        this.reasonPhrase =basicStatusLine.getReasonPhrase();
    }

    // ==================== 头部获取方法 (Header Getter Methods) ====================

    /**
     * getAllHeaders()
     * 
     * @return InfoProvider[] 所有头部数组
     */
    public InfoProvider[] getAllHeaders() {
        // Returns a new array each call, so changing the array does not change the header group.
        List<InfoProvider> headersList = headers.headers;
        return headersList.toArray(new InfoProvider[headersList.size()]);
    }

    // ==================== 状态行相关方法 (Status Line Methods) ====================

    /**
     * getStatusLine()
     * 
     * 作用：
     * - 获取状态行对象
     * - 如果还未创建，则创建一个新的 BasicStatusLine
     * 
     * @return StatusLine 状态行对象
     */
    public StatusLine getStatusLine() {
        // Rebuilt only if the line was cleared; a missing version falls back to HTTP/1.1.
        if (this.statusLine == null) {
            this.statusLine = new BasicStatusLine(protocolVersion == null ? HttpVersion.HTTP_1_1 : protocolVersion, 
                    statusCode, reasonPhrase == null ? null : reasonPhrase);
        }
        return this.statusLine;
    }

    // ==================== 字符串表示方法 (String Representation) ====================

    /**
     * toString()
     * 
     * 返回：
     * - statusLine + " " + headers + " " + entity
     * 
     * @return 响应的字符串表示
     */
    @Override
    public String toString() {
        // Output is status line, space, headers, and then the entity only when one is present.
        StringBuilder append = new StringBuilder().append(getStatusLine()).append(' ').append(headers);
        if (entity != null) {
            append.append(' ').append(entity);
        }
        return append.toString();
    }
}
