package t7;

/**
 *  占位符
 */
public final class Reserved {
}
