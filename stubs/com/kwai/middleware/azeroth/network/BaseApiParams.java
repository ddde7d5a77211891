// Stand-in for Azeroth's base API parameters (maker's library); the app passes a plain instance.
package com.kwai.middleware.azeroth.network;

public class BaseApiParams {
}
