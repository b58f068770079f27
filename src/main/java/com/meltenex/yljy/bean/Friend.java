/*
 * Describes one row of the "friend" table for the annotation-based ORM, with `id` as the `@Id` key
 * and each annotated field tied to a column of the same name. Beside the mapped fields it carries
 * two values that have no `@Column` annotation. `sortLetters` feeds the grouping letter and `isIn`
 * is a plain flag. `getSortLetters` supplies a fallback so callers always receive some letter.
 */
package com.meltenex.yljy.bean;

import com.meltenex.base.db.orm.annotation.Column;
import com.meltenex.base.db.orm.annotation.Id;
import com.meltenex.base.db.orm.annotation.Table;
import com.meltenex.yljy.base.util.AbStrUtil;

import java.io.Serializable;

@Table(name = "friend")
public class Friend implements Serializable {
	private static final long serialVersionUID = -4558928322620748940L;

	/**
	 * Column names match the field names exactly, so renaming a field means keeping its annotation
	 * string unchanged, or the mapping to the existing table breaks.
	 */
	@Column(name = "name")
	private String name;
	@Column(name = "code")
	private String code;
	@Column(name = "portrait")
	private String portrait;
	@Column(name = "desc")
	private String desc;
	@Column(name = "phone")
	private String phone;
	@Column(name = "danflag")
	private String danflag;
	@Column(name = "vehflag")
	private String vehflag;
	@Column(name = "idcard_real")
	private String idcard_real;
	@Column(name = "lctext")
	private String lctext;
	@Column(name = "pjtext")
	private String pjtext;
	@Column(name = "com_real")
	private String com_real;
	@Column(name = "company")
	private String company;
	
	@Column(name = "id")
	@Id
	private int id;

	private String sortLetters; // 显示数据拼音的首字母
	/**
	 * Starts at 0, so a new object reads 0 until `setIsIn` is called.
	 */
	private int isIn = 0;// 当前车是否在交易运力的要货的货栈和接货的车辆中

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	public String getDanflag() {
		return danflag;
	}

	public void setDanflag(String danflag) {
		this.danflag = danflag;
	}

	public String getVehflag() {
		return vehflag;
	}

	public void setVehflag(String vehflag) {
		this.vehflag = vehflag;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Returns "#" whenever `AbStrUtil.isEmpty` judges the stored letters empty, without writing
	 * "#" back. An unsorted friend therefore lands in a "#" group while the field itself stays as
	 * it was.
	 */
	public String getSortLetters() {
		return AbStrUtil.isEmpty(sortLetters) ? "#" : sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public int getIsIn() {
		return isIn;
	}

	public void setIsIn(int isIn) {
		this.isIn = isIn;
	}

	public String getLctext() {
		return lctext;
	}

	public void setLctext(String lctext) {
		this.lctext = lctext;
	}

	public String getPjtext() {
		return pjtext;
	}

	public void setPjtext(String pjtext) {
		this.pjtext = pjtext;
	}

	public String getIdcard_real() {
		return idcard_real;
	}

	public void setIdcard_real(String idcard_real) {
		this.idcard_real = idcard_real;
	}

	public String getCom_real() {
		return com_real;
	}

	public void setCom_real(String com_real) {
		this.com_real = com_real;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

}
