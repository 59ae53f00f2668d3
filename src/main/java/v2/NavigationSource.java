/*
 * Supplies camera descriptors for the current and next navigation step and reports whether
 * navigation is active or completed.
 */
package v2;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

/**
 * 提供相机位置
 */
public interface NavigationSource {

    MapAutoCameraDescriptor getNavigationDescriptor();

    MapAutoCameraDescriptor getNextDescriptor();

    boolean isActive();

    boolean isCompleted();

}
