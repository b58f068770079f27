/*
 * Wraps an array of objects as wheel data: each item's text is its toString(), the count is the
 * array length, and the maximum length is whatever was passed in, DEFAULT_LENGTH (-1) by default.
 */
package com.meltenex.base.view.wheel;

/**
 * 适配器
 *
 */
public class AbObjectWheelAdapter<T> implements AbWheelAdapter {

	/** 条目的默认长度*/
	public static final int DEFAULT_LENGTH = -1;
	
	/** 条目集合. */
	private T[] items;
	
	/** 条目长度. */
	private int length;
	
	/**
	 * 构造函数
	 * @param items 条目集合
	 * @param length 条目长度
	 */
	public AbObjectWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}
	
	/**
	 * 构造函数
	 * @param items 条目集合
	 */
	public AbObjectWheelAdapter(T[] items) {
		this(items, DEFAULT_LENGTH);
	}

	/**
	 * 获取数据项
	 */
	@Override
	public String getItem(int index) {
		// Out-of-range indexes yield null instead of throwing.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	/**
	 * 获取项数
	 */
	@Override
	public int getItemsCount() {
		return items.length;
	}

	/**
	 * 获取长度
	 */
	@Override
	public int getMaximumLength() {
		return length;
	}

}
