/*
 * Four initialization hooks, for intent, views, data and listeners, that a screen implements.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface IUiHandle {
	/**
	 * 初始化intent
	 */
	 void initIntent();
	
	/**
	 * 初始化view
	 */
	 void initView();
	
	/**
	 * 初始化data
	 */
	 void initData();
	
	/**
	 * 初始化监听
	 */
	 void initListener();
}
