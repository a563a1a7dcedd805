/*
 * Model for the band's touch-area settings: whether touch is on, whether it vibrates, and text
 * describing the short-touch and long-touch functions. Both flags start as true.
 */
package cn.evlera.android.sdk.model;

/**
 * 触控区信息
 *
 */
public class TouchInfo extends BaseModel{

	/**
	 * Fixed version id, so that serialized instances stay readable while this value is unchanged.
	 */
	private static final long serialVersionUID = 9029448864852307095L;

	/**
	 * 触控手环功能是否开启
	 */
	private boolean isTouchOpen = true;

	/**
	 * 短触控功能描述
	 */
	private String shortTouchDes;

	/**
	 * 长触控功能描述
	 */
	private String longTouchDes;

	/**
	 * 震动
	 */
	private boolean isTouchVibrate = true;

	/**
	 * The vibrate flag is not included in this string form.
	 */
	@Override
	public String toString() {
		return "TouchInfo{" +
				"isTouchOpen=" + isTouchOpen +
				", shortTouchDes='" + shortTouchDes + '\'' +
				", longTouchDes='" + longTouchDes + '\'' +
				'}';
	}

	public boolean isTouchOpen() {
		return isTouchOpen;
	}

	public void setTouchOpen(boolean touchOpen) {
		isTouchOpen = touchOpen;
	}

	public String getShortTouchDes() {
		return shortTouchDes;
	}

	public void setShortTouchDes(String shortTouchDes) {
		this.shortTouchDes = shortTouchDes;
	}

	public String getLongTouchDes() {
		return longTouchDes;
	}

	public void setLongTouchDes(String longTouchDes) {
		this.longTouchDes = longTouchDes;
	}

	public boolean isTouchVibrate() {
		return isTouchVibrate;
	}

	public void setTouchVibrate(boolean touchVibrate) {
		isTouchVibrate = touchVibrate;
	}
}
