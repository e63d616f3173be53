/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbiz.JumpToBizProfile: a request asking the WeChat app to
 * open an official account's profile.
 */
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class JumpToBizProfile {

    public static final int JUMP_TO_NORMAL_PROFILE = 0;

    public static class Req extends BaseReq {

        public String toUserName;
        public int profileType;
        public String extMsg;
    }
}
