/*
 * Value object for one trip point: the order, the OD type, the point type, coordinates, circle
 * data and an address name. Position is kept twice, as the lat/lng doubles and as latLng, and the
 * setters update each on its own. equals and hashCode compare the same nine fields, so instances
 * work as keys in hash-based collections.
 */
package h0;

import com.didi.common.map.model.LatLng;

import java.util.Objects;

/**
 * circleIndex starts at INVALID_VALUE (-1) and circleRadius at 0, which marks a point with no
 * circle.
 */
public class PassPointInfo {
	/**
	 * 无效值
	 */
	public static final int INVALID_VALUE = -1;

	/**
	 * 途径点类型:上车点
	 */
	public static final int PASS_POINT_GET_ON_TYPE = 0;

	/**
	 * 途径点类型:下车点
	 */
	public static final int PASS_POINT_GET_OFF_TYPE = 1;
	
	/**
	 * 司机实时位置
	 */
	public static final int PASS_POINT_DRIVER_LOC_TYPE = 2;

	/**
	 * 点类型:起点
	 */
	public static final int POINT_TYPE_START = 0;

	/**
	 * 点类型:终点
	 */
	public static final int POINT_TYPE_DESTINATION = 1;

	/**
	 * 点类型:途经点
	 */
	public static final int POINT_TYPE_PASS = 2;

	/**
	 * 订单ID
	 */
	public long orderId;

	/**
	 * 当前服务od类型
	 */
	public int odType;




	/**
	 * 途经点类型
	 */
	public int pointType;

	/**
	 * 纬度坐标
	 */
	public double lat;

	/**
	 * 经度坐标
	 */
	public double lng;

	/**
	 * 圆形途经点索引
	 */
	public int circleIndex = INVALID_VALUE;

	/**
	 * 圆形途经点索引对应半径
	 */
	public float circleRadius = 0.0F;

	/**
	 * 途径点名称
	 */
	public String pointAddressName;
	/**
	 * 途经点的坐标点
	 */
	public LatLng latLng;

	/**
	 * Changes only lat; latLng is not updated to match.
	 */
	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setPointAddressName(String pointAddressName) {
		this.pointAddressName = pointAddressName;
	}

	public String getPointAddressName() {
		return pointAddressName;
	}

	public float getCircleRadius() {
		return circleRadius;
	}

	public int getCircleIndex() {
		return circleIndex;
	}

	public int getOdType() {
		return odType;
	}

	public void setOdType(int odType) {
		this.odType = odType;
	}


	public long getOrderId() {
		return orderId;
	}

	public int getPointType() {
		return pointType;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	/**
	 * Changes only latLng; lat and lng keep their old values.
	 */
	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}



	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setCircleRadius(float circleRadius) {
		this.circleRadius = circleRadius;
	}

	public void setPointType(int pointType) {
		this.pointType = pointType;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setCircleIndex(int circleIndex) {
		this.circleIndex = circleIndex;
	}




	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	/**
	 * Returns false when the runtime classes differ, so a subclass instance never equals a
	 * PassPointInfo.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		PassPointInfo didiPassPointInfo = (PassPointInfo) o;
		// Double.compare and Float.compare make NaN equal to NaN and 0.0 unequal to -0.0, unlike
		// ==. Example: lat 0.0 against lat -0.0 gives false.
		return orderId == didiPassPointInfo.orderId
				&& odType == didiPassPointInfo.odType
				&& pointType == didiPassPointInfo.pointType
				&& Double.compare(didiPassPointInfo.lat, lat) == 0
				&& Double.compare(didiPassPointInfo.lng, lng) == 0
				&& circleIndex == didiPassPointInfo.circleIndex
				&& Float.compare(didiPassPointInfo.circleRadius, circleRadius) == 0
				&& Objects.equals(pointAddressName, didiPassPointInfo.pointAddressName)
				&& Objects.equals(latLng, didiPassPointInfo.latLng);
	}

	/**
	 * Hashes the same fields that equals checks. Changing any of them after the object is put into
	 * a HashSet or HashMap leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		return Objects
				.hash(orderId, odType, pointType, lat, lng, circleIndex, circleRadius, pointAddressName,
						latLng);
	}

	/**
	 * latLng is left out of the string, and the label reads "DidiPassPointInfo".
	 */
	@Override
	public String toString() {
		return "DidiPassPointInfo{" + "orderId=" + orderId + ", odType=" + odType + ", pointType="
				+ pointType + ", lat=" + lat + ", lng=" + lng + ", circleIndex=" + circleIndex
				+ ", circleRadius=" + circleRadius + ", pointAddressName='" + pointAddressName + '\''
				+ '}';
	}
}
