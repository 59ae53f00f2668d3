package tasks

/** A piece of the weak-network detector's work, run once when its turn comes. */
typealias Task = () -> Unit
