package skin;

/**
 * The skin pack that the navigation contracts pass along.
 */
public class SkinPack {
}
