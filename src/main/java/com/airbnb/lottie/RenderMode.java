package com.airbnb.lottie;

public enum RenderMode {
  AUTOMATIC,
  HARDWARE,
  SOFTWARE;

  /**
   * Returns true when software rendering should be used for the given conditions.
   */
  public boolean useSoftwareRendering(
      int apiLevel,
      boolean isLowDevice,
      int cores
  ) {
    switch (this) {
      case HARDWARE: return false;
      case SOFTWARE: return true;
      default:
        // Low devices below API 28 use software, and so does any device with more than four cores.
        if (isLowDevice && apiLevel < 28) {
          return true;
        } else if (cores > 4) {
          return true;
        } else {
          // Otherwise software only at API 25 or lower.
          return apiLevel <= 25;
        }
    }
  }
}
