/*
 * Gson model for a block of settings: integer values plus two strings, each JSON key matching its
 * field name. All fields are wrappers, so a missing key leaves null rather than zero, and the
 * accessors pass values through unchanged.
 */
package com.lanmelor.infos.adconfig;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the models in com.lanmelor.infos, this class does not implement Serializable.
 */
public class CommDTO {
	@SerializedName("autoWake")
	private Integer autoWake;
	@SerializedName("clkGrade")
	private Integer clkGrade;
	/**
	 * deeplinkSecond and downSecond are Integer, so a fractional JSON number makes parsing fail.
	 */
	@SerializedName("deeplinkSecond")
	private Integer deeplinkSecond;
	@SerializedName("downSecond")
	private Integer downSecond;
	@SerializedName("integralIcon")
	private String integralIcon;
	@SerializedName("integralName")
	private String integralName;
	@SerializedName("shake")
	private Integer shake;

	public Integer getAutoWake() {
		return autoWake;
	}

	public Integer getClkGrade() {
		return clkGrade;
	}

	public Integer getDeeplinkSecond() {
		return deeplinkSecond;
	}

	public Integer getDownSecond() {
		return downSecond;
	}

	public String getIntegralIcon() {
		return integralIcon;
	}

	public String getIntegralName() {
		return integralName;
	}

	public Integer getShake() {
		return shake;
	}

	public void setAutoWake(Integer autoWake) {
		this.autoWake = autoWake;
	}

	public void setClkGrade(Integer clkGrade) {
		this.clkGrade = clkGrade;
	}

	public void setDeeplinkSecond(Integer deeplinkSecond) {
		this.deeplinkSecond = deeplinkSecond;
	}

	public void setDownSecond(Integer downSecond) {
		this.downSecond = downSecond;
	}

	public void setIntegralIcon(String integralIcon) {
		this.integralIcon = integralIcon;
	}

	public void setIntegralName(String integralName) {
		this.integralName = integralName;
	}

	public void setShake(Integer shake) {
		this.shake = shake;
	}
}
