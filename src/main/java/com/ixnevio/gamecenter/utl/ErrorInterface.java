package com.ixnevio.gamecenter.utl;

/**
 * 网络错误提示的回调
 */
public interface ErrorInterface {
}
