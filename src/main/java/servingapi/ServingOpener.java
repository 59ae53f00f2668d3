package servingapi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import orderinfo.ServingOrderInfo;
import servingflow.OrderProcessor;

/** Opens the serving flow of an order (the serving page, the route page or the trip end). */
public interface ServingOpener {

    /** Told whether the order could be brought into service. */
    interface OpenCallback extends OrderProcessor.ProcessCallback {
    }

    void open(@NonNull String oid);

    void openWithTravel(@NonNull String oid, @Nullable String travelId);

    void openDetailFor(ServingOrderInfo order);

    void openRedirect(@NonNull String oid, @Nullable String travelId, boolean showLoading, @Nullable OpenCallback callback);

    void openServingOrder(ServingOrderInfo order, @Nullable Bundle extras);

    void onClosed(String oid);

    void onSkipped(String oid);

    void openWithCallback(@NonNull String oid, boolean showLoading, @Nullable Bundle extras, @Nullable OpenCallback callback);

    void openWithParams(@NonNull String oid, @Nullable String travelId, boolean showLoading, @Nullable Bundle extras, @Nullable OpenCallback callback);

    void openSimple(@NonNull String oid, boolean showLoading, @Nullable OpenCallback callback);
}
