package request;

import androidx.annotation.NonNull;

import com.didi.sdk.business.core.orderselector.constants.OperationType;
import com.didi.sdk.business.core.orderselector.constants.RequestScene;

/**
 * The scene and the operation of one order list request or grab; the answer's callbacks get it back.
 */
public class RequestEnv {

    @NonNull
    public final RequestScene scene;
    @NonNull
    public final OperationType operationType;

    public RequestEnv(@NonNull RequestScene scene, @NonNull OperationType operationType) {
        this.scene = scene;
        this.operationType = operationType;
    }

    @NonNull
    public RequestScene getScene() {
        return scene;
    }

    @NonNull
    public OperationType getOperationType() {
        return operationType;
    }

    @Override
    public String toString() {
        return "RequestEnv{scene=" + scene + ", operationType=" + operationType + "}";
    }
}
