/*
 * Runs the one-key report flow for the entry that ReportEntry.showing holds when the screen is
 * created. fetchItems loads the report types, and showItems turns each one into a row. A tap on a
 * row goes to pick, which builds a fresh ReportItem in picked, broadcasts it and shows the
 * supplement card. The card's confirm calls submit, which sends picked through ReportSubmitter and
 * broadcasts the server's answer. The fields picked and submitting are shared by these steps:
 * submit does nothing until a row is picked, and it does nothing while a send is running.
 */
package com.didi.sdk.keyreport.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.supply.SupplyTextVoicePicView;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.FetchConfigService;
import com.didi.sdk.keyreport.tools.ReportLog;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.fromserver.ReportItemsResult;
import com.didi.sdk.keyreport.unity.fromserver.ReportResult;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

import jq.KeyReportConstants;
import jq.ReportListener;
import report.ReportRequestHelper;
import submit.ReportSubmitter;

/**
 * The one-key report screen of an entry (ReportEntry.start): lists the report types the report items
 * server offers for the entry's page and order; the driver picks one (told to the page by the click
 * broadcast), adds text, a voice note or a picture on the supplement card and reports it to the report
 * server; the result goes to the page by the notify broadcast, and the screen closes when it is taken.
 */
public class OneKeyReportActivity extends FragmentActivity {
    private static final String TAG = "OneKeyReportActivity";
    /** The operation of a new report (an update is "didiappupdate"). */
    public static final String OP_REPORT = "didiappreport";

