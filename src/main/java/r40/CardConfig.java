/*
 * Field holder for card settings; parentStyle defaults to -1 while the other int fields default to
 * 0.
 */
package r40;

import java.util.List;

public class CardConfig {
    public String token;
    public String oneId;
    public int bizCode;
    public int secBizCode;
    public String type;
    public int style;
    public List<String> cardArray;
    public int parentStyle = -1;
}
