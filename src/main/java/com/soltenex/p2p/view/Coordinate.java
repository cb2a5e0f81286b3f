/*
 * Holds a finger position plus the current and previous touch mode, which takes the MODE_
 * constants for none, one or several fingers.
 */
package com.soltenex.p2p.view;

public class Coordinate {
	// 没有手指按压时候的模式
	public static int MODE_NONE = 0x00;
	// 只有一个手指按压屏幕
	public static int MODE_ONE = 0x01;
	// 有两个或者两个以上手指按压
	public static int MODE_TWO = 0x02;

	// 当前手势的模式
	public int mode = 0;
	// 上一次手势的模式
	public int lastMode = 0;
	// 当前手指的坐标
	public float x;
	public float y;

	public Coordinate() {
		super();
	}

	public Coordinate(float x, float y) {
		super();
		this.x = x;
		this.y = y;
	}
}
