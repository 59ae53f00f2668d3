/*
 * Callback that receives a list of share entries and inherits the Context accessor from
 * ContextProvider.
 */
package xc;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.List;

public interface ShareListener extends ContextProvider{

    void onShareInfos(List<OneKeyShareInfo> shareInfos);
}
