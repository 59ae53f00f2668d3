/*
 * Implementations map a single Android View to its ViewInfo record.
 */
package rh0;

import android.view.View;

import com.xiaojuchefu.prism.monitor.model.ViewInfo;

/**
 * 针对 View 级别的监控
 */
public interface ViewInfoProvider {

    ViewInfo getViewInfo(View view);

}
