/*
 * A timestamped set of per-device state records. date holds the update time as a string, and list
 * holds one Status per device, each with a name, product code, group, group name and status text.
 * Unlike the Device classes, it neither extends JSONObject nor implements Serializable.
 */
package com.midanor.gillii.protocol.terminal.object.device;

import java.util.ArrayList;
import java.util.List;

/**
 * 诺德设备状态集合
 */
public class NuodeDeviceStatus{

    /**更新时间 */
    public String date;

    /**设备状态 */
    public List<Status> list = new ArrayList<Status>();

    /**
     * list starts empty, not null, while date starts null.
     */
    public NuodeDeviceStatus(){}

    /**
     * Keeps the caller's list itself; a null list is stored as null.
     */
    public NuodeDeviceStatus(String date, List<Status> list){
        this.date = date;
        this.list = list;
    }

    /**
     * Prints date and then the list, whose entries render through Status.toString.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("date:").append(date);
        builder.append(", list:").append(list);
        return builder.toString();
    }

    /**
     * 设备状态信息
     */
    public static class Status{
        /**名字 */
        public String name;

        /**序列号编号 */
        public String productCode;

        /**分组 */
        public String group;

        /**分组名字 */
        public String groupName;

        /**状态描述 */
        public String status;

        /**
         * All five strings start null.
         */
        public Status(){}

        public Status(String name, String productCode, String group, String groupName, String status){
            this.name = name;
            this.productCode = productCode;
            this.group = group;
            this.groupName = groupName;
            this.status = status;
        }

        /**
         * Writes all five fields as name:value pairs in parentheses.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("(");
            builder.append("name:").append(name);
            builder.append(", productCode:").append(productCode);
            builder.append(", group:").append(group);
            builder.append(", groupName:").append(groupName);
            builder.append(", status:").append(status);
            builder.append(")");
            return builder.toString();
        }
    }
}
