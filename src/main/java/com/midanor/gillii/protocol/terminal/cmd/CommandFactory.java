/*
 * Converts between raw protocol frames and command objects, in both directions. For incoming
 * bytes, checkData first checks the length, the 0xAA 0xAA header and the checksum. The version and
 * serial number are then read from the fixed header, the gzip payload after the command byte is
 * inflated and joined behind that byte, and a switch on the code builds the matching command
 * through fromBytes and setVerAndSerNum. parse accepts codes from both sides and returns null on
 * failure, while parseClientCMD and parseServerCMD accept only their own lists and throw
 * CommandException. getCommandByte runs the reverse path and writes the header, version, length,
 * serial number, command bytes and finally the checksum into one array.
 */
package com.midanor.gillii.protocol.terminal.cmd;

import com.midanor.gillii.protocol.terminal.cmd.client.CMD00_ConnectRequet;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD02_Login;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD04_GetAllDeviceList;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD06_QueryDeviceStatus;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD08_ControlDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD0A_Register;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD0C_AddMasterDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD0E_AddSlaveDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD10_DelDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD12_ModifyDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD14_ModifyUserInfo;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD16_QueryUserInfo;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD18_AddTimerTask;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD22_DelTimer;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD24_QueryTimer;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD26_AddNormalDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD28_DelNormalDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD2A_SortNormalDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD2C_QueryNormalDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD2E_AddScene;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD30_DelScene;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD32_ModifyScene;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD34_QuerySceneList;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD36_AddSceneDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD38_DelSceneDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD3A_ModifySceneDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD3C_QuerySceneModeDevices;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD50_Logout;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD53_JumpSucc;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD54_ControlDevice;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD56_QueryDeviceStatus;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD58_ChangePwd;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD60_ForgetPwd;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD62_ForgetPassWithVerifySetup1;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD64_ForgetPassWithVerifySetup2;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD66_CheckUsername;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD68_RegisterWithVerifySetup1;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD6A_RegisterWithVerifySetup2;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD6C_ControlIRDeviceMode;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD6F_IRBingSetup2;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD71_VerifyCode;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD73_SetParameter;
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
import com.midanor.gillii.protocol.terminal.cmd.client.CMDFC_IdleSucc;
import com.midanor.gillii.protocol.terminal.cmd.client.CMDFE_Idle;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD01_ServerLoginPermit;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD03_ServerLoginRespond;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD05_ServerRespondAllDeviceList;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD07_ServerRespondDeviceStatus;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD09_ServerControlResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD0B_ServerRegisterResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD0D_ServerAddMasterDeviceResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD0F_ServerAddSlaveDeviceResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD11_ServerDelDeviceResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD13_ServerModifyDeviceResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD15_ServerModifyUserResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD17_ServerQueryUserResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD19_ServerAddTimerResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD21_ServerModifyTimerResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD23_ServerDelTimerResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD25_ServerQueryTimerResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD27_ServerAddNormalDeviceResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD29_ServerDelNormalDeviceResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD2B_ServerSortNormalDeviceResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD2D_ServerQueryNormalDevices;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD2F_ServerAddSceneResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD31_ServerDelSceneResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD33_ServerModifySceneResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD35_ServerQuerySceneListResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD37_ServerAddSceneDeviceResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD39_ServerDelSceneDeviceResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD3B_ServerModifySceneDeviceResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD3D_ServerQuerySceneModeDevicesResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD51_ServerLogout;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD52_ServerJump;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD55_ServerControlResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD57_ServerQueryDeviceStatus;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD59_ServerChangePwdResponse;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD61_ServerForgetPwdResponse;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD63_ServerReturnValidateCode;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD65_ServerForgetPassSucc;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD67_ServerCheckUsernameAvailable;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD69_ServerReturnValidateCode;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD6B_ServerRegisterSucc;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD6D_ServerRespIRMode;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD6E_ServerIRBindSetup1;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD70_ServerBingSucc;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD72_ServerVerifyCodeSucc;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD74_ServerSetParameterSucc;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD76_ServerAddGroupSucc;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD9F_ServerRespondUpdateFirmwareResult;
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
import com.midanor.gillii.protocol.terminal.cmd.server.CMDFB_ServerIdle;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDFD_ServerIdleSucc;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDFF_ServerException;
import com.midanor.gillii.protocol.terminal.exception.CommandException;
import com.midanor.gillii.protocol.terminal.exception.ErrorCode;
import com.midanor.gillii.protocol.terminal.log.LogUtil;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;

