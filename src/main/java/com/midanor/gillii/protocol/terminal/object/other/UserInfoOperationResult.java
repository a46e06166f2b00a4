/*
 * Pairs the inherited result flag with a UserInfo.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.UserInfo;

public class UserInfoOperationResult extends ServerResult {

    private static final long serialVersionUID = 45786288721804303L;

    public UserInfo info;

    public UserInfoOperationResult() {

    }

    public UserInfoOperationResult(boolean result, UserInfo info) {
        this.result = result;
        this.info = info;
    }

    /**
     * Builds on ServerResult's text but labels the UserInfo "device:", for example "result:true,
     * device:" followed by the info text.
     */
    @Override
    public String toString() {
        return super.toString() + ", device:" + info;
    }
}
