package af;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

import java.util.List;

/**
 * What one collect step of a OneSdk run is handed: the run's ids (oneId, token, bizCode, the
 * cards it asks for) and the card of this step, with its place in the run's card list and the
 * step that opened it.
 */
public class CollectParams {
    public String oneId;
    public String token;
    public int bizCode;
    public List<String> cardArray;
    public GuideResponseResult.Card card;
    public int cardIndex;
    public String from;
    /** The run's kind, and whether the run takes low-quality pictures. */
    public com.didi.safety.onesdk.BIZ_TYPE businessType;
    public boolean lowQualityPicSwitch;
}
