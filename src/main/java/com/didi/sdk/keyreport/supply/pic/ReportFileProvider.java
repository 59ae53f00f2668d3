package com.didi.sdk.keyreport.supply.pic;

import androidx.core.content.FileProvider;

/**
 * The file provider ("&lt;package&gt;.fileprovider") through which the report card hands its
 * pictures to the camera and to its viewer (res/xml/report_file_paths.xml); a class of its own
 * because a manifest names each provider class once.
 */
public class ReportFileProvider extends FileProvider {
}
