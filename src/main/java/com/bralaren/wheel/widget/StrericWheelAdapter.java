package com.bralaren.wheel.widget;

/**
 * 滚轮的字符串数据源：按下标取出数组中的字符串
 */
public class StrericWheelAdapter {

	// 滚轮显示的内容
	private String[] strContents;

	public StrericWheelAdapter(String[] strContents) {
		this.strContents = strContents;
	}

	/**
	 * 条目数量
	 */
	public int getItemsCount() {
		return strContents == null ? 0 : strContents.length;
	}

	/**
	 * 取第index个条目，越界时返回null
	 */
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return strContents[index];
		}
		return null;
	}
}
