/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq: the common type of requests sent with
 * IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
