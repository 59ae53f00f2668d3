package ag;

/**
 * An empty final class that declares no members and has no behavior.
 */
final public class ModelPackageStub {

}
