package i3;

import java.util.List;

import routepass.PassNode;
import p3.PoiItem;

/**
 * A navigation plan request with its own parkVersion field. getUrl does not read this field; the
 * value sent is still computed by getParkVersion.
 */
public class ParkVersionRequest
  extends NavigationPlanRequest
{
  /**
   * The default of 0 stays until setParkVersion is called.
   */
  public int parkVersion = 0;
  
  public ParkVersionRequest(PoiItem paramPoiItem1, PoiItem paramPoiItem2, int paramInt1, boolean paramBoolean1, boolean paramBoolean2, int paramInt2, String paramString1, float paramFloat, String paramString2, String paramString3, int paramInt3, boolean paramBoolean3, List<PassNode> paramList)
  {
    super(paramPoiItem1, paramPoiItem2, paramInt1, paramBoolean1, paramBoolean2, paramInt2, paramString1, paramFloat, paramString2, paramString3, paramInt3, paramBoolean3, paramList);
  }
  
  public ParkVersionRequest(PoiItem paramPoiItem1, PoiItem paramPoiItem2, int paramInt1, boolean paramBoolean1, boolean paramBoolean2, int paramInt2, String paramString1, float paramFloat, String paramString2, String paramString3, int paramInt3, boolean paramBoolean3, List<PassNode> paramList, String paramString4)
  {
    super(paramPoiItem1, paramPoiItem2, paramInt1, paramBoolean1, paramBoolean2, paramInt2, paramString1, paramFloat, paramString2, paramString3, paramInt3, paramBoolean3, paramList, paramString4);
  }
  
  public void setParkVersion(int paramInt)
  {
    this.parkVersion = paramInt;
  }
}