    /**
     * Read once from the static ReportEntry.showing. Every later method uses entry.fixInfo without
     * a null check, which holds only because onCreate closes the screen when entry or its fix info
     * is missing.
     */
    private ReportEntry entry;
    private LinearLayout itemsView;
    private TextView stateView;
    private SupplyTextVoicePicView card;
    /**
     * Null until the first tap on a row. Each tap replaces it with a new item.
     */
    private ReportItem picked;
    /**
     * True from the start of a send until either callback runs, so a second confirm during a send
     * is ignored instead of sending the report twice.
     */
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entry = ReportEntry.showing;
        // This returns before setContentView, so the view fields stay null. That is harmless only
        // because no other method runs on this path.
        if (entry == null || entry.getFixInfo() == null) {
            finish();
            return;
        }
        setContentView(R.layout.report_one_key_page);
        itemsView = findViewById(R.id.report_items);
        stateView = findViewById(R.id.report_state);
        card = findViewById(R.id.report_supply_card);
        // A missing order is passed to the card as an empty order id rather than as null.
        card.setReportParams(true, entry.fixInfo.getUserId(), entry.orderInfo == null ? "" : entry.orderInfo.getOrderID());
        card.setSupplyTextVoicePicListener(new SupplyTextVoicePicView.SupplyTextVoicePicListener() {
            @Override
            public void onReportConfirmed(String text, String voiceFilePath, String picFilePath) {
                submit(text, picFilePath);
            }

            @Override
            public void onInteracted() {
            }
        });
        findViewById(R.id.report_close).setOnClickListener(v -> finish());
        fetchItems();
    }

    /** Asks the report items server for the report types of the entry's page and order. */
    private void fetchItems() {
        stateView.setText(R.string.report_items_loading);
        FetchConfigService service = ReportRequestHelper.createFetchConfigService(this, FetchConfigService.class,
                KeyReportConstants.FETCH_ITEMS_URL);
        service.fetchConfig(ReportRequestHelper.getFetchConfigParameter(entry.fixInfo, entry.orderInfo),
                new RpcService.Callback<ReportItemsResult>() {
                    @Override
                    public void onSuccess(ReportItemsResult result) {
                        // A null answer, a nonzero errno or an empty list is shown the same way as
                        // a network failure. No rows are drawn, so nothing can be picked and the
                        // card stays hidden.
                        if (result == null || result.errno != 0 || result.items == null || result.items.isEmpty()) {
                            stateView.setText(R.string.report_items_failed);
                            return;
                        }
                        showItems(result);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        ReportLog.error(TAG, e, "fetch items failed");
                        stateView.setText(R.string.report_items_failed);
                    }
                });
    }

    private void showItems(ReportItemsResult result) {
        stateView.setText(R.string.report_items_pick);
        // Clears the old rows so that a repeated call does not stack a second copy of the list.
        itemsView.removeAllViews();
        for (final ItemShowInfo info : result.items) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.report_one_key_item, itemsView, false);
            row.setText(info.report_title);
            row.setOnClickListener(v -> pick(info, v));
            itemsView.addView(row);
        }
    }

    /** The driver picked a report type: the page hears of it, the supplement card opens. */
    private void pick(ItemShowInfo info, View row) {
        // Marks only the tapped row as selected by comparing view identity. Tapping another type
        // moves the highlight to it.
        for (int i = 0; i < itemsView.getChildCount(); i++) {
            itemsView.getChildAt(i).setSelected(itemsView.getChildAt(i) == row);
        }
        // A new item on every tap, so a second pick drops the first one's description and position
        // entirely.
        picked = new ReportItem();
        picked.showInfo = info;
        picked.extraInfo.mOp = OP_REPORT;
        picked.trafficInfo = entry.entranceData;
        picked.mapParameter = new MapParameter();
        DIDILocation location = CommonUtil.getLocation(this);
        // With no location, latitude and longitude keep MapParameter's defaults of "0".
        if (location != null) {
            picked.mapParameter.latitude = String.valueOf(location.getLatitude());
            picked.mapParameter.longitude = String.valueOf(location.getLongitude());
        }
        Intent click = new Intent(KeyReportConstants.ONE_KEY_REPORT_CLICK_ACTION);
        click.putExtra(KeyReportConstants.ONE_KEY_REPORT_ITEM_DATA, picked);
        LocalBroadcastManager.getInstance(this).sendBroadcast(click);
        stateView.setText(getString(R.string.report_item_picked, info.report_title));
        // The card first becomes visible here. Because of this and the null check in submit, a
        // confirm can only send a picked type.
        card.setVisibility(View.VISIBLE);
    }

    /** Sends the picked report with the driver's text and picture to the report server (ReportSubmitter). */
    private void submit(String text, String picFilePath) {
        if (picked == null || submitting) {
            return;
        }
        submitting = true;
        // The text is written into picked itself. A failed send can therefore be confirmed again
        // with new text and resend the same item.
        picked.extraInfo.mDescription = text;
        // onStart here is matched by onFinish in both callbacks, so the listener sees one start
        // and one finish for each send.
        final ReportListener listener = entry.fixInfo.getReportListener();
        if (listener != null) {
            listener.onStart();
        }
        stateView.setText(R.string.report_sending);
        new ReportSubmitter(this, entry.orderInfo).submit(picked, entry.fixInfo, picFilePath, new RpcService.Callback<ReportResult>() {
            @Override
            public void onSuccess(ReportResult result) {
                // Cleared first, on every answer, so a rejected report can be sent again.
                submitting = false;
                if (listener != null) {
                    listener.onFinish();
                }
                // The notify broadcast goes out for every server answer, including a null or
                // rejected one. A network failure sends none.
                Intent notify = new Intent(KeyReportConstants.ONE_KEY_REPORT_NOTIFY_ACTION);
                notify.putExtra(KeyReportConstants.ONE_KEY_REPORT_NOTIFY_RESULT, result);
                LocalBroadcastManager.getInstance(OneKeyReportActivity.this).sendBroadcast(notify);
                // Only errno 0 closes the screen. Any other answer keeps the card open for another
                // try.
                if (result != null && result.errno == 0) {
                    Toast.makeText(OneKeyReportActivity.this, R.string.report_sent, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    stateView.setText(R.string.report_send_failed);
                }
            }

            @Override
            public void onFailure(IOException e) {
                submitting = false;
                if (listener != null) {
                    listener.onFinish();
                }
                ReportLog.error(TAG, e, "report failed");
                stateView.setText(R.string.report_send_failed);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (entry != null) {
            // Runs for every destroy that had an entry, including the early finish when its fix
            // info was null.
            entry.release(this);
        }
    }
}
