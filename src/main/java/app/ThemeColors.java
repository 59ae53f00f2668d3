package app;

/**
 * The app's theme colours as other modules (the IM pages) take them: the main colour as a
 * "#RRGGBB" text and the colour resource name of the first colour.
 */
public final class ThemeColors {

    public static final String MAIN_COLOR = "#FF7A00";
    public static final String FIRST_COLOR_NAME = "first_color";

    private ThemeColors() {
    }

    public static String getMainColor() {
        return MAIN_COLOR;
    }

    public static String getFirstColorName() {
        return FIRST_COLOR_NAME;
    }
}
