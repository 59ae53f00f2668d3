package tag;

/**
 * A tag as the order and bill pages hand it to the tag rows; the tag rows' item (bv.Tag) under
 * the name the serving models implement.
 */
public interface TagDisplayInfo extends bv.Tag {
}
