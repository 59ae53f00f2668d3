package target

/** A target that takes the resource at the size the loader measures. */
abstract class SimpleTarget<T> : TargetWrapper<T>()
