package pe0;

import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

/** The city list (CityFragment) as its presenter drives it. */
public interface CityView extends BaseView {
    /** Filters the list by the typed text (tab 1 mainland, 2 abroad). */
    void filterView(int tabType, String key);

    boolean isFragmentDetached();

    void showErrorView(String content, boolean needRetry);

    void showNoSearchView();

    void updateCityTopTabViewVisible(boolean isVisible);

    void updateCurrentCityView(boolean isVisible);

    void updateCurrentCityView(boolean needDisplayExtra, RpcCity city);

    void updateIndexControlViewVisible(boolean isVisible);

    void updateSelectedTabView(int tabType);

    void updateView(ArrayList<RpcCity> dataList, String key, boolean includeHotCity);
}
