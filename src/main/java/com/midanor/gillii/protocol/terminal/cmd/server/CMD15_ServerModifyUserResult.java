/*
 * Reports a change to user information using CMD03's wire format and methods unchanged. Its
 * constructors replace the inherited 0x03 byte with 0x15 and set the result flag and the UserInfo.
 */
package com.midanor.gillii.protocol.terminal.cmd.server;

import com.midanor.gillii.protocol.terminal.object.UserInfo;

/**
 * 修改用户信息结果
 */
public class CMD15_ServerModifyUserResult extends CMD03_ServerLoginRespond {
    public static final byte Command = 0x15;

    public CMD15_ServerModifyUserResult() {
        this.CMDByte = Command;
    }

    public CMD15_ServerModifyUserResult(boolean result, UserInfo info) {
        this.CMDByte = Command;
        this.result = result;
        this.info = info;
    }


    @Override
    public String toString() {
        return super.toString();
    }
}
