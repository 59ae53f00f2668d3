/*
 * Callback pair for a report prompt: confirm and dismiss.
 */
package com.sdk.address.report;

public interface ReportActionListener {

    void onConfirm();

    void onDismiss();

}
