/*
 * Serializable holder for one vehicle record: string fields for vehicle data, route names, price,
 * insurance and memo, three contact groups (office, start point, end point) each with address
 * name, point, person and phone, and a nested Owner with its own string fields. Each getter
 * returns its field and each setter stores its argument as given, except setOfficepoint,
 * setStartppoint and setEndppoint, which first strip every square bracket from a non-empty value.
 * No field is validated, defaulted or converted to a number, so values such as price or amount
 * stay strings.
 */
package com.meltenex.yljy.entity;

import com.meltenex.base.util.AbStrUtil;

import java.io.Serializable;

/**
 * Declares no equals or hashCode, so two records with identical field values are still distinct
 * keys in a HashMap or HashSet.
 */
public class VehicleBean implements Serializable {

	/**
	 * Fixed version id, so serialized instances stay readable after recompiling as long as the
	 * field layout stays compatible; change it only when old serialized data must be rejected.
	 */
	private static final long serialVersionUID = 3606254670287638254L;

	private String ycode;
	/**
	 * Owner is a non-static inner class, so a new Owner can only be created through an enclosing
	 * instance, as in vehicle.new Owner().
	 */
	private Owner owner;
	private String freq;
	private String vehweight;
	private String vehtype;
	private String policyno;
	private String vehlen;
	private String plateno;
	private String specline;
	private String officeaddrname;
	/**
	 * Stored without square brackets; see setOfficepoint.
	 */
	private String officepoint;
	private String officename;
	private String officeman;
	private String officephone;
	private String dort;
	private String amount;
	private String price;
	private String expected;
	private String startname;
	private String endname;
	private String insurance;
	private String memo;
	private String category;

	/**
	 * The start and end point groups mirror the office group: address name, point, contact person
	 * and contact phone.
	 */
	private String startpaddrname;
	private String startppoint;
	private String startpman;
	private String startpphone;

	private String endpaddrname;
	private String endppoint;
	private String endpman;
	private String endpphone;

	/**
	 * Only the end point has an area name; there is no start-point counterpart.
	 */
	private String endpAreaName;
	
	public String getYcode() {
		return ycode;
	}

