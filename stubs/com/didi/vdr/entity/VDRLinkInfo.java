/*
 * Stands in for the dead-reckoning (VDR) SDK's matched-link info (com.didi.vdr.entity.VDRLinkInfo),
 * which its native engine makes; the engine is not here, so none is made and the providers that
 * take or give one (f1.FusionLocationProvider.onVdrLinkInfo, getVdrLinkInfo) read no member of it.
 */
package com.didi.vdr.entity;

public class VDRLinkInfo {
}
