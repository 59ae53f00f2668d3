package com.megvii.liveness;

import java.io.Serializable;

/**
 * HTTP 头部（名称与值）
 */
public class BasicHeader implements InfoProvider, Cloneable, Serializable {

    // ==================== 字段定义 (Fields) ====================
    
    /**
     * Header 名称
     */
    public final String name;
    
    /**
     * Header 值
     */
    public final String value;

    // ==================== 构造方法 ====================

    /**
     * @param name Header 名称（不能为 null）
     * @param value Header 值
     */
    public BasicHeader(String name, String value) {
        // Name is required; value may be null and toString then prints just "name: ".
        this.name = DebugLog.checkNotNull(name, "Name");
        this.value = value;
    }

    // ==================== Getter方法 (Getters / Accessors) ====================

    /**
     * @return String - Header 的值
     */
    @Override
    public String getName() {
        // getName returns the value and getPath returns the name; toString depends on this crossed
        // mapping.
        return this.value;
    }

    /**
     * @return String - Header 的名称
     */
    @Override
    public String getPath() {
        return this.name;
    }

    // ==================== 克隆方法 (Clone Methods) ====================

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    // ==================== 字符串表示方法 (String Representation) ====================
    
    /**
     * toString()
     *
     * 返回：
     * - "名称: 值"
     */
    @Override
    public String toString() {
        DebugLog.checkNotNull(this, "Header");
        CharArrayBuffer buffer;
        // A header that also implements ConfigProvider2 supplies its own preformatted buffer.
        if (this instanceof ConfigProvider2) {
            buffer = ((ConfigProvider2) this).getConfig();
        } else {
            buffer = new CharArrayBuffer(64);
            String path = getPath();
            String value = getName();
            // The 2 extra chars are ": ", e.g. "Host" plus "a.b" needs 4 + 2 + 3 = 9.
            int len = path.length() + 2;
            if (value != null) {
                len += value.length();
            }
            buffer.ensureCapacity(len);
            buffer.append(path);
            buffer.append(": ");
            if (value != null) {
                buffer.append(value);
            }
        }

        return buffer.toString();
    }
}
