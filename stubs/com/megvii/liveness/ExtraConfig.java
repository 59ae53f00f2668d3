/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * further settings that a DetectConfig carries to the pages (no member of it is read).
 */
package com.megvii.liveness;

import java.io.Serializable;

public class ExtraConfig implements Serializable {
}
