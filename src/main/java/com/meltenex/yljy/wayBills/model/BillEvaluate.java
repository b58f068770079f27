package com.meltenex.yljy.wayBills.model;

import java.io.Serializable;

/**
 * The saved rating of a bill: its four star values, the comment, and which side rated (evaType).
 */
public class BillEvaluate implements Serializable {

	private int evaType;
	private float star1;
	private float star2;
	private float star3;
	private float star4;
	private String evaContent;

	public int getEvaType() {
		return evaType;
	}

	public float getStar1() {
		return star1;
	}

	public float getStar2() {
		return star2;
	}

	public float getStar3() {
		return star3;
	}

	public float getStar4() {
		return star4;
	}

	public String getEvaContent() {
		return evaContent;
	}
}
