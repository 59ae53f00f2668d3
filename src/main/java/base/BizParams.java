package base;

import com.didi.nav.driving.sdk.params.DrivingParams;
import com.didi.sdk.business.api.DriverInfoProvider;

/**
 * The business the order map works for: the signed-in driver, the business type of the order,
 * the source code its traffic reports carry, and the order's city (kept in the driving SDK's
 * parameters).
 */
public class BizParams {
    private static final BizParams INSTANCE = new BizParams();

    private int bizType;
    private int reportSource;

    public static BizParams getInstance() {
        return INSTANCE;
    }

    public static BizParams getSharedInstance() {
        return INSTANCE;
    }

    public String getDriverId() {
        return DriverInfoProvider.getInstance().getId();
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getReportSource() {
        return reportSource;
    }

    public void setReportSource(int reportSource) {
        this.reportSource = reportSource;
    }

    public void setCityId(int cityId) {
        DrivingParams.getInstance().getCityInfo().cityId = cityId;
    }
}
