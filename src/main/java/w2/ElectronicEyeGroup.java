package w2;

/**
 * A group of road cameras the engine reports together; the tree names it as a type only.
 */
public class ElectronicEyeGroup {
}
