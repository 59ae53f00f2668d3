package com.didi.sdk.business.core.broadorder.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.databinding.HhBroadorderActivityBoradOrderBinding;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.view.show.BroadAssignOrderShowFragment;
import com.didi.sdk.business.core.broadorder.view.show.BroadGrabOrderShowFragment;
import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The page that shows the broadcast order in the order cache: the grab page for a grab order, the
 * assign page for an order assigned to the driver. With no order in the cache it closes at once.
 */
public class BroadOrderActivity extends BaseRawActivity {

    public static final String TAG_ORDER_SHOW = "broad_order_show";

    public HhBroadorderActivityBoradOrderBinding binding;

    public static void start(@Nullable Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BroadOrderActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HhBroadorderActivityBoradOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState == null) {
            showOrder();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showOrder();
    }

    /** Puts the page for the cached order in the frame, or closes when there is none. */
    public void showOrder() {
        BroadOrder order = BroadOrderManager.getInstance().getCache().getOrder();
        if (order == null) {
            finish();
            return;
        }
        Fragment fragment = order.isSupportAssign() ? new BroadAssignOrderShowFragment() : new BroadGrabOrderShowFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(binding.orderShowLayout.getId(), fragment, TAG_ORDER_SHOW)
                .commitAllowingStateLoss();
    }
}
