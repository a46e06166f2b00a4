/*
 * Models a central controller: the shared Device fields plus a Power list, soil-moisture samples,
 * liquid-level values, indoor temperature and humidity, and a timer interval in seconds. The way
 * field is not kept inside the list on its own; setPower copies it into the single Power entry it
 * creates. isPower and setPower treat only the first list entry as the on state.
 */
package com.midanor.gillii.protocol.terminal.object.device;

import com.midanor.gillii.protocol.terminal.object.Power;

import java.util.ArrayList;
import java.util.List;

/**
 * 中控设备
 */
public class CentralControlDevice extends Device {
    private static final long serialVersionUID = 1281966393063977110L;

    /**是否开启电源 */
    public List<Power> power = new ArrayList<Power>();
    /**
     * Way number given to the Power that setPower creates. It is read when setPower runs, so set
     * it before that call.
     */
    public int way;
    public boolean on;

    /**湿度采样个数 */
    public int soilMoistureNum;

    /**平均湿度 */
    public int averageSoilMoisture;

    /**湿度采样列表 */
    public List<Integer> soilMoistureList;

    /**最小湿度 */
    public int lowestSoilMoisture;

    /**最高液位 */
    public int highestLiquidLevel;

    /**最低液位 */
    public int lowestLiquidLevel;

    /**当前液位高度 */
    public int liquidHeight;

    /**室内温度 */
    public int indoorTemperature;

    /**定时间隔，单位:sec */
    public int interval;

    /**室内湿度 */
    public int indoorHumidity;

    /**
     * Only type is set; the sensor ints start at 0 and soilMoistureList starts at null.
     */
    public CentralControlDevice(){
        type = DeviceTypeConst.TYPE_CENTRAL_CTRL_DEV;
    }

    /**
     * Both lists are kept by reference rather than copied. soilMoistureNum is stored as given and
     * is not checked against the list's size.
     */
    public CentralControlDevice(int indoorTemperature, int indoorHumidity, int liquidHeight, int soilMoistureNum,
                                List<Integer> soilMoistureList, List<Power> power){
        type = DeviceTypeConst.TYPE_CENTRAL_CTRL_DEV;

        this.indoorTemperature = indoorTemperature;
        this.indoorHumidity = indoorHumidity;
        this.liquidHeight = liquidHeight;
        this.soilMoistureNum = soilMoistureNum;
        this.soilMoistureList = soilMoistureList;
        this.power = power;
    }

    /**
     * Unlike the other constructors, type comes from the caller, so an object built here need not
     * carry TYPE_CENTRAL_CTRL_DEV (96).
     */
    public CentralControlDevice(int type, int majorType, String id, String pid, boolean onLine, List<Power> power){
        this.type = type;
        this.majorType = majorType;
        this.id = id;
        this.pid = pid;
        this.onLine = onLine;
        this.power = power;
    }

    /**
     * Returns the live list, so changes made through it reach this object.
     */
    public List<Power> getPowers(){
        return power;
    }

    public void setPowers(List<Power> power){
        this.power = power;
    }

    /**
     * Returns the on flag of the first Power only, and a null or empty list reads as off. For
     * example, [(1,true),(2,false)] gives true.
     */
    public boolean isPower() {
        if(power != null && power.size() != 0){
            return power.get(0).getOn();
        }else{
            return false;
        }
    }

    /**
     * Always ends with a fresh one-entry list holding Power(way, on), dropping any other ways. For
     * a non-empty list the old list is emptied first, so a caller still holding it (for example
     * from getPowers) now sees it empty.
     */
    public void setPower(boolean on) {
        if(power == null || power.size() == 0){
            power = new ArrayList<Power>();
            Power p = new Power(way, on);
            power.add(p);
        }else{
            power.clear();
            power = new ArrayList<Power>();
            Power p = new Power(way, on);
            power.add(p);
        }
    }

    public List<Integer> getSoilMoistureList() {
        return soilMoistureList;
    }

    public void setSoilMoistureList(List<Integer> soilMoistureList) {
        this.soilMoistureList = soilMoistureList;
    }

    /**
     * Prints the base fields and the power list; the sensor readings are left out.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(super.toString());
        builder.append(", power:").append(power);
        builder.append(")");
        return builder.toString();
    }
}