/**
 * Every method here uses one frame layout: bytes 0-1 hold the header 0xAA 0xAA, byte 2 the
 * protocol version, the length field starts at byte 3, bytes 7-8 hold the serial number, bytes
 * 9-12 the checksum, byte 13 the command code, and bytes from 14 onward the gzip-compressed
 * payload. The smallest valid frame is therefore 14 bytes, a command code with no payload.
 */
public class CommandFactory
{
	/**
	 * Lazily created shared instance. The factory has no other fields, so each parse or build call
	 * works only on the array or command it is given and carries nothing over between calls.
	 */
	private static CommandFactory instance;

	/**
	 * The method is synchronized so that two threads asking for the factory at the same time
	 * cannot both see null and each build an instance. Every later call still takes the class
	 * lock, even though it only returns the stored reference.
	 */
	public static synchronized CommandFactory getInstance()
	{
		if (instance == null)
		{
			instance = new CommandFactory();
		}
		return instance;
	}
	
	/**
	 * Decodes a frame whose code may come from either side, client request or server response. It
	 * returns null in two cases: checkData rejected the frame, or the code has no case below.
	 * Callers must therefore test for null, and they cannot tell the two causes apart from the
	 * return value. Exceptions from unGZip or fromBytes are not caught here.
	 */
	public Command parse(byte[] data)
	{
		// checkData must run first. Its length test of at least 14 bytes is what keeps the fixed
		// reads at index 2, indices 7-8 and index 13 inside the array.
		if(checkData(data))
		{
		    // The version and serial number are read from the fixed header, which is never
		    // compressed, and are later stamped on whichever command the switch builds.
		    byte protocolVer = data[2];
		    short SerNum = getSerNum(data);
			
			// The command code at index 13 travels uncompressed and becomes index 0 of
			// commandData. fromBytes therefore always sees the code followed by the plain payload.
			// For a 14-byte frame, commandData is just the single code byte.
			byte[] commandData = new byte[]{data[13]};
			// Only a frame longer than 14 bytes has a payload to inflate. A frame of exactly 14
			// bytes skips unGZip entirely.
			if (data.length > 14) {
			    // This takes everything from byte 14 to the end of the array. For example, a
			    // 40-byte frame yields 40 - 14 = 26 compressed bytes. The length field at byte 3
			    // is not consulted; the array length alone bounds the payload.
			    byte[] tempData = ProtocolUtil.subData(data, 14, data.length - 14);
			    tempData = ProtocolUtil.unGZip(tempData);//已经解压了
			    commandData = ProtocolUtil.appendData(commandData, tempData);
			}
			
		    // The switch works on a signed Java byte, so codes from 0x80 upward are negative
		    // values. That is why every case label is cast to byte: 0x9E is 158 as an int, which
		    // lies outside the byte range, and without the cast it would not be a valid byte case.
		    byte Command = commandData[0];
			
			Command command = null;
			// Each case creates a fresh command object and chains fromBytes into setVerAndSerNum,
			// assigning the result of that chain. If a code had no break, control would fall into
			// the next constructor, so every case ends with break.
			switch (Command) 
			{
		    	// This switch lists request and response codes side by side, mostly in ascending
		    	// order. The order of case labels has no effect on which one matches.
		    	case (byte)0x00:
		    		command = new CMD00_ConnectRequet().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
		    		break;
		    	case (byte)0x01:
		    		command = new CMD01_ServerLoginPermit().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
		    		break;
		    	case (byte)0x02:
		    		command = new CMD02_Login().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
		    		break;
		    	case (byte)0x03:
		    		command = new CMD03_ServerLoginRespond().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
		    		break;
		    	case (byte)0x04:
		    		command = new CMD04_GetAllDeviceList().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
		    		break;
		    	case (byte)0x05:
		    		command = new CMD05_ServerRespondAllDeviceList().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
		    		break;
		    	case (byte)0x06:
		    		command = new CMD06_QueryDeviceStatus().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
		    		break;
		    	case (byte)0x07:
		    		command = new CMD07_ServerRespondDeviceStatus().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
		    		break;
		    	case (byte)0x08:
		    		command = new CMD08_ControlDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
		    		break;
		    	case (byte)0x09:
		    		command = new CMD09_ServerControlResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
		    		break;
				case (byte)0x0A:
					command = new CMD0A_Register().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x0B:
					command = new CMD0B_ServerRegisterResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x0C:
					command = new CMD0C_AddMasterDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x0D:
					command = new CMD0D_ServerAddMasterDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x0E:
					command = new CMD0E_AddSlaveDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x0F:
					command = new CMD0F_ServerAddSlaveDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x10:
					command = new CMD10_DelDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x11:
					command = new CMD11_ServerDelDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x12:
					command = new CMD12_ModifyDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x13:
					command = new CMD13_ServerModifyDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x14:
					command = new CMD14_ModifyUserInfo().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x15:
					command = new CMD15_ServerModifyUserResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x16:
					command = new CMD16_QueryUserInfo().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x17:
					command = new CMD17_ServerQueryUserResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x18:
					command = new CMD18_AddTimerTask().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x19:
					command = new CMD19_ServerAddTimerResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				// No case exists for the codes 0x1A through 0x20 in this switch or in the two that
				// follow, so those codes reach the default branch.
				case (byte)0x21://服务器返回
					command = new CMD21_ServerModifyTimerResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x22:
					command = new CMD22_DelTimer().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x23:
					command = new CMD23_ServerDelTimerResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x24:
					command = new CMD24_QueryTimer().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x25:
					command = new CMD25_ServerQueryTimerResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x26:
					command = new CMD26_AddNormalDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x27:
					command = new CMD27_ServerAddNormalDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x28:
					command = new CMD28_DelNormalDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x29:
					command = new CMD29_ServerDelNormalDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x2A:
					command = new CMD2A_SortNormalDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x2B:
					command = new CMD2B_ServerSortNormalDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x2C:
					command = new CMD2C_QueryNormalDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x2D:
					command = new CMD2D_ServerQueryNormalDevices().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x2E:
					command = new CMD2E_AddScene().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x2F:
					command = new CMD2F_ServerAddSceneResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x30:
					command = new CMD30_DelScene().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x31:
					command = new CMD31_ServerDelSceneResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x32:
					command = new CMD32_ModifyScene().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x33:
					command = new CMD33_ServerModifySceneResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x34:
					command = new CMD34_QuerySceneList().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x35:
					command = new CMD35_ServerQuerySceneListResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x36:
					command = new CMD36_AddSceneDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x37:
					command = new CMD37_ServerAddSceneDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x38:
					command = new CMD38_DelSceneDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x39:
					command = new CMD39_ServerDelSceneDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x3A:
					command = new CMD3A_ModifySceneDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x3B:
					command = new CMD3B_ServerModifySceneDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x3C:
					command = new CMD3C_QuerySceneModeDevices().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x3D:
					command = new CMD3D_ServerQuerySceneModeDevicesResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				// The codes jump from 0x3D to 0x50. Any value in between falls to the default
				// branch and yields null.
				case (byte)0x50:
					command = new CMD50_Logout().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x51:
					command = new CMD51_ServerLogout().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x52:
					command = new CMD52_ServerJump().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x53:
					command = new CMD53_JumpSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x54:
					command = new CMD54_ControlDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x55:
					command = new CMD55_ServerControlResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x56:
					command = new CMD56_QueryDeviceStatus().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x57:
					command = new CMD57_ServerQueryDeviceStatus().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x58:
					command = new CMD58_ChangePwd().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x59:
					command = new CMD59_ServerChangePwdResponse().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x60:
					command = new CMD60_ForgetPwd().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x61:
					command = new CMD61_ServerForgetPwdResponse().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x62:
					command = new CMD62_ForgetPassWithVerifySetup1().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x63:
					command = new CMD63_ServerReturnValidateCode().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x64:
					command = new CMD64_ForgetPassWithVerifySetup2().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x65:
					command = new CMD65_ServerForgetPassSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x66:
					command = new CMD66_CheckUsername().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x67:
					command = new CMD67_ServerCheckUsernameAvailable().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x68:
					command = new CMD68_RegisterWithVerifySetup1().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x69:
					command = new CMD69_ServerReturnValidateCode().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x6A:
					command = new CMD6A_RegisterWithVerifySetup2().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x6B:
					command = new CMD6B_ServerRegisterSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x6C:
					command = new CMD6C_ControlIRDeviceMode().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x6D:
					command = new CMD6D_ServerRespIRMode().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x6E:
					command = new CMD6E_ServerIRBindSetup1().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x6F:
					command = new CMD6F_IRBingSetup2().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x70:
					command = new CMD70_ServerBingSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x71:
					command = new CMD71_VerifyCode().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x72:
					command = new CMD72_ServerVerifyCodeSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x73:
					command = new CMD73_SetParameter().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x74:
					command = new CMD74_ServerSetParameterSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x75:
					command = new CMD75_AddGroup().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				// From this case on, the cast to byte produces negative values, for example
				// (byte)0x9E is -98, and they still match the signed byte read from the frame.
				case (byte)0x9E:
					command = new CMD9E_UpdateFirmware().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x9F://服务器返回
					command = new CMD9F_ServerRespondUpdateFirmwareResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				// This switch has no case for 0x76, 0xA6, 0xA7, 0xAE, 0xB3 or 0xB4, although
				// parseClientCMD or parseServerCMD handle each of them. Frames carrying those
				// codes end in the default branch here and return null.
				case (byte)0xA8:
					command = new CMDA8_SetupSoilMoisture().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xA9:
					command = new CMDA9_ServerRespondSetupSoilMoisture().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xAA:
					command = new CMDAA_SetupLiquidLevel().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);//水位
					break;
				case (byte)0xAB:
					command = new CMDAB_ServerRespondSetupLiquidLevel().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);//水位
					break;
				case (byte)0xAC:
					command = new CMDAC_SetupDataReportingTimeInterval().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xAD:
					command = new CMDAD_ServerRespondSetupDataReportingTimeInterval().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;

				//设备定时管理
				case (byte)0xD5:
					command = new CMDD5_AddCentralControlDeviceTimer().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xD6:
					command = new CMDD6_ServerRespondAddCentralControlDeviceTimer().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xD7:
					command = new CMDD7_DeleteCentralControlDeviceTimer().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xD8:
					command = new CMDD8_ServerRespondDeleteCentralControlDeviceTimer().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xD9:
					command = new CMDD9_QueryCentralControlDeviceTimerList().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xDA:
					command = new CMDDA_ServerRespondCentralControlDeviceTimerList().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xDB:
					command = new CMDDB_GetAllStrategy().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xDC:
					command = new CMDDC_ServerRespondAllStrategy().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xDD:
					command = new CMDDD_GetWarningMsg().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xDE:
					command = new CMDDE_ServerRespondWarningMsgList().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				//查看某个设备某种类型的历史数据
				case (byte)0xE1:
					command = new CMDE1_QuerySensorValueHistory().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
			case (byte)0xE2:
				command = new CMDE2_ServerRespondSensorValueHistory().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;

				//[心跳包]
				case (byte)0xFB:
					command = new CMDFB_ServerIdle().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xFC:
					command = new CMDFC_IdleSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xFD:
					command = new CMDFD_ServerIdleSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xFE:
					command = new CMDFE_Idle().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xFF:
					command = new CMDFF_ServerException().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				// For an unknown code, the method logs an error line and, when the dump level is
				// enabled, a hex dump of the whole raw frame, not just commandData. It then leaves
				// command as null. The LogUtil.debug guards keep byte2Hex from running unless that
				// level is active.
				default:
					if (LogUtil.debug(LogUtil.LOG_LEVEL_ERROR))
						LogUtil.log("解析出错，未知命令", LogUtil.LOG_LEVEL_ERROR);
					if (LogUtil.debug(LogUtil.LOG_LEVEL_DUMP))
						LogUtil.log("未能解析出命令的数据是:" + ProtocolUtil.byte2Hex(data), LogUtil.LOG_LEVEL_DUMP);
					break;
			}
			// Here null can only mean the code was unknown, because checkData already passed.
			return command;
		}
		// This line is reached when checkData rejected the frame. checkData has already logged the
		// specific reason: bad length, bad header or bad checksum.
		return null;
	}
	/**
	 * Uses the same framing and decompression as parse but accepts only the codes listed below for
	 * the client side. A server-side code such as 0x03 therefore throws here. Failures throw
	 * CommandException instead of returning null: CODE_CHECKDATA_FAIL for a frame that fails
	 * checkData, and CODE_UNKNOWN_COMMAND for an unlisted code. A successful call never returns
	 * null.
	 */
	public ClientCommand parseClientCMD(byte[] data) throws CommandException {
		if (checkData(data))
		{
			byte protocolVer = data[2];
			short SerNum = getSerNum(data);

			byte[] commandData = new byte[]{data[13]};
			//多字节的情况，多字节的数据采用gzip压缩，解压后放入commandData
			if (data.length > 14) {
				byte[] tempData = ProtocolUtil.subData(data, 14, data.length - 14);
				tempData = ProtocolUtil.unGZip(tempData);
				commandData = ProtocolUtil.appendData(commandData, tempData);
			}

			byte Command = commandData[0];
			// The variable is declared without an initializer. Every case assigns it and the
			// default throws, so the compiler can prove it is set at the return statement.
			ClientCommand command;
			switch (Command)
			{
				case (byte)0x00://连接请求时
					command = new CMD00_ConnectRequet().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x02://登录时
					command = new CMD02_Login().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x04:
					command = new CMD04_GetAllDeviceList().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x06:
					command = new CMD06_QueryDeviceStatus().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x08://控制网关下设备
					command = new CMD08_ControlDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x0A://注册
					command = new CMD0A_Register().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x0C:
					command = new CMD0C_AddMasterDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x0E:
					command = new CMD0E_AddSlaveDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x10:
					command = new CMD10_DelDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x12:
					command = new CMD12_ModifyDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x14://修改用户信息
					command = new CMD14_ModifyUserInfo().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x16://获取用户信息
					command = new CMD16_QueryUserInfo().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x18:
					command = new CMD18_AddTimerTask().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x22://删除定时任务
					command = new CMD22_DelTimer().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x24:
					command = new CMD24_QueryTimer().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x26://ADD添加普通设备
					command = new CMD26_AddNormalDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x28://del：删除普通设备
					command = new CMD28_DelNormalDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x2A://排序普通设备
					command = new CMD2A_SortNormalDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x2C://查询
					command = new CMD2C_QueryNormalDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x2E://添加场景
					command = new CMD2E_AddScene().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				// The scene-related codes 0x2E to 0x3C are accepted here only in their even forms.
				// Their odd neighbours belong to parseServerCMD.
				case (byte)0x30:
					command = new CMD30_DelScene().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x32:
					command = new CMD32_ModifyScene().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x34:
					command = new CMD34_QuerySceneList().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x36:
					command = new CMD36_AddSceneDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x38:
					command = new CMD38_DelSceneDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x3A:
					command = new CMD3A_ModifySceneDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x3C:
					command = new CMD3C_QuerySceneModeDevices().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x50://登出
					command = new CMD50_Logout().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				// 0x53 is odd yet appears in the client list, while 0x52 is in the server list.
				// Which list holds a code, not its parity, decides which method accepts it.
				case (byte)0x53://跳转
					command = new CMD53_JumpSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x54://终端控制
					command = new CMD54_ControlDevice().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x56://状态查询
					command = new CMD56_QueryDeviceStatus().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x58://修改密码
					command = new CMD58_ChangePwd().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x60://忘记密码
					command = new CMD60_ForgetPwd().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x62://带验证码找回密码
					command = new CMD62_ForgetPassWithVerifySetup1().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x64://带验证码找回反馈
					command = new CMD64_ForgetPassWithVerifySetup2().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x66://查询用户名是否可用
					command = new CMD66_CheckUsername().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x68://带验证码注册
					command = new CMD68_RegisterWithVerifySetup1().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x6A://带验证码注册反馈
					command = new CMD6A_RegisterWithVerifySetup2().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				//红外设备部分
				case (byte)0x6C://模式切换
					command = new CMD6C_ControlIRDeviceMode().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				// The server list holds 0x6E and this list holds 0x6F. Each method accepts only
				// its own half of that exchange.
				case (byte)0x6F:
					command = new CMD6F_IRBingSetup2().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x71://获取验证码
					command = new CMD71_VerifyCode().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x73:
					command = new CMD73_SetParameter().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x75:
					command = new CMD75_AddGroup().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
			case (byte)0x9E:
				command = new CMD9E_UpdateFirmware().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			// The codes 0xA6 and 0xB3 are accepted here but have no case in parse. Such a frame
			// decoded through parse would return null instead.
			case (byte)0xA6:
				command = new CMDA6_QueryContralCtrlDevSensorValue().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xA8:
				command = new CMDA8_SetupSoilMoisture().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xAA:
				command = new CMDAA_SetupLiquidLevel().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xAC:
				command = new CMDAC_SetupDataReportingTimeInterval().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xB3:
				command = new CMDB3_QueryLatestSoilHumidity().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
				//设备定时管理
			case (byte)0xD5:
				command = new CMDD5_AddCentralControlDeviceTimer().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xD7:
				command = new CMDD7_DeleteCentralControlDeviceTimer().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xD9:
				command = new CMDD9_QueryCentralControlDeviceTimerList().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xDB:
				command = new CMDDB_GetAllStrategy().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xDD:
				command = new CMDDD_GetWarningMsg().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xE1:
				command = new CMDE1_QuerySensorValueHistory().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
				// The client heartbeat codes are 0xFC and 0xFE. Their counterparts 0xFB and 0xFD
				// are accepted only by parseServerCMD.
				case (byte)0xFC:
					command = new CMDFC_IdleSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xFE:
					command = new CMDFE_Idle().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				// The default branch logs the same two lines as in parse and then throws. After
				// the switch, no unknown code ever reaches the return statement.
				default:
					if (LogUtil.debug(LogUtil.LOG_LEVEL_ERROR))
						LogUtil.log("解析出错，未知命令", LogUtil.LOG_LEVEL_ERROR);
					if (LogUtil.debug(LogUtil.LOG_LEVEL_DUMP))
						LogUtil.log("未能解析出命令的数据是:" + ProtocolUtil.byte2Hex(data), LogUtil.LOG_LEVEL_DUMP);
					throw new CommandException(ErrorCode.CODE_UNKNOWN_COMMAND, ErrorCode.getErrMsg(ErrorCode.CODE_UNKNOWN_COMMAND));
			}
			return command;
		}
		// Logs once more before throwing. Because checkData has already logged its own specific
		// reason, a single rejected frame produces two error lines.
		if (LogUtil.debug(LogUtil.LOG_LEVEL_ERROR))
			LogUtil.log("检验数据失败，忽略", LogUtil.LOG_LEVEL_ERROR);
		throw new CommandException(ErrorCode.CODE_CHECKDATA_FAIL, ErrorCode.getErrMsg(ErrorCode.CODE_CHECKDATA_FAIL));
	}

	/**
	 * The server-side counterpart of parseClientCMD, with the same framing, decompression and
	 * exception rules. It accepts only the response, push and heartbeat codes listed below, so a
	 * client request such as 0x02 throws CODE_UNKNOWN_COMMAND.
	 */
	public ServerCommand parseServerCMD(byte[] data) throws CommandException {
		if (checkData(data))
		{
			byte protocolVer = data[2];
			short SerNum = getSerNum(data);

			byte[] commandData = new byte[]{data[13]};
			//多字节的情况，多字节的数据采用gzip压缩，解压后放入commandData
			if (data.length > 14) {
				byte[] tempData = ProtocolUtil.subData(data, 14, data.length - 14);
				tempData = ProtocolUtil.unGZip(tempData);
				commandData = ProtocolUtil.appendData(commandData, tempData);
			}

			byte Command = commandData[0];
			// As in parseClientCMD, the variable has no initializer. Definite assignment holds
			// because every case assigns it and the default throws.
			ServerCommand command;
			switch (Command)
			{
				case (byte)0x01:
					command = new CMD01_ServerLoginPermit().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x03://登录反馈，返回成功与否。
					command = new CMD03_ServerLoginRespond().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x05:
					command = new CMD05_ServerRespondAllDeviceList().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x07://查询网关状态
					command = new CMD07_ServerRespondDeviceStatus().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x09://终端控制响应
					command = new CMD09_ServerControlResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x0B:
					command = new CMD0B_ServerRegisterResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x0D:
					command = new CMD0D_ServerAddMasterDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x0F:
					command = new CMD0F_ServerAddSlaveDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x11:
					command = new CMD11_ServerDelDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x13:
					command = new CMD13_ServerModifyDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x15://修改用户信息的反馈
					command = new CMD15_ServerModifyUserResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x17:
					command = new CMD17_ServerQueryUserResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x19:
					command = new CMD19_ServerAddTimerResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x21:
					command = new CMD21_ServerModifyTimerResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x23:
					command = new CMD23_ServerDelTimerResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x25:
					command = new CMD25_ServerQueryTimerResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x27:
					command = new CMD27_ServerAddNormalDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x29://DELdevice
					command = new CMD29_ServerDelNormalDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x2B:
					command = new CMD2B_ServerSortNormalDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x2D:
					command = new CMD2D_ServerQueryNormalDevices().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x2F:
					command = new CMD2F_ServerAddSceneResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x31:
					command = new CMD31_ServerDelSceneResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x33:
					command = new CMD33_ServerModifySceneResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x35:
					command = new CMD35_ServerQuerySceneListResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x37:
					command = new CMD37_ServerAddSceneDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x39:
					command = new CMD39_ServerDelSceneDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x3B:
					command = new CMD3B_ServerModifySceneDeviceResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x3D:
					command = new CMD3D_ServerQuerySceneModeDevicesResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x51://登出响应
					command = new CMD51_ServerLogout().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x52:
					command = new CMD52_ServerJump().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x55:
					command = new CMD55_ServerControlResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x57:
					command = new CMD57_ServerQueryDeviceStatus().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x59:
					command = new CMD59_ServerChangePwdResponse().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x61:
					command = new CMD61_ServerForgetPwdResponse().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x63://获取验证码响应
					command = new CMD63_ServerReturnValidateCode().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x65://带验证码找回成功
					command = new CMD65_ServerForgetPassSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x67://查询用户名是否可用响应
					command = new CMD67_ServerCheckUsernameAvailable().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x69:
					command = new CMD69_ServerReturnValidateCode().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x6B://带验证码注册反馈
					command = new CMD6B_ServerRegisterSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x6D:
					command = new CMD6D_ServerRespIRMode().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x6E:
					command = new CMD6E_ServerIRBindSetup1().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x70:
					command = new CMD70_ServerBingSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x72:
					command = new CMD72_ServerVerifyCodeSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x74:
					command = new CMD74_ServerSetParameterSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0x76:
					command = new CMD76_ServerAddGroupSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;


				//设备定时管理
			case (byte)0xD6:
				command = new CMDD6_ServerRespondAddCentralControlDeviceTimer().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xD8:
				command = new CMDD8_ServerRespondDeleteCentralControlDeviceTimer().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xDA:
				command = new CMDDA_ServerRespondCentralControlDeviceTimerList().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xDC:
				command = new CMDDC_ServerRespondAllStrategy().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xDE:
				command = new CMDDE_ServerRespondWarningMsgList().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xE2:
				command = new CMDE2_ServerRespondSensorValueHistory().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;


				// 0x9F and 0xA7 are listed after the 0xD6-0xE2 block. This ordering changes
				// nothing, because case labels match on value alone.
				case (byte)0x9F://updateResult
					command = new CMD9F_ServerRespondUpdateFirmwareResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xA7:
					command = new CMDA7_ServerRespondQueryCentralCtrlDevSensorValue().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
			case (byte)0xA9:
				command = new CMDA9_ServerRespondSetupSoilMoisture().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			case (byte)0xAB:
				command = new CMDAB_ServerRespondSetupLiquidLevel().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
		    case (byte)0xAD:
				command = new CMDAD_ServerRespondSetupDataReportingTimeInterval().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;
			// 0xAE has no request partner in any of the three switches. Among them, only this
			// method accepts it.
			case (byte)0xAE:
					command = new CMDAE_ServerReportWarningMsg().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
			case (byte)0xB4:
				command = new CMDB4_ServerRespondLatestSoilHumidityResult().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
				break;

				case (byte)0xFB:
					command = new CMDFB_ServerIdle().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				case (byte)0xFD:
					command = new CMDFD_ServerIdleSucc().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				// 0xFF is decoded like any other server code. No special handling happens here;
				// any meaning is left to the command object and its caller.
				case (byte)0xFF:
					command = new CMDFF_ServerException().fromBytes(commandData).setVerAndSerNum(protocolVer, SerNum);
					break;
				default:
					if (LogUtil.debug(LogUtil.LOG_LEVEL_ERROR))
						LogUtil.log("解析出错，未知命令", LogUtil.LOG_LEVEL_ERROR);
					if (LogUtil.debug(LogUtil.LOG_LEVEL_DUMP))
						LogUtil.log("未能解析出命令的数据是:" + ProtocolUtil.byte2Hex(data), LogUtil.LOG_LEVEL_DUMP);
					// An unknown code throws after logging, just as in parseClientCMD. The hex
					// dump covers the whole frame as received, before decompression.
					throw new CommandException(ErrorCode.CODE_UNKNOWN_COMMAND, ErrorCode.getErrMsg(ErrorCode.CODE_UNKNOWN_COMMAND));
			}
			return command;
		}
		if (LogUtil.debug(LogUtil.LOG_LEVEL_ERROR))
			LogUtil.log("检验数据失败，忽略", LogUtil.LOG_LEVEL_ERROR);
		throw new CommandException(ErrorCode.CODE_CHECKDATA_FAIL, ErrorCode.getErrMsg(ErrorCode.CODE_CHECKDATA_FAIL));
	}
	
	//包内第9~12字节为校验和，与重新计算的结果比较
	private boolean checkSum(byte[] data)
	{
		byte[] checkSum = new byte[4];
		for (int i = 0; i < checkSum.length; i++) 
		{
			checkSum[i] = data[i+9];
		}
		// calCheckSum is the same routine that fillCheckSum uses when getCommandByte builds a
		// frame. Both directions therefore compute the value with one algorithm.
		byte[] check = ProtocolUtil.calCheckSum(data);
		for (int i = 0; i < check.length; i++) 
		{
			if (check[i] != checkSum[i]) 
			{
				return false;
			}
		}
		return true;
	}
	/**
	 * Reads the serial number from bytes 7 and 8 and converts them with readShort. This method is
	 * public and does no length check of its own, so callers must pass at least 9 bytes. The three
	 * parse methods call it only after checkData succeeds.
	 */
	public short getSerNum(byte[] data)
	{
		byte[] SerData = new byte[2];
		for (int i = 0; i < SerData.length; i++)
		{
			SerData[i] = data[i + 7];
		}
		return ProtocolUtil.readShort(SerData);
	}
	/**
	 * Runs three tests in order: minimum length, header bytes, then checksum. Each failure logs
	 * its own reason and returns false, and the first failing test stops the rest. For example, a
	 * 13-byte array fails before its header is read, while a 14-byte array starting 0xAA 0xAA
	 * still has to pass the checksum. Running the length test first keeps the later index reads
	 * within bounds.
	 */
	public boolean checkData(byte[] data)
	{
		// 14 bytes is the smallest frame possible: 13 fixed header bytes plus the command code. A
		// null array is rejected by the same test before any index is touched.
		if (data == null || data.length < 14)
		{
			if (LogUtil.debug(LogUtil.LOG_LEVEL_ERROR))
				LogUtil.log("数据长度不正确", LogUtil.LOG_LEVEL_ERROR);
			return false;
		}
		// Both header bytes must be 0xAA. The cast is required because data[0] is a signed byte
		// holding -86, while the literal 0xAA is the int 170. Without the cast the comparison
		// could never be true.
		if (data[0] == (byte)0xAA && data[1] == (byte)0xAA)
		{
			if (!checkSum(data))
			{
				if (LogUtil.debug(LogUtil.LOG_LEVEL_ERROR))
					LogUtil.log("检验数据包失败", LogUtil.LOG_LEVEL_ERROR);
				return false;
			}
		}
		else
		{
			// Only the two header bytes are dumped in hex here, not the whole frame.
			if (LogUtil.debug(LogUtil.LOG_LEVEL_ERROR))
				LogUtil.log("包头不正确,包头为:" + ProtocolUtil.byte2Hex(new byte[]{data[0], data[1]}), LogUtil.LOG_LEVEL_ERROR);
			return false;
		}
		return true;
	}
	/**
	 * Builds a wire frame from a command, reversing the steps in parse. The first byte from
	 * getBytes is treated as the command code and kept plain; any bytes after it are gzipped. For
	 * example, a one-byte getBytes result gives a 14-byte frame. A code plus a payload that
	 * compresses to M bytes gives a frame of 14 + M bytes, and the length field holds that total.
	 */
	public byte[] getCommandByte(Command cmd)
	{
		byte[] cmdData = cmd.getBytes();
		// A command with no payload is sent unchanged. This matches the data.length > 14 test in
		// the parse methods, which inflate only when bytes follow the code.
		if(cmdData.length>1)
		{
			// The code stays outside the gzip stream so the receiver can read it at index 13
			// without inflating anything.
			byte[] header = new byte[]{cmdData[0]};
			byte[] tempData = ProtocolUtil.subData(cmdData, 1, cmdData.length - 1);
			tempData = ProtocolUtil.gZip(tempData);
			cmdData = ProtocolUtil.appendData(header, tempData);
		}
		// The length is 13 fixed header bytes plus the code and the compressed payload. It is
		// therefore the size of the whole frame, and it is also the value written into the length
		// field.
		int length = 13 + cmdData.length;
		// A new array starts zero-filled, so the checksum bytes 9-12 stay zero until fillCheckSum
		// runs.
		byte[] data = new byte[length];
		// The checksum must be written last, once every other field is in place; calling
		// fillCheckSum before the other fill steps would store a value computed over incomplete
		// data. The other fill steps touch separate index ranges, so their order among themselves
		// does not matter.
		fillHeader(data);
		fillVer(data, cmd.getProtocolVer());
		fillLength(data, length);
		fillSerNum(data, cmd.getSerNum());
		fillCommand(data, cmdData);
		fillCheckSum(data);
		return data;
	}
	
	/**
	 * Writes the result of calCheckSum starting at index 9, as many bytes as that result holds.
	 * checkSum on the receiving side reads back four bytes from the same position.
	 */
	private void fillCheckSum(byte[] data) 
	{
		byte[] checkSum = ProtocolUtil.calCheckSum(data);
		for (int i = 0; i < checkSum.length; i++) 
		{
			data[i+9] = checkSum[i];
		}
	}
	/**
	 * Copies the code and the compressed payload from index 13 onward. The frame was sized exactly
	 * 13 + cmdData.length, so the copy fills it to the last byte with nothing to spare.
	 */
	private void fillCommand(byte[] data, byte[] cmdData) 
	{
		for (int i = 0; i < cmdData.length; i++) 
		{
			data[i + 13] = cmdData[i];
		}
		
	}
	/**
	 * Writes 0xAA into both header bytes. The second byte copies the first, so the value is stated
	 * only once.
	 */
	private void fillHeader(byte[] data) 
	{
		data[0] = (byte)0xAA;
		data[1] = data[0];
	}
	/**
	 * A single version byte at index 2, taken from the command. The parse methods read it back as
	 * data[2].
	 */
	private void fillVer(byte[] data, byte ver) 
	{
		data[2] = ver;
	}
	/**
	 * Writes the output of writeInt starting at index 3, running up to the serial number at index
	 * 7. None of the parse methods read this field back; they rely on the array length instead.
	 */
	private void fillLength(byte[] data, int length) 
	{
		byte[] lengthData = ProtocolUtil.writeInt(length);
		for (int i = 0; i < lengthData.length; i++) 
		{
			data[i+3] = lengthData[i];
		}
	}
	/**
	 * Writes the serial number with writeShort into bytes 7 and 8, the same two bytes getSerNum
	 * reads with readShort.
	 */
	private void fillSerNum(byte[] data, short SerNum) 
	{
		byte[] serNumData = ProtocolUtil.writeShort(SerNum);
		for (int i = 0; i < serNumData.length; i++) 
		{
			data[i+7] = serNumData[i];
		}
	}
}
