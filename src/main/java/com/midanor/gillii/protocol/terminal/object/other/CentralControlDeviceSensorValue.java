/*
 * Holds one reading from a central control device: indoor temperature and humidity, liquid height,
 * a soil moisture channel count with its list of values, and a timestamp string. The fields are
 * public and also reachable through getter and setter pairs, so both access styles read and write
 * the same state.
 */
package com.midanor.gillii.protocol.terminal.object.other;

import com.midanor.gillii.protocol.terminal.object.JSONObject;

import java.util.List;

public class CentralControlDeviceSensorValue extends JSONObject {

    private static final long serialVersionUID = -5680521610347454565L;

    public int indoorTemperature;//室内温度

    public int indoorHumidity;//室内湿度

    public int liquidHeight;//液位高度

    /**
     * Set independently of soilMoistureList; no code here compares this count with the list's
     * size, so a count of 3 can sit beside a list of any length.
     */
    public int soilMoistureNum;//检测通道数量

    public List<Integer> soilMoistureList;//土壤湿度

    public String timestamp;

    public CentralControlDeviceSensorValue() {
    }

    /**
     * The list is stored by reference, so getSoilMoistureList returns the very list the caller
     * passed in, or null if null was given.
     */
    public CentralControlDeviceSensorValue(int indoorTemperature, int indoorHumidity, int liquidHeight,
                                           int soilMoistureNum, List<Integer> soilMoistureList, String timestamp) {
        this.indoorTemperature = indoorTemperature;
        this.indoorHumidity = indoorHumidity;
        this.liquidHeight = liquidHeight;
        this.soilMoistureNum = soilMoistureNum;
        this.soilMoistureList = soilMoistureList;
        this.timestamp = timestamp;

    }

    public int getIndoorTemperature() {
        return indoorTemperature;
    }

    public void setIndoorTemperature(int indoorTemperature) {
        this.indoorTemperature = indoorTemperature;
    }

    public int getIndoorHumidity() {
        return indoorHumidity;
    }

    public void setIndoorHumidity(int indoorHumidity) {
        this.indoorHumidity = indoorHumidity;
    }

    public int getLiquidHeight() {
        return liquidHeight;
    }

    public void setLiquidHeight(int liquidHeight) {
        this.liquidHeight = liquidHeight;
    }

    public int getSoilMoistureNum() {
        return soilMoistureNum;
    }

    public void setSoilMoistureNum(int soilMoistureNum) {
        this.soilMoistureNum = soilMoistureNum;
    }

    public List<Integer> getSoilMoistureList() {
        return soilMoistureList;
    }

    /**
     * Replaces the list reference without touching soilMoistureNum, so a caller changing the
     * channels must update the count as well.
     */
    public void setSoilMoistureList(List<Integer> soilMoistureList) {
        this.soilMoistureList = soilMoistureList;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
