/*
 * Contract for code that may take over handling of a share request.
 */
package rc;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

public interface ShareInterceptor {
    /**
     * Type value that InterceptUtils routes to the system share interceptor.
     */
    String SYSTEM_SHARE_DIALOG = "system_share_dialog";

    /**
     * @return 是否拦截
     */
    boolean intercept(FragmentActivity activity, OneKeyShareInfo info);
}
