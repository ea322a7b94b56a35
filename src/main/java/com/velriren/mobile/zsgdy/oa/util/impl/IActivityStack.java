package com.velriren.mobile.zsgdy.oa.util.impl;

import android.app.Activity;
import android.os.Bundle;

/**
 * Contract for tracking open Activities as a stack: push opens a new Activity from its class,
 * while add records an Activity instance that already exists.
 */
public interface IActivityStack {

	/**
	 * Number of Activities the stack currently holds.
	 */
	public abstract int size();

	/**
	 * 压栈:打开新的Activity
	 * 
	 * @param pClass
	 *            新Activity的类
	 */
	public abstract void push(Class pClass);

	/**
	 * @param pClass
	 *            新Activity的类
	 * @param pRequestCode
	 *            传递到目标页面的代码
	 * @param pOptions
	 *            其他变量
	 */
	public abstract void push(Class pClass, Bundle pOptions, int pRequestCode);

	/**
	 * @param pClass
	 *            新Activity的类
	 * @param pOptions
	 *            其他变量
	 */
	public abstract void push(Class pClass, Bundle pOptions);

	/**
	 * 将当前Activity出栈(回退**) 退出当前Activity
	 */
	public abstract void pop();

	/**
	 * 关闭所有Activity
	 */
	public abstract void popAll();

	/**
	 * 将指定的Activity出栈
	 */
	public abstract void pop(Activity pActivity);

	/**
	 * 获取栈顶Activity
	 */
	public abstract Activity getTopActivity();

	/**
	 * 将一个Activity压入栈
	 * 
	 * @param pActivity
	 */
	public abstract void add(Activity pActivity);

	/**
	 * 根据Activity回退到指定的Activity
	 * 
	 * @param pActivity
	 */
	public abstract void popToActivity(Activity pActivity);

	public abstract void popToRoot();

}
