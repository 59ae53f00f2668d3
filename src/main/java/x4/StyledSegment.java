/*
 * Holds one piece of parsed rich text: its display text, style type, and span offsets.
 */
package x4;

public class StyledSegment {
    /**
     * 去除删除线自定义样式后的真实文本
     */
    public String text;
    /**
     * 该片段所属自定义样式类型
     */
    public int type;
    /**
     * 自定义样式在真实文本中的开始位置(含)
     */
    public int start;
    /**
     * 自定义样式在真实文本中的结束位置(不含)
     */
    public int end;
}
