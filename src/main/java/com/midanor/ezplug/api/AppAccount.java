/*
 * Wraps account requests to the server: registration, password change and password recovery. Each
 * method that talks to the server opens a session from AppSessionFactory, writes one command and
 * reads the matching response command. It returns true only if no exception was thrown along the
 * way. The first step of registration and the first step of recovery store the returned uuid in
 * AppStatus for the later step. A null session makes the method return false without sending
 * anything.
 */
package com.midanor.ezplug.api;

import com.midanor.ezplug.net.AppSession;
import com.midanor.ezplug.net.AppSessionFactory;
import com.midanor.ezplug.net.AppStatus;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD58_ChangePwd;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD62_ForgetPassWithVerifySetup1;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD64_ForgetPassWithVerifySetup2;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD68_RegisterWithVerifySetup1;
import com.midanor.gillii.protocol.terminal.cmd.client.CMD6A_RegisterWithVerifySetup2;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD59_ServerChangePwdResponse;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD63_ServerReturnValidateCode;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD65_ServerForgetPassSucc;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD69_ServerReturnValidateCode;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD6B_ServerRegisterSucc;

public class AppAccount {
	/**
	 * Set only through create(email, password); changePassword sends email as the user name and
	 * checks the old password against password.
	 */
	private String email;
	private String password;
	
	private AppAccount()
	{
		
	}
	
	private AppAccount(String email, String password)
	{
		this.email = email;
		this.password = password;
	}
	
	/**
	 * Leaves email and password null, so changePassword on such an instance always returns false.
	 */
	static public AppAccount create()
	{
		return new AppAccount();
	}
	
	static public AppAccount create(String email, String password)
	{
		return new AppAccount(email,password);
	}
	/**
	 * 注册第一步
	 * @param email
	 * @return
	 */
	public boolean register1(String email){
		CMD68_RegisterWithVerifySetup1 reqCmd ;
		boolean isOk = false;
		try {
			AppSession appSession = AppSessionFactory.instance().make();
			if(appSession != null){
				// The request carries only the email; its first argument is null.
				reqCmd = new CMD68_RegisterWithVerifySetup1(null,email);
				//发送第一步注册的请求
				appSession.write(reqCmd);
				//获取第一步的返回结果
				CMD69_ServerReturnValidateCode resqCmd = (CMD69_ServerReturnValidateCode) appSession.read(CMD69_ServerReturnValidateCode.Command);
				//把第一步返回的uuid保存到AppStatus中供第二步使用
				AppStatus.instance().setAttribute(AppStatus.UUID, resqCmd.uuid);
				
				// Reached only after the read and the uuid lookup succeed; a response of another
				// type or a null one throws, lands in the catch and returns false.
				isOk = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			isOk = false;
		}
		return isOk;
		
	}

	/**
	 * 注册第二步
	 * @return
	 */
	public boolean register2(String email, String code){
		// Sends nothing and returns true for any input.
		return true;
	}

	
	
	//注册第三步
	public boolean register3(String username, String uuid, String verifyCode, String password,String cPassword){
		boolean isOk = false;
		CMD6A_RegisterWithVerifySetup2 reqCmd ;
		
		try {
			// The confirmation must match before any session is opened. A mismatch returns false,
			// and a null password throws, is caught, and also returns false.
			if(password.equals(cPassword)){
				AppSession appSession = AppSessionFactory.instance().make();
				if(appSession != null){
					// username fills both the first and the fourth argument, next to the fixed
					// "0".
					reqCmd = new CMD6A_RegisterWithVerifySetup2(username, password, "0", username, uuid, verifyCode);
					//发送第三步注册请求
					appSession.write(reqCmd);
					//接收第三部的返回结果
					CMD6B_ServerRegisterSucc resCmd = (CMD6B_ServerRegisterSucc) appSession.read(CMD6B_ServerRegisterSucc.Command);
					// Success means only that a response of this type was read; its fields are not
					// looked at.
					isOk = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			isOk = false;
		}
		
		return isOk;
		
	}

	/**
	 * 修改密码，用户需填密码，新密码及再次输入新密码
	 * @param oldPassword
	 * @param newPassword
	 * @param againNewPassword
	 * @return
	 */
	public boolean changePassword(String oldPassword, String newPassword, String againNewPassword) {
		boolean isOk = false;
		try {
			// Both checks are local. oldPassword must equal the password given to create, and the
			// new password must be typed the same way twice; otherwise no request is sent and the
			// result is false.
			if (oldPassword.equals(password)&&newPassword.equals(againNewPassword)) {
				AppSession appSession = AppSessionFactory.instance().make();
				if(appSession!=null){
					CMD58_ChangePwd reqCmd = new CMD58_ChangePwd();
					reqCmd.username = email;
					reqCmd.oldPassword = oldPassword;
					reqCmd.newPassword = newPassword;
					appSession.write(reqCmd);

					CMD59_ServerChangePwdResponse resqCmd = (CMD59_ServerChangePwdResponse) appSession.read(CMD59_ServerChangePwdResponse.Command);
					isOk = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			isOk = false;
		}

		return isOk;
	}

	/**
	 * 忘记密码
	 * @param email
	 * @return
	 */
	public boolean forgetPassword(String email) {
		// The first step, with the email as the user name too.
		return forgetPassWithVerifySetup1(email, email);
	}

	/**
	 * 忘记密码第一步
	 * @param username
	 * @param email
	 * @return
	 */
	public boolean forgetPassWithVerifySetup1(String username, String email) {
		boolean isOk = false;
		try {
			AppSession appSession = AppSessionFactory.instance().make();
			if (appSession!=null){
				// username and email are sent separately; forgetPassword passes the email for
				// both.
				CMD62_ForgetPassWithVerifySetup1 reqCmd = new CMD62_ForgetPassWithVerifySetup1(username,email);
				appSession.write(reqCmd);
				// The returned uuid goes under the same AppStatus.UUID key that register1 uses, so
				// whichever first step ran last decides the uuid held there.
				CMD63_ServerReturnValidateCode rescmd = (CMD63_ServerReturnValidateCode) appSession.read(CMD63_ServerReturnValidateCode.Command);
				// Kept for RetrieveActivity3, as register1 keeps its uuid for Register3Activity.
				AppStatus.instance().setAttribute(AppStatus.UUID, rescmd.uuid);
				isOk = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isOk = false;
		}
		return isOk;
	}

	/**
	 * 忘记密码第二步
	 * @param username
	 * @param email
	 * @param uuid
	 * @param code
	 * @return
	 */
	public boolean forgetPassWithVerifySetup2(String username, String email, String password, String uuid, String code) {
		boolean isOk = false;
		try {
			AppSession appSession = AppSessionFactory.instance().make();
			if (appSession!=null){
				// Unlike register3 and changePassword, this step makes no local check; the new
				// password, uuid and code go to the server as given.
				CMD64_ForgetPassWithVerifySetup2 reqcmd = new CMD64_ForgetPassWithVerifySetup2(username,email,password,uuid,code);
				appSession.write(reqcmd);
				CMD65_ServerForgetPassSucc rescmd = (CMD65_ServerForgetPassSucc) appSession.read(CMD65_ServerForgetPassSucc.Command);
				isOk = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isOk = false;
		}
		return isOk;
	}
}
