package transform

/** Crops the image to fill the target, keeping its centre. */
class CenterCropTransform
