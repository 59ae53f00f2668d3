package com.didi.sdk.business.core.statedetection;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.hotmap.util.HotMapNavigateHelper;
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse;
import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz;
import com.didi.sdk.business.core.statedetection.viewbinder.commonblock.CommonItemHotMapRecommendViewHolder;
import com.didi.sdk.business.view.BaseRawActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.future.FutureKt;
import me.drakeet.multitype.MultiTypeAdapter;
import am.DetectionModels;
import am.RalbeRa;
import am.RalbeRaData;
import app.ralbera.binder.HighRefuseStatusViewBinder;
import app.ralbera.binder.LowDealRateStatusViewBinder;
import fm.DetectionItemBinder;
import im.RalbeRaDelegate;
import model.ListenStatusOffline;
import model.RateStatusModel;
import zenmevo.DriverListenStatusOfflineInHotBlockViewBinder;
import zenmevo.DriverListenStatusOfflineNotInHotBlockViewBinder;

/**
 * The driver's state-detection page ("state_detect" in page tracking; the app's navigator and
 * track service tell it by its type). Its title bar names it and its close icon closes it; its
 * list shows the hot places recommended around the driver (StateDetectRemoteBiz), each row with
 * its navigate button (CommonItemHotMapRecommendViewHolder). The binders of the page's detection
 * rows (a found problem with its setting button, the rate panels, the listening-offline card in or
 * out of a hot block) are registered on the same list.
 */
public class NewStateDetectActivity extends BaseRawActivity {

    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_state_detection_activity_state_detect);
        TextView title = findViewById(R.id.state_detect_title);
        title.setText(R.string.hh_state_detection_title);
        findViewById(R.id.state_detect_finish).setOnClickListener(v -> finish());

        adapter.register(StateDetectHotMapRecommendResponse.Data.Item.class,
                new CommonItemHotMapRecommendViewHolder(this, (navInfo, position) -> Unit.INSTANCE));
        adapter.register(DetectionModels.Item.class, new DetectionItemBinder(this));
        adapter.register(RalbeRa.Item.class, new RalbeRaDelegate());
        adapter.register(RateStatusModel.RateStatus.class, new HighRefuseStatusViewBinder(this));
        adapter.register(RalbeRaData.RateStatus.class, new LowDealRateStatusViewBinder(this));
        adapter.register(ListenStatusOffline.Item.class).to(
                new DriverListenStatusOfflineInHotBlockViewBinder(type -> Unit.INSTANCE),
                new DriverListenStatusOfflineNotInHotBlockViewBinder((navInfo, type) -> {
                    HotMapNavigateHelper.INSTANCE.navigate(this, navInfo);
                    return Unit.INSTANCE;
                })).withLinker((position, item) -> item.locationInfo != null ? 0 : 1);
        RecyclerView list = findViewById(R.id.state_detect_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        loadHotMapRecommend();
    }

    /** Asks for the hot places around the driver; a failed request leaves the list empty. */
    private void loadHotMapRecommend() {
        FutureKt.<StateDetectHotMapRecommendResponse>future(LifecycleOwnerKt.getLifecycleScope(this),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new StateDetectRemoteBiz().requestHotMapRecommend(continuation))
                .whenComplete((response, error) -> runOnUiThread(() -> showHotMapRecommend(response)));
    }

    private void showHotMapRecommend(@Nullable StateDetectHotMapRecommendResponse response) {
        if (response == null || response.data == null || response.data.items == null || isFinishing()) {
            return;
        }
        adapter.setItems(new ArrayList<>(response.data.items));
        adapter.notifyDataSetChanged();
    }
}
