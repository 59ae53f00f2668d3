package i3;

import java.util.List;

import routepass.PassNode;
import navicore.AttachedPoint;
import p3.PoiItem;

/**
 * A navigation plan request that also carries an AttachedPoint. It inherits the URL building of
 * NavigationPlanRequest unchanged.
 */
public class AttachedPointRequest
  extends NavigationPlanRequest
{
  public AttachedPoint attachedPoint;
  
  public AttachedPointRequest(PoiItem paramPoiItem1, PoiItem paramPoiItem2, int paramInt1, boolean paramBoolean1, boolean paramBoolean2, int paramInt2, String paramString1, float paramFloat, String paramString2, String paramString3, int paramInt3, boolean paramBoolean3, List<PassNode> paramList, AttachedPoint paramAttachedPoint)
  {
    super(paramPoiItem1, paramPoiItem2, paramInt1, paramBoolean1, paramBoolean2, paramInt2, paramString1, paramFloat, paramString2, paramString3, paramInt3, paramBoolean3, paramList);
    // Stored as given, with no null check.
    this.attachedPoint = paramAttachedPoint;
  }
  
  public AttachedPointRequest(PoiItem paramPoiItem1, PoiItem paramPoiItem2, int paramInt1, boolean paramBoolean1, boolean paramBoolean2, int paramInt2, String paramString1, float paramFloat, String paramString2, String paramString3, int paramInt3, boolean paramBoolean3, List<PassNode> paramList, String paramString4, AttachedPoint paramAttachedPoint)
  {
    super(paramPoiItem1, paramPoiItem2, paramInt1, paramBoolean1, paramBoolean2, paramInt2, paramString1, paramFloat, paramString2, paramString3, paramInt3, paramBoolean3, paramList, paramString4);
    this.attachedPoint = paramAttachedPoint;
  }
}
