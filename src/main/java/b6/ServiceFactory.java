/*
 * Creates an AssistantComponent from a context, a service point string and a Bundle;
 * ServiceLocator resolves it lazily.
 */
package b6;

import android.content.Context;
import android.os.Bundle;

import t00.Keep;

@Keep
public interface ServiceFactory
{
    com.didi.map.sdk.assistant.orange.AssistantComponent create(Context context, String servicePoint, Bundle bundle);
}
