/*
 * Shows the home page's panels and keeps them current. Once the view exists, it caches the three
 * card views, listens for local home events, observes the activity-wide view model and starts the
 * three card loads. Event 32 runs reload, which asks the view model again and repeats the card
 * loads. Each network reply is posted onto its card view and dropped if the view is gone by then.
 * The receiver is registered with each new view and unregistered when that view is destroyed.
 */
package com.didi.sdk.business.core.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.core.home.api.HomeApiRequest;
import com.didi.sdk.business.core.home.component.widgets.data.HomeV2DataPanelView;
import com.didi.sdk.business.core.home.component.widgets.jingang.HomeV2JinGangListView;
import com.didi.sdk.business.core.home.component.widgets.listen.HomeV2ListenAssistantCardView;
import com.didi.sdk.business.core.home.component.widgets.msg.MsgCardContentView;
import com.didi.sdk.business.core.home.component.widgets.msg.MsgCardTitleView;
import com.didi.sdk.business.core.home.component.widgets.redenvelope.HomeRedEnvelopeView;
import com.didi.sdk.business.core.home.model.HomeCardInfo;
import com.didi.sdk.business.core.home.model.HomeListenAssistant;
import com.didi.sdk.business.core.home.model.NIndexMenuResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The native home page (the home view's "hh_v2_home" page): the title bar, the data panel, the
 * shortcut grid (at most four of the server's quick links), the message card (dGetHomeCard), the
 * listen assistant card (dGetActivityInfo "listen_assistant"; none while the server gives no card), the red
 * envelope wait card (the waiting subsidy) and the start-off button; the cards load again whenever the
 * driver goes on or off line (home's event 32). The page shows what the activity's
 * {@link HHHomeViewModel} loaded (dIndex).
 */
public class HHHomeV2Fragment extends Fragment {

    /**
     * Must equal the event number that ListenCardHelper broadcasts through HomeEventSender; any
     * other event number is ignored.
     */
    private static final int EVENT_ONLINE_STATE = 32;

    private static final String LISTEN_ASSISTANT_TAG = "listen_assistant";

    /**
     * The card fields are set in onViewCreated, and the load methods use them, so reload only
     * works after a view exists.
     */
    private View msgCard;

    private HomeRedEnvelopeView redEnvelope;

    private HomeV2ListenAssistantCardView listenCard;

    private final BroadcastReceiver homeEvents = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra reads as 0, which never matches, so it does not
            // reload.
            if (intent.getIntExtra(HomeEventSender.EXTRA_EVENT, 0) == EVENT_ONLINE_STATE) {
                reload();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hh_home_fragment_home_v2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        msgCard = view.findViewById(R.id.home_v2_msg_card);
        redEnvelope = view.findViewById(R.id.home_v2_red_envelope);
        listenCard = view.findViewById(R.id.home_v2_listen_assistant);
        // Registered once per created view; the matching unregister in onDestroyView keeps a
        // recreated view from receiving each event twice.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(homeEvents, new IntentFilter(HomeEventSender.ACTION));
        // The model is scoped to the activity, so this page and the title bar share one instance.
        // It is observed with the view's lifecycle, so a recreated view gets the last posted data
        // straight away.
        HHHomeViewModel viewModel = new ViewModelProvider(requireActivity()).get(HHHomeViewModel.class);
        viewModel.indexMenuLiveData().observe(getViewLifecycleOwner(), this::show);
        // The three loads run independently, and their replies may come back in any order.
        loadCard();
        loadListenCard();
        redEnvelope.load();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(homeEvents);
        super.onDestroyView();
    }

    /** Loads the message card again and asks the view model for the page data. */
    public void reload() {
        // Its result reaches this page only through the observer set up in onViewCreated, via
        // show.
        new ViewModelProvider(requireActivity()).get(HHHomeViewModel.class).refresh();
        loadCard();
        loadListenCard();
        redEnvelope.load();
    }

    private void show(NIndexMenuResponse.Data data) {
        View view = getView();
        // This also guards against a null value in the LiveData.
        if (view == null || data == null) {
            return;
        }
        ((HomeV2DataPanelView) view.findViewById(R.id.home_v2_data_panel)).refreshDataListInfo(data.dataInfo);
        HomeV2JinGangListView grid = view.findViewById(R.id.home_v2_jingang);
        List<NIndexMenuResponse.Data.QuickLink> links = new ArrayList<>();
        if (data.quickLinks != null) {
            // The grid gets at most four links: six links show the first four, two links show
            // both, and an empty or missing list hides the grid.
            links.addAll(data.quickLinks.subList(0, Math.min(4, data.quickLinks.size())));
        }
        if (links.isEmpty()) {
            grid.setVisibility(View.GONE);
        } else {
            grid.setVisibility(View.VISIBLE);
            grid.update(0, links);
        }
    }

    private void loadCard() {
        HomeApiRequest.INSTANCE.getHomeCard(new NetRequestCallback<HomeCardInfo>() {
            @Override
            public void onReceiveResponse(String requestId, HomeCardInfo response) {
                // A reply without data changes nothing, so the card keeps its last content and
                // visibility.
                if (response == null || response.data == null) {
                    return;
                }
                HomeCardInfo.Data card = response.data;
                // Posting moves the update onto the view's thread. The check that follows drops
                // the reply if the view was destroyed while the request was running.
                msgCard.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    ((MsgCardTitleView) msgCard.findViewById(R.id.home_v2_msg_title)).refresh(card.title, null);
                    ((MsgCardContentView) msgCard.findViewById(R.id.home_v2_msg_content)).refresh(card.content, null);
                    msgCard.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                // the card stays as it was
            }
        });
    }

    /** The listen assistant card: shown with what the server gives, away while it gives no card. */
    private void loadListenCard() {
        HomeApiRequest.INSTANCE.getListenAssistant(LISTEN_ASSISTANT_TAG, new NetRequestCallback<HomeListenAssistant>() {
            @Override
            public void onReceiveResponse(String requestId, HomeListenAssistant response) {
                listenCard.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    // Missing data or a cardStatus of 0 hides the card. Comparing through
                    // Integer.valueOf(0).equals keeps a null cardStatus from unboxing, so such a
                    // card is shown.
                    if (response == null || response.data == null || Integer.valueOf(0).equals(response.data.cardStatus)) {
                        listenCard.setVisibility(View.GONE);
                        return;
                    }
                    listenCard.setVisibility(View.VISIBLE);
                    listenCard.refresh(response.data);
                });
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                // the card stays as it was
            }
        });
    }
}
