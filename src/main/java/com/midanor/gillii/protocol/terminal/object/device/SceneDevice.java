/*
 * Pairs a scene id with an enabled flag. Like NormalDevice, it extends JSONObject directly and
 * carries no Device fields.
 */
package com.midanor.gillii.protocol.terminal.object.device;

import com.midanor.gillii.protocol.terminal.object.JSONObject;

public class SceneDevice extends JSONObject{
    private static final long serialVersionUID = -200491005926202277L;

    /**场景ID */
    public String sceneid;

    /**是否使能 */
    public boolean enabled;

    public SceneDevice(){}

    public SceneDevice(String sceneid, boolean enabled){
        this.sceneid = sceneid;
        this.enabled = enabled;
    }

    /**
     * Prints sceneid and enabled, in parentheses.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append("sceneid:").append(sceneid);
        builder.append(", enabled:").append(enabled);
        builder.append(")");
        return builder.toString();
    }
}
