/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp: the common type of the WeChat app's answers;
 * errCode 0 is success.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
}
