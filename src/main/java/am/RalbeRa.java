package am;

import com.google.gson.annotations.SerializedName;

/**
 * A state-detection row that sends the driver to the app's settings (RalbeRaDelegate): its title,
 * its text and the button that opens the settings.
 */
public class RalbeRa {

    public static class Item {
        public int id;
        public String title;
        public String content;
        @SerializedName("button_info")
        public ButtonInfo buttonInfo;

        public static class ButtonInfo {
            public String text;
        }
    }
}
