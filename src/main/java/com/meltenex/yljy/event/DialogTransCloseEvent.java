package com.meltenex.yljy.event;

/**
 * Event that asks an open dialog to close, optionally followed by a jump.
 */
public class DialogTransCloseEvent {
	/**
	 * Defaults to 0, so an event posted without setting type only closes the dialog.
	 */
	public int type = 0; //0 只关闭对话框 1跳转
}
