package dh;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.PageNameProvider;
import com.didi.sdk.business.api.serving.CancelProcessor;

import servingapi.OrderLookup;
import servingapi.PendingChecker;
import servingapi.ServingOpener;
import servingapi.TripEndNavigator;

/**
 * The serving module as the app's registry hands it out (z80.OrderServingProvider): its orders,
 * the opening of the serving flow, the pending-order check, cancels and the trip end page.
 */
public interface ServingService {

    @NonNull
    ServingOpener getServingOpener();

    @NonNull
    ServingStatus getServingStatus();

    void onOrderUpdated(String oid);

    @NonNull
    PendingChecker getPendingChecker();

    @NonNull
    CancelProcessor getCancelProcessor();

    @NonNull
    TripEndNavigator getServingPage();

    boolean isOrderActive();

    void startServing(FragmentActivity fragmentActivity, String et);

    boolean canStart(Activity activity);

    boolean isModifyingDestination();

    void notifyFinishOrContinue();

    void onDetached();

    boolean isServing();

    @NonNull
    OrderLookup getOrderLookup();

    @NonNull
    PageNameProvider.PageResolver getPageNameResolver();

    boolean hasPendingOrder();

    void operateOrder(Activity activity, String oid);
}
