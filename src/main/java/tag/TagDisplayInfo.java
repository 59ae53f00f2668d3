package tag;

/**
 * A tag as the tag rows draw it (order tags, bill tags): its text, colours, icon and background
 * (one colour, or the two ends of a gradient). Any of them may be null.
 */
public interface TagDisplayInfo {

    String optText();

    String optTextColor();

    String optHighlightTextColor();

    String optIconUrl();

    String[] optBackgroundColors();
}
