/*
 * Base class for the device models here. It holds identity (id, pid), name, place, version, major
 * type, type code, online flag and a free-text description. Most subclasses set type in their
 * constructors and build their toString on this one.
 */
package com.midanor.gillii.protocol.terminal.object.device;

import com.midanor.gillii.protocol.terminal.object.JSONObject;

import java.io.Serializable;

/**
 * 设备信息
 */
public class Device extends JSONObject implements Serializable{
    private static final long serialVersionUID = 6396727198013709511L;

    /**id */
    public String id;

    /**设备ID */
    public String pid;

    /**设备名字 */
    public String name;

    /**设备位置 */
    public String place;
    /**设备版本 */
    public int version;
    /**大类型 */
    public int majorType;
    /**类型 */
    public int type;
    /**是否在线 */
    public boolean onLine;

    /**
     * 描述信息：对于中控设备，包括句柄和接口信息
     */
    public String description;

    /**
     * Emits comma-separated name:value pairs with no surrounding parentheses, which subclasses
     * add. majorType is not printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("id:").append(id);
        builder.append(", pid:").append(pid);
        builder.append(", name:").append(name);
        builder.append(", place:").append(place);
        builder.append(", version:").append(version);
        builder.append(", type:").append(type);
        builder.append(", onLine:").append(onLine);
        builder.append(", description:").append(description);
        return builder.toString();
    }
}
