package bv;

/**
 * One tag of a tag row (TagFlowLayout / CustomTagFlowLayout): text, colours, icon and background
 * (one colour, or the two ends of a gradient); any of them may be null.
 */
public interface Tag {

    String optText();

    String optTextColor();

    String optHighlightTextColor();

    String optIconUrl();

    String[] optBackgroundColors();
}
