/*
 * Turns operations against the device server into single calls that return plain values. Most
 * methods get an AppSession from AppSessionFactory, write a client command, read the server
 * command whose Command key matches, and copy its fields into a boolean, string, list or device.
 * controlDevice, deleteDevice and UpdateFirmware only write, and ServerRespondMessage only reads.
 * Exceptions are caught, printed and turned into a false, null, "No", "" or -1 result, so callers
 * must check return values rather than catch exceptions. Some replies are cached: getAllDevice and
 * addMasterDevice fill GlobalValues.deviceList, queryTimer fills GlobalValues.timerInfoList, and
 * addTimer and deleteTimer update DeviceTimerList. Many methods keep the session in the shared
 * appSession field and null it when done, while others use a local variable.
 */
package com.midanor.ezplug.api;

import com.midanor.ezplug.constants.DeviceTimerList;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.net.AppSession;
import com.midanor.ezplug.net.AppSessionFactory;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD04_GetAllDeviceList;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD06_QueryDeviceStatus;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD08_ControlDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD0C_AddMasterDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD10_DelDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD12_ModifyDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD75_AddGroup;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD9E_UpdateFirmware;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDA6_QueryContralCtrlDevSensorValue;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDA8_SetupSoilMoisture;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDAA_SetupLiquidLevel;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDAC_SetupDataReportingTimeInterval;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDB3_QueryLatestSoilHumidity;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDD5_AddCentralControlDeviceTimer;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDD7_DeleteCentralControlDeviceTimer;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDD9_QueryCentralControlDeviceTimerList;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDDB_GetAllStrategy;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDDD_GetWarningMsg;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDE1_QuerySensorValueHistory;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD05_ServerRespondAllDeviceList;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD07_ServerRespondDeviceStatus;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD0D_ServerAddMasterDeviceResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD13_ServerModifyDeviceResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD76_ServerAddGroupSucc;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDA7_ServerRespondQueryCentralCtrlDevSensorValue;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDA9_ServerRespondSetupSoilMoisture;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDAB_ServerRespondSetupLiquidLevel;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDAD_ServerRespondSetupDataReportingTimeInterval;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDAE_ServerReportWarningMsg;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDB4_ServerRespondLatestSoilHumidityResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDD6_ServerRespondAddCentralControlDeviceTimer;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDD8_ServerRespondDeleteCentralControlDeviceTimer;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDDA_ServerRespondCentralControlDeviceTimerList;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDDC_ServerRespondAllStrategy;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDDE_ServerRespondWarningMsgList;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDE2_ServerRespondSensorValueHistory;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceTimerTask;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceWarningMessage;
import com.midanor.gillii.protocol.terminal.object.Power;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;
import com.midanor.gillii.protocol.terminal.object.device.Device;
import com.midanor.gillii.protocol.terminal.object.other.CentralControlDeviceSensorValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用shell<br>
 * 原语指令与业务分离的代码封装<br>
 * 每个对外提供的方法,将包含获取连接，发送请求，得到服务器响应，构造应用信息，返回应答这几个步骤<br>
 */
public class AppShell {
    /**
     * 暂时全局设置会话
     */
    private AppSession appSession;

    /**
     * Private so that instances are made only through create(), which gives out a new, independent
     * shell on every call rather than a shared one.
     */
    private AppShell() {
    }

    /**
     * 创建应用Shell的实例
     * 
     * @return 应用Shell的实例
     */
    public static AppShell create() {
        return new AppShell();
    }

