/*
 * Checked exception whose no-argument constructor sets a fixed Chinese message asking the user to
 * retry later.
 */
package com.beltara.mdp.exception;

public class InvalidException extends Exception {
	
	@SuppressWarnings("unused")
	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public InvalidException() {
		super("抱歉，由于网络或其他原因导致系统异常，请稍后再试");
	}
}