	public void setYcode(String ycode) {
		this.ycode = ycode;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Owner getOwner() {
		return owner;
	}

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	public String getVehweight() {
		return vehweight;
	}

	public void setVehweight(String vehweight) {
		this.vehweight = vehweight;
	}

	public String getVehtype() {
		return vehtype;
	}

	public void setVehtype(String vehtype) {
		this.vehtype = vehtype;
	}

	public String getPolicyno() {
		return policyno;
	}

	public void setPolicyno(String policyno) {
		this.policyno = policyno;
	}

	public String getVehlen() {
		return vehlen;
	}

	public void setVehlen(String vehlen) {
		this.vehlen = vehlen;
	}

	public String getPlateno() {
		return plateno;
	}

	public void setPlateno(String plateno) {
		this.plateno = plateno;
	}

	public String getSpecline() {
		return specline;
	}

	public void setSpecline(String specline) {
		this.specline = specline;
	}

	public String getStartname() {
		return startname;
	}

	public void setStartname(String startname) {
		this.startname = startname;
	}

	public String getEndname() {
		return endname;
	}

	public void setEndname(String endname) {
		this.endname = endname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}


	public String getFreq() {
		return freq;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}


	public String getExpected() {
		return expected;
	}

	public void setExpected(String expected) {
		this.expected = expected;
	}

	public String getInsurance() {
		return insurance;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Not static and package-private; Owner is serialized together with the VehicleBean that holds
	 * it.
	 */
	class Owner implements Serializable {
		/**
		 * Every Owner field is a plain string with no validation; whatever the setter receives,
		 * including null or an empty string, is stored as is.
		 */
		private String code;
		private String name;
		private String comname;
		private String citycode;
		private String idcardpic_z;
		private String idcardpic_b;
		private String idcardno;
		private String phoneno;
		private String desc; //车辆简介

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getComname() {
			return comname;
		}

		public void setComname(String comname) {
			this.comname = comname;
		}

		public String getCitycode() {
			return citycode;
		}

		public void setCitycode(String citycode) {
			this.citycode = citycode;
		}

		public String getIdcardpic_z() {
			return idcardpic_z;
		}

		public void setIdcardpic_z(String idcardpic_z) {
			this.idcardpic_z = idcardpic_z;
		}

		public String getIdcardpic_b() {
			return idcardpic_b;
		}

		public void setIdcardpic_b(String idcardpic_b) {
			this.idcardpic_b = idcardpic_b;
		}

		public String getIdcardno() {
			return idcardno;
		}

		public void setIdcardno(String idcardno) {
			this.idcardno = idcardno;
		}

		public String getPhoneno() {
			return phoneno;
		}

		public void setPhoneno(String phoneno) {
			this.phoneno = phoneno;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

	}


	public String getOfficeaddrname() {
		return officeaddrname;
	}

	public void setOfficeaddrname(String officeaddrname) {
		this.officeaddrname = officeaddrname;
	}

	public String getOfficepoint() {
		return officepoint;
	}

	public void setOfficepoint(String officepoint) {
		// A value AbStrUtil.isEmpty reports as empty is stored exactly as passed; anything else
		// loses every '[' and ']', so "[x,y]" is stored as "x,y" and the getter never returns the
		// brackets.
		if(!AbStrUtil.isEmpty(officepoint)) {
			// String.replace removes all occurrences, not only an outer pair: "[a][b]" becomes
			// "ab".
			officepoint = officepoint.replace("[", "").replace("]","");
		}
		this.officepoint = officepoint;
	}

	public String getOfficename() {
		return officename;
	}

	public void setOfficename(String officename) {
		this.officename = officename;
	}

	public String getOfficeman() {
		return officeman;
	}

	public void setOfficeman(String officeman) {
		this.officeman = officeman;
	}

	public String getOfficephone() {
		return officephone;
	}

	public void setOfficephone(String officephone) {
		this.officephone = officephone;
	}


	public String getDort() {
		return dort;
	}

	public void setDort(String dort) {
		this.dort = dort;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}


	public String getStartpaddrname() {
		return startpaddrname;
	}

	public void setStartpaddrname(String startpaddrname) {
		this.startpaddrname = startpaddrname;
	}

	public String getStartppoint() {
		return startppoint;
	}

	public void setStartppoint(String startppoint) {
		// Same bracket stripping as setOfficepoint: "[x,y]" is stored as "x,y", and an empty value
		// is stored unchanged.
		if(!AbStrUtil.isEmpty(startppoint)) {
			startppoint = startppoint.replace("[", "").replace("]","");
		}
		this.startppoint = startppoint;
	}

	public String getStartpman() {
		return startpman;
	}

	public void setStartpman(String startpman) {
		this.startpman = startpman;
	}

	public String getStartpphone() {
		return startpphone;
	}

	public void setStartpphone(String startpphone) {
		this.startpphone = startpphone;
	}

	public String getEndpaddrname() {
		return endpaddrname;
	}

	public void setEndpaddrname(String endpaddrname) {
		this.endpaddrname = endpaddrname;
	}

	public String getEndppoint() {
		return endppoint;
	}

	public void setEndppoint(String endppoint) {
		// Same rule again, so all three point fields hold bracket-free text however the caller
		// formatted them.
		if(!AbStrUtil.isEmpty(endppoint)) {
			endppoint = endppoint.replace("[", "").replace("]","");
		}
		this.endppoint = endppoint;
	}

	public String getEndpman() {
		return endpman;
	}

	public void setEndpman(String endpman) {
		this.endpman = endpman;
	}

	public String getEndpphone() {
		return endpphone;
	}

	public void setEndpphone(String endpphone) {
		this.endpphone = endpphone;
	}

	public String getEndpAreaName() {
		return endpAreaName;
	}

	public void setEndpAreaName(String endpAreaName) {
		this.endpAreaName = endpAreaName;
	}
}
