package am;

/**
 * A state-detection row (DetectionItemBinder): what was found, of which type, and an optional
 * button with the page it opens.
 */
public class DetectionModels {

    public static class Item {
        public int type;
        public String title;
        public String content;
        public Setting setting;

        public static class Setting {
            public String text;
            public String url;
        }
    }
}
