/*
 * Stand-in for the MAS quality-monitoring SDK's measurement kinds (outside code): the two kinds the
 * app's HTTP measurements (http/HttpErrorMeasurement, http/HttpTransactionMeasurement) are made as.
 */
package com.didichuxing.mas.sdk.quality.collect.ditest.agent.android.measurement;

public enum MeasurementType {
    Network,
    HttpError
}
