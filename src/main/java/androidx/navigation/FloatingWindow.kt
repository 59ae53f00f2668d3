package androidx.navigation

/**
 * An interface indicating that a [navigation destination][NavDestination] is a floating window.
 */
public interface FloatingWindow
