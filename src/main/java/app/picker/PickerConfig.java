package app.picker;

/**
 * How a picker dialog looks: its background, the padding above and below the wheels, and per column
 * its width weight, the unit shown after its texts and the pattern a text must match to get the unit.
 */
public class PickerConfig {
    public int backgroundResource;
    public int paddingTop;
    public int paddingBottom;
    public int[] columnWeights;
    public String[] columnUnits;
    public String[] columnPatterns;

    public static class Builder {
        private final PickerConfig config = new PickerConfig();

        public Builder setColumnWeights(int... weights) {
            config.columnWeights = weights;
            return this;
        }

        public Builder setColumnUnits(String... units) {
            config.columnUnits = units;
            return this;
        }

        public Builder setColumnPatterns(String... patterns) {
            config.columnPatterns = patterns;
            return this;
        }

        public Builder setPadding(int top, int bottom) {
            config.paddingTop = top;
            config.paddingBottom = bottom;
            return this;
        }

        public PickerConfig build() {
            return config;
        }
    }
}
