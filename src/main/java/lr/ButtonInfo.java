/*
 * Holds one dialog button's title, picture URL, type and value. The no-argument constructor leaves
 * both strings null and both ints zero.
 */
package lr;

public class ButtonInfo {
    public String buttonPicUrl;
    public String buttonTitle;
    public int buttonType;
    public int buttonValue;

    public ButtonInfo(String buttonTitle, String buttonPicUrl, int buttonType, int buttonValue) {
        this.buttonTitle = buttonTitle;
        this.buttonPicUrl = buttonPicUrl;
        this.buttonType = buttonType;
        this.buttonValue = buttonValue;
    }

    public ButtonInfo() {
    }
}
