package androidx.navigation

/**
 * This interface is implemented by classes that are generated per [NavDestination].
 */
public interface NavArgs