    /**
     * 获取所有已注册设备
     * 
     * @return "success" 获取成功<br>
     *         "" 获取失败
     */
    public String getAllDevice() {
        // Stays null when the factory gives no session. Callers can therefore see three outcomes:
        // null for no session, "success", or "" for an exception during the exchange.
        String result = null;
        appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                CMD04_GetAllDeviceList reqCmd = new CMD04_GetAllDeviceList();
                appSession.write(reqCmd);
                // The cast must match the Command passed to read. Any other reply type throws
                // ClassCastException, which the catch below turns into the "" result.
                CMD05_ServerRespondAllDeviceList respCmd = (CMD05_ServerRespondAllDeviceList) appSession
                        .read(CMD05_ServerRespondAllDeviceList.Command);
                // 保存到全局变量，便于后面取用
                GlobalValues.deviceList.clear();
                // GlobalValues.deviceList was cleared just before this loop, so afterwards it
                // holds only this reply. A failure before the clear keeps the old list, while a
                // failure during the loop leaves it partly filled.
                for (int i = 0; i < respCmd.deviceList.size(); i++) {
                    CentralControlDevice status = respCmd.deviceList.get(i);
                    GlobalValues.deviceList.add(status);
                }
                // The shared field is dropped once the exchange ends, both here and in the catch.
                // The next call asks the factory for a session again.
                appSession = null;
                result = "success";
            } catch (Exception e) {
                appSession = null;
                e.printStackTrace();
                result = "";
            }
        }
        return result;
    }

    /**
     * 控制设备通断
     * 
     * @param ccd 目标设备及其通断状态
     */
    public void controlDevice(CentralControlDevice ccd) {
        appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                // No reply is read here, so the method cannot report whether the device switched.
                // A CMD09_ServerControlResult is read in AppStatusIndicator.monitor, which updates
                // GlobalValues.deviceList.
                CMD08_ControlDevice reqCmd = new CMD08_ControlDevice();
                reqCmd.status = ccd;
                appSession.write(reqCmd);
                appSession = null;
            } catch (Exception e) {
                appSession = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除设备
     * 
     * @param deviceId 设备id
     * @return true 删除成功<br>
     *         false 删除失败
     */
    public boolean deleteDevice(String deviceId) {
        boolean result = false;
        appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                CMD10_DelDevice reqCmd = new CMD10_DelDevice(deviceId);
                appSession.write(reqCmd);
                appSession = null;
                // true only means the write did not throw, not that the server confirmed the
                // deletion. GlobalValues.deviceList is left unchanged.
                result = true;
            } catch (Exception e) {
                appSession = null;
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 查询指定设备状态
     * 
     * @param deviceId 设备id
     * @return true 设备在线<br>
     *         false 设备离线或查询失败
     */
    public boolean queryDeviceStatus(String deviceId) {
        boolean result = false;
        // A local variable shadows the appSession field here, so this method neither sets nor
        // clears the shared field.
        AppSession appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                CMD06_QueryDeviceStatus reqCmd = new CMD06_QueryDeviceStatus();
                reqCmd.devid = deviceId;
                appSession.write(reqCmd);
                CMD07_ServerRespondDeviceStatus respCmd = (CMD07_ServerRespondDeviceStatus) appSession
                        .read(CMD07_ServerRespondDeviceStatus.Command);
                Device dev = respCmd.status;
                // A missing status raises a NullPointerException that the catch absorbs. Offline,
                // failure and no session therefore all come back as false.
                result = dev.onLine;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 修改设备
     * 
     * @param devid 设备id
     * @param name 设备名称
     * @param place 设备位置
     * @param description 设备描述
     * @return true 修改成功<br>
     *         false 修改失败
     */
    public boolean modifyDevice(String devid, String name, String place, String description) {
        boolean result = false;
        AppSession appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                CMD12_ModifyDevice reqCmd = new CMD12_ModifyDevice(devid, name, place, description);
                appSession.write(reqCmd);
                CMD13_ServerModifyDeviceResult respCmd = (CMD13_ServerModifyDeviceResult) appSession
                        .read(CMD13_ServerModifyDeviceResult.Command);
                // The server's own result flag decides the answer. A write or read failure leaves
                // the initial false.
                result = respCmd.result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 添加设备
     * 
     * @param pass 设备验证码
     * @param mac 设备macId
     * @param name 设备名称
     * @param place 设备位置
     * @param majorType 设备主类型
     * @return true 添加成功<br>
     *         false 添加失败
     */
    public boolean addMasterDevice(String pass, String mac, String name, String place, int majorType) {
        appSession = AppSessionFactory.instance().make();
        boolean result = false;
        // Without a session nothing is sent and false is returned at once.
        if (appSession == null)
            return result;
        try {
            CMD0C_AddMasterDevice reqCmd = new CMD0C_AddMasterDevice(pass, mac, name, place, majorType);
            appSession.write(reqCmd);
            CMD0D_ServerAddMasterDeviceResult respCmd = (CMD0D_ServerAddMasterDeviceResult) appSession
                    .read(CMD0D_ServerAddMasterDeviceResult.Command);
            // The reply's status is cast to CentralControlDevice and appended to
            // GlobalValues.deviceList without a lookup. Adding an id that is already listed
            // therefore leaves two entries until getAllDevice rebuilds the list.
            CentralControlDevice dev = (CentralControlDevice) respCmd.status;
            // 保存到全局变量，便于后面取用
            GlobalValues.deviceList.add(dev);
            appSession = null;
            result = true;
        } catch (Exception e) {
            appSession = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 添加组
     * 
     * @param groupName 组名称
     * @return String[0] groupId 组id<br>
     *         String[1] groupName 组名称
     */
    public String[] addGroup(String groupName) {
        AppSession appSession = AppSessionFactory.instance().make();
        String groups[] = null;
        if (appSession == null)
            return groups;
        try {
            CMD75_AddGroup reqCmd = new CMD75_AddGroup(groupName);
            appSession.write(reqCmd);
            CMD76_ServerAddGroupSucc respCmd = (CMD76_ServerAddGroupSucc) appSession
                    .read(CMD76_ServerAddGroupSucc.Command);
            // The array holds the group id and the group name taken from the reply, in that order.
            // It stays null without a session or on any failure.
            groups = new String[] { respCmd.groupId, respCmd.groupName };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * 添加定时器
     * 
     * @param timerTask 定时器任务
     * @param devId 设备id
     * @param isOn true 开启<br>
     *            false 关闭
     * @param way 开关路数
     * @return String "Yes" 成功<br>
     *                "No" 失败<br>
     *                "mac not onLine!" mac不在线
     */
    public String addTimer(CentralControlDeviceTimerTask timerTask, String devId, boolean isOn, int way) {
        // null is returned when no session can be made. Otherwise the result is one of "Yes", "No"
        // or "mac not onLine!".
        String result = null;
        // The request carries a device holding only its id and a one-entry power list. For
        // example, way 2 with isOn true asks the timer to switch route 2 on.
        CentralControlDevice status = new CentralControlDevice();
        status.id = devId;
        status.power = new LinkedList<Power>();
        status.power.add(new Power(way, isOn));
        appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                CMDD5_AddCentralControlDeviceTimer reqCmd = new CMDD5_AddCentralControlDeviceTimer(status,
                        timerTask);
                appSession.write(reqCmd);
                CMDD6_ServerRespondAddCentralControlDeviceTimer respCmd = (CMDD6_ServerRespondAddCentralControlDeviceTimer) appSession
                        .read(CMDD6_ServerRespondAddCentralControlDeviceTimer.Command);
                appSession = null;
                if (respCmd.result) {
                    // The timerTask from the reply, not the argument, is what gets recorded in
                    // DeviceTimerList, together with devId and isOn.
                    DeviceTimerList.add(respCmd.timerTask, devId, isOn);
                    result = "Yes";
                } else {
                    result = "No";
                }
            } catch (Exception e) {
                appSession = null;
                String mes = e.getMessage();
                // An offline device is recognised from the exception text: past 30 characters, the
                // part from index 29 on, trimmed, must equal "mac not online!". For example, any
                // 29-character prefix followed by " mac not online!" matches. The returned text
                // spells it "mac not onLine!", and that is what callers must compare against.
                if ((mes != null) && (mes.length() > 30)
                        && (mes.substring(29, mes.length()).trim().equals("mac not online!"))) {
                    result = "mac not onLine!";
                } else {
                    e.printStackTrace();
                    result = "No";
                }
            }
        }
        return result;
    }

    /**
     * 删除定时器
     * 
     * @param devId 设备id
     * @param switcherWay 开关路数
     * @param schedule 开关状态
     * @param timer 时间
     * @return true 成功<br>
     *         false 失败
     */
    public boolean deleteTimer(String devId, int switcherWay, int schedule, String timer) {
        boolean result = false;
        appSession = AppSessionFactory.instance().make();
        try {
            CMDD7_DeleteCentralControlDeviceTimer reqCmd = new CMDD7_DeleteCentralControlDeviceTimer(devId,
                    switcherWay, schedule, timer);
            appSession.write(reqCmd);
            CMDD8_ServerRespondDeleteCentralControlDeviceTimer respCmd = (CMDD8_ServerRespondDeleteCentralControlDeviceTimer) appSession
                    .read(CMDD8_ServerRespondDeleteCentralControlDeviceTimer.Command);
            appSession = null;
            if (respCmd.result) {
                // DeviceTimerList.delete is given only devId. switcherWay, schedule and timer
                // shape the server request but not the local removal.
                DeviceTimerList.delete(devId);
                result = true;
            }
        } catch (Exception e) {
            appSession = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询定时器
     * 
     * @param devId 设备id
     * @param switcherWay 路数
     * @return 定时器列表，失败时为 null
     */
    public List<CentralControlDeviceTimerTask> queryTimer(String devId, int switcherWay) {
        List<CentralControlDeviceTimerTask> list = null;
        appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                CMDD9_QueryCentralControlDeviceTimerList reqCmd = new CMDD9_QueryCentralControlDeviceTimerList(
                        devId, switcherWay);
                appSession.write(reqCmd);
                CMDDA_ServerRespondCentralControlDeviceTimerList respCmd = (CMDDA_ServerRespondCentralControlDeviceTimerList) appSession
                        .read(CMDDA_ServerRespondCentralControlDeviceTimerList.Command);
                // 保存到全局变量，便于后面取用
                GlobalValues.timerInfoList.clear();
                // Same pattern as getAllDevice: the global timer list is cleared and then refilled
                // from the reply.
                for (int i = 0; i < respCmd.timerTaskList.size(); i++) {
                    CentralControlDeviceTimerTask timerTask = respCmd.timerTaskList.get(i);
                    GlobalValues.timerInfoList.add(timerTask);
                }
                appSession = null;
                // The global list itself is returned, not a copy. The caller's list is therefore
                // cleared and refilled by the next queryTimer call.
                list = GlobalValues.timerInfoList;
            } catch (Exception e) {
                appSession = null;
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 查询最近土壤湿度
     * 
     * @param deviceId 设备id
     * @param queryType 查询类型
     * @return 土壤湿度列表，失败时为 null
     */
    public ArrayList<Integer> QueryLatestSoilHumidity(String deviceId, String queryType) {
        ArrayList<Integer> list = null;
        AppSession appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                CMDB3_QueryLatestSoilHumidity reqCmd = new CMDB3_QueryLatestSoilHumidity(deviceId, queryType);
                appSession.write(reqCmd);
                CMDB4_ServerRespondLatestSoilHumidityResult respCmd = (CMDB4_ServerRespondLatestSoilHumidityResult) appSession
                        .read(CMDB4_ServerRespondLatestSoilHumidityResult.Command);
                // The reply's list is handed back as is. The result stays null when there is no
                // session or the exchange fails.
                list = respCmd.soilHumidityList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 更新版本
     * 
     * @param devid 设备id
     * @param serverDomainName 服务器域名
     * @param port 服务器端口
     * @param userName 用户名
     * @param password 密码
     * @param fileName 文件名
     */
    public void UpdateFirmware(String devid, String serverDomainName, int port, String userName,
            String password, String fileName) {
        AppSession appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                CMD9E_UpdateFirmware reqCmd = new CMD9E_UpdateFirmware(devid, serverDomainName, port,
                        userName, password, fileName);
                // Only writes the upgrade request carrying the server address, port, credentials
                // and file name. No reply is read, so outcomes reported by the device are not seen
                // here.
                appSession.write(reqCmd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询即时传感数据
     * 
     * @param deviceId 设备id
     * @return CentralControlDevice 中央控制器，失败时为 null
     */
    public CentralControlDevice QueryContralCtrlDevSensorValue(String deviceId) {
        // Returns null without a session. The catch also returns null, so null covers both cases.
        appSession = AppSessionFactory.instance().make();
        if (appSession == null)
            return null;
        CentralControlDevice device;
        try {
            CMDA6_QueryContralCtrlDevSensorValue reqCmd = new CMDA6_QueryContralCtrlDevSensorValue(deviceId);
            appSession.write(reqCmd);
            CMDA7_ServerRespondQueryCentralCtrlDevSensorValue respCmd = (CMDA7_ServerRespondQueryCentralCtrlDevSensorValue) appSession
                    .read(CMDA7_ServerRespondQueryCentralCtrlDevSensorValue.Command);
            // The reply's status is passed straight back, and the field is cleared only after it
            // has been read.
            device = respCmd.status;
            appSession = null;
        } catch (Exception e) {
            appSession = null;
            e.printStackTrace();
            return null;
        }
        return device;
    }

    /**
     * 获取所有策略值
     * 
     * @param deviceId 设备id
     * @return CentralControlDevice 中央控制器
     */
    public CentralControlDevice GetAllStrategy(String deviceId) {
        // Same flow as QueryContralCtrlDevSensorValue but with the strategy request. null means
        // either no session or a failed exchange.
        appSession = AppSessionFactory.instance().make();
        if (appSession == null)
            return null;
        CentralControlDevice device;
        try {
            CMDDB_GetAllStrategy reqCmd = new CMDDB_GetAllStrategy(deviceId);
            appSession.write(reqCmd);
            CMDDC_ServerRespondAllStrategy respCmd = (CMDDC_ServerRespondAllStrategy) appSession
                    .read(CMDDC_ServerRespondAllStrategy.Command);
            device = respCmd.status;
            appSession = null;
        } catch (Exception e) {
            appSession = null;
            e.printStackTrace();
            return null;
        }
        return device;
    }

    /**
     * 设置土壤湿度策略
     * 
     * @param devid 设备id
     * @param strategyType 策略类型
     * @param lowestSoilMoisture 最低湿度设置值
     * @param averageSoilMoisture 平均湿度设置值
     * @return true 成功<br>
     *         false 失败
     */
    public boolean SetupSoilMoisture(String devid, String strategyType, int lowestSoilMoisture,
            int averageSoilMoisture) {
        boolean result = false;
        appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                // lowestSoilMoisture and averageSoilMoisture are sent unchecked. Whether the
                // strategy was accepted comes only from the reply's result flag.
                CMDA8_SetupSoilMoisture reqCmd = new CMDA8_SetupSoilMoisture(devid, strategyType,
                        lowestSoilMoisture, averageSoilMoisture);
                appSession.write(reqCmd);
                CMDA9_ServerRespondSetupSoilMoisture respCmd = (CMDA9_ServerRespondSetupSoilMoisture) appSession
                        .read(CMDA9_ServerRespondSetupSoilMoisture.Command);
                appSession = null;
                result = respCmd.result;
            } catch (Exception e) {
                appSession = null;
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置液位高低策略
     * 
     * @param devid 设备id
     * @param highLevel 高液位设置值
     * @param lowLevel 低液位设置值
     * @return true 成功<br>
     *         false 失败
     */
    public boolean SetupLiquidLevel(String devid, int highLevel, int lowLevel) {
        boolean result = false;
        appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                // highLevel and lowLevel are sent as given, with no check of their order. The
                // reply's result flag is returned.
                CMDAA_SetupLiquidLevel reqCmd = new CMDAA_SetupLiquidLevel(devid, highLevel, lowLevel);
                appSession.write(reqCmd);
                CMDAB_ServerRespondSetupLiquidLevel respCmd = (CMDAB_ServerRespondSetupLiquidLevel) appSession
                        .read(CMDAB_ServerRespondSetupLiquidLevel.Command);
                appSession = null;
                result = respCmd.result;
            } catch (Exception e) {
                appSession = null;
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置数据上报间隔
     * 
     * @param devid 设备id
     * @param interval 间隔
     * @return true 成功<br>
     *         false 失败
     */
    public boolean SetupDataReportingTimeInterval(String devid, int interval) {
        boolean result = false;
        appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                // interval is passed on unchanged. false covers no session, failure and refusal
                // alike.
                CMDAC_SetupDataReportingTimeInterval reqCmd = new CMDAC_SetupDataReportingTimeInterval(devid,
                        interval);
                appSession.write(reqCmd);
                CMDAD_ServerRespondSetupDataReportingTimeInterval respCmd = (CMDAD_ServerRespondSetupDataReportingTimeInterval) appSession
                        .read(CMDAD_ServerRespondSetupDataReportingTimeInterval.Command);
                appSession = null;
                result = respCmd.result;
            } catch (Exception e) {
                appSession = null;
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取预警信息
     * 
     * @param deviceId 设备id
     * @param timer 时间
     * @param num 获取数量
     * @return 预警信息列表，失败时为 null
     */
    public List<CentralControlDeviceWarningMessage> GetWarningMsg(String deviceId, String timer, int num) {
        List<CentralControlDeviceWarningMessage> list = null;
        appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                // timer and num go to the server as given, and the reply's warning list is
                // returned without filtering.
                CMDDD_GetWarningMsg reqCmd = new CMDDD_GetWarningMsg(deviceId, timer, num);
                appSession.write(reqCmd);
                CMDDE_ServerRespondWarningMsgList respCmd = (CMDDE_ServerRespondWarningMsgList) appSession
                        .read(CMDDE_ServerRespondWarningMsgList.Command);
                appSession = null;
                list = respCmd.warningMessageList;
            } catch (Exception e) {
                appSession = null;
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 查询历史传感数据
     * 
     * @param queryDate 查询时间
     * @param deviceId 设备id
     * @return 传感数据列表，失败时为 null
     */
    public ArrayList<CentralControlDeviceSensorValue> QuerySensorValueHistory(String queryDate, String deviceId) {
        ArrayList<CentralControlDeviceSensorValue> list = null;
        appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                // The argument order here is queryDate before deviceId, the same order the
                // command's constructor takes.
                CMDE1_QuerySensorValueHistory reqCmd = new CMDE1_QuerySensorValueHistory(queryDate, deviceId);
                appSession.write(reqCmd);
                CMDE2_ServerRespondSensorValueHistory respCmd = (CMDE2_ServerRespondSensorValueHistory) appSession
                        .read(CMDE2_ServerRespondSensorValueHistory.Command);
                appSession = null;
                list = respCmd.sensorValues;
            } catch (Exception e) {
                appSession = null;
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 读取服务器上报的预警信息
     * 
     * @return 服务器返回消息，失败时为 -1
     */
    public int ServerRespondMessage() {
        // -1 marks no session or a failed read.
        int warningMsg = -1;
        AppSession appSession = AppSessionFactory.instance().make();
        if (appSession != null) {
            try {
                // Nothing is written first. This reads a CMDAE warning report that arrives without
                // a request and returns its warningMsg.
                CMDAE_ServerReportWarningMsg respCmd = (CMDAE_ServerReportWarningMsg) appSession
                        .read(CMDAE_ServerReportWarningMsg.Command);
                warningMsg = respCmd.warningMsg;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return warningMsg;
    }
}
