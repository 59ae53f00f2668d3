package model;

/** A tag as the order lists carry it (trip detail, trip end): the tag rows' item, bv.Tag. */
public interface ModelInterface extends bv.Tag {
}
