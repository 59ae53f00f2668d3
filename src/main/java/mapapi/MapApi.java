package mapapi;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didichuxing.foundation.rpc.RpcService;

/**
 * The map module's API: its model makes the RPC services the map's requests go through.
 */
public interface MapApi {

    interface BaseModel {

        Context getContext();

        <T extends RpcService> T createService(@NonNull Class<T> serviceInterface, @NonNull String serveAddress);
    }
}
