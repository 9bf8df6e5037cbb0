/*
 * Plain holder of two strings with getters and setters. Both are null until set.
 */
package com.norvaro.touying.entity;

/**
 * 抽屉菜单的一行：标题和当前选择。
 */
public class ChoiceItem {

	private String title;
	private String choice;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChoice() {
		return choice;
	}

	public void setChoice(String choice) {
		this.choice = choice;
	}
}
