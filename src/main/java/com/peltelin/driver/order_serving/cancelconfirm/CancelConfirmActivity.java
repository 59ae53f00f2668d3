package com.peltelin.driver.order_serving.cancelconfirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;

import app.binding.OrderCancelConfirmBinding;

/**
 * The page that asks the driver to confirm a cancel when the server offers to reassign the order
 * instead (the pre-cancel answer's scene). It hosts CancelConfirmFragment, which reads the scene
 * as "params_data" and the order as "params_oid", and closes this page when it is done.
 */
public class CancelConfirmActivity extends BaseRawActivity {

    public static void start(Context context, String orderId, String scene) {
        Intent intent = new Intent(context, CancelConfirmActivity.class);
        intent.putExtra("params_oid", orderId);
        intent.putExtra("params_data", scene);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderCancelConfirmBinding binding = OrderCancelConfirmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState == null) {
            CancelConfirmFragment fragment = CancelConfirmFragment.newInstance();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_order_cancel_confirm, fragment)
                    .commitNow();
        }
    }
}
