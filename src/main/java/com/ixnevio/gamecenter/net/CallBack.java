/*
 * Hands the result string of a network request back to the code that made it.
 */
package com.ixnevio.gamecenter.net;

/**
 * 网络请求结果回调
 */
public interface CallBack {
	void callBack(String result);
}
