package toastconfig;

/** The look the app gives its themed toasts (toast.CustomToast): the toast's background colour, 0 for none. */
public class ToastTheme {

    public static class Style {
        private final int backgroundColor;

        public Style(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }
    }

    private final Style style;

    public ToastTheme(Style style) {
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }
}
