/*
 * Turns a layout type and its JSON payload into a typed model, using one shared Gson instance for
 * parsing.
 */
package custom;

import com.didi.sdk.business.view.customview.model.CustomLayoutEnum;
import com.didi.sdk.business.view.customview.model.InterceptCustomModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class InterceptModelParser {
    public static final Gson GSON = new Gson();

    public static CustomModel parse(Integer layoutType, JsonElement json) {
        CustomModel model = null;
        if (layoutType != null && json != null && json.isJsonObject()) {
            // Only the interceptEndOff layout maps to a model; any other type, a null argument or
            // JSON that is not an object returns null.
            if (layoutType.intValue() == CustomLayoutEnum.interceptEndOff.getValue()) {
                model = GSON.fromJson(json, InterceptCustomModel.class);
            }
        }
        return model;
    }
}
