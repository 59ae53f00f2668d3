/*
 * Global mutable map settings for best-viewport loading and the post-gesture zoom delay.
 */
package y4;

public class MapConfig2 {
   // 是否加载最佳视口
   public static boolean BEST_BOUND_SWITCH = true;

   // 手势操作后15s开始缩放动画
   public static int ZOOM_AMIN_START_DELAY_AFTERGESTURE = 15 * 1000;
}
