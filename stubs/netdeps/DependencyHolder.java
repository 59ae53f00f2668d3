/*
 * Stand-in for the maker's network library's DependencyHolder (outside code): holds the
 * dependencies that the app set.
 */
package netdeps;

public final class DependencyHolder {
    private static volatile NetDependencies dependencies;

    private DependencyHolder() {
    }

    public static void setDependencies(NetDependencies deps) {
        dependencies = deps;
    }

    public static NetDependencies getDependencies() {
        return dependencies;
    }
}
