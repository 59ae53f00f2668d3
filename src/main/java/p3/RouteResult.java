package p3;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import r2.Persistable;

/**
 * 路径规划响应
 */
public class RouteResult implements Persistable {
	/**
	 * 版本号
	 */
	public int version;

	/**
	 * 结果代码
	 */
	public int resultCode;

	/**
	 * 结果信息
	 */
	public String info = "";

	/**
	 * 结果详情，非数字代码的结果信息
	 */
	public String detail = "";

	/**
	 * 返回版本号
	 * 
	 * @return version
	 */
	public int getVersion() {
		// Same value as the public version field; the getters and setters add no checks.
		return version;
	}

	/**
	 * 设置版本号
	 * 
	 * @param version
	 *            版本号
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * Reading leaves every field unchanged, so a restored result keeps its defaults: version 0,
	 * resultCode 0 and empty info and detail.
	 */
	@Override
	public void read(DataInputStream in) throws Exception {

	}

	/**
	 * Writes nothing; a stream written here reads back as an empty result, which matches read
	 * above.
	 */
	@Override
	public void write(DataOutputStream out) throws Exception {

	}

	/**
	 * 获取结果详情，非数字代码的结果信息
	 * 
	 * @return detail
	 */
	public String getDetail() {
		return detail;
	}

	/**
	 * 设置结果详情，非数字代码的结果信息
	 * 
	 * @param detail
	 *            结果详情
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * 获取结果码
	 * 
	 * @return 结果码
	 */
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * 设置结果码
	 * 
	 * @param resCode
	 *            结果码
	 */
	public void setResultCode(int resCode) {
		this.resultCode = resCode;
	}

	/**
	 * 获取结果信息
	 * 
	 * @return info
	 */
	public String getInfo()

	{
		return info;
	}

	/**
	 * 设置结果信息
	 * 
	 * @param info
	 *            结果信息
	 */
	public void setInfo(String info) {
		this.info = info;
	}

}
