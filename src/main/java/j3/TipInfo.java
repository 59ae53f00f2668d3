/*
 * Mutable holder for a tip: a type field beside four kTip type constants (1 to 4), an int info
 * value and a shown flag.
 */
package j3;

public class TipInfo {
   public static final int kTipRest = 2;
   public boolean isShown;
   public int info;
   public static final int kTipRedLight = 3;
   public static final int kTipTollStation = 1;
   public int type;
   public static final int kTipSpeed = 4;

   public TipInfo() {
      super();
   }
}
