package transform

/** Rounds the image's corners by radius pixels. */
class RoundedRectTransform(val radius: Int)
