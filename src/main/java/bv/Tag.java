package bv;

/**
 * One tag of a tag row (TagFlowLayout / CustomTagFlowLayout): text, colours, icon and background
 * (one colour, or the two ends of a gradient); any of them may be null.
 */
public interface Tag {

    String optText();

    String optTextColor();

    /** The colour of the highlighted part of the text; none unless the tag says. */
    default String optHighlightTextColor() {
        return null;
    }

    String optIconUrl();

    String[] optBackgroundColors();
}
