/*
 * Stand-in for the vendor's cloud server, which cannot be had here (it also commands the
 * controllers). A plain TCP server on loopback that speaks this project's protocol through
 * CommandFactory and answers each request the app sends with the reply the app reads, from state
 * that the requests build: users and their passwords, mailed verification codes, controllers and
 * their outputs, names, timers, strategies, reporting interval and groups. Sensor readings,
 * warnings and history are what a run or test hands it (setReadings, pushWarning, addHistory).
 * A verification code is "mailed" by printing it; mailedCode reads it back.
 *
 * Start: java -cp ... standin.CloudServer PORT [EMAIL:PASSWORD ...] (accounts to start with)
 */
package standin;

import com.midanor.gillii.protocol.terminal.cmd.ClientCommand;
import com.midanor.gillii.protocol.terminal.cmd.CommandFactory;
import com.midanor.gillii.protocol.terminal.cmd.ServerCommand;
import com.midanor.gillii.protocol.terminal.cmd.client.*;
import com.midanor.gillii.protocol.terminal.cmd.server.*;
import com.midanor.gillii.protocol.terminal.object.AddCentralControlDeviceTimer;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceTimerTask;
import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceWarningMessage;
import com.midanor.gillii.protocol.terminal.object.Power;
import com.midanor.gillii.protocol.terminal.object.UserInfo;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;
import com.midanor.gillii.protocol.terminal.object.other.CentralControlDeviceSensorValue;
import com.midanor.gillii.protocol.terminal.other.ProtocolUtil;
import com.midanor.gillii.protocol.terminal.other.ResolvePacketUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudServer {

	/** The text the app compares to flag a wrong password (AppAdmission.login). */
	public static final String LOGIN_ERROR = "username or password error!";
	/** The text the app compares when a timer is set on an offline controller (AppShell.addTimer). */
	public static final String MAC_OFFLINE = "mac not online!";

	private final Map<String, String> passwords = new LinkedHashMap<String, String>();
	/** Sign-up and reset codes by uuid: {email, code}. */
	private final Map<String, String[]> pendingCodes = new LinkedHashMap<String, String[]>();
	private final Map<String, String> mailedCodes = new LinkedHashMap<String, String>();
	private final Map<String, CentralControlDevice> controllers = new LinkedHashMap<String, CentralControlDevice>();
	private final Map<String, String> owners = new LinkedHashMap<String, String>();
	private final Map<String, List<CentralControlDeviceTimerTask>> timers = new LinkedHashMap<String, List<CentralControlDeviceTimerTask>>();
	private final Map<String, List<CentralControlDeviceWarningMessage>> warnings = new LinkedHashMap<String, List<CentralControlDeviceWarningMessage>>();
	private final Map<String, List<CentralControlDeviceSensorValue>> history = new LinkedHashMap<String, List<CentralControlDeviceSensorValue>>();
	private final Map<String, String> groups = new LinkedHashMap<String, String>();
	private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
	private final Random random = new Random();
	private final CommandFactory factory = CommandFactory.getInstance();
	private ServerSocket serverSocket;
	private volatile boolean running;
	private Thread acceptor;

	public static void main(String[] args) throws IOException, InterruptedException {
		CloudServer server = new CloudServer();
		server.start(Integer.parseInt(args[0]), 30);
		for (int i = 1; i < args.length; i++) {
			server.addUser(args[i].substring(0, args[i].indexOf(':')), args[i].substring(args[i].indexOf(':') + 1));
		}
		System.out.println("cloud server stand-in listening on 127.0.0.1:" + server.getPort());
		// its threads are daemons: main waits, so the stand-in runs until it is stopped (Ctrl-C)
		Thread.currentThread().join();
	}

	/**
	 * Listens on loopback (port 0 picks a free one) and sends each connection a heartbeat every
	 * heartbeatSeconds.
	 */
	public CloudServer start(int port, final int heartbeatSeconds) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		running = true;
		acceptor = new Thread("cloud stand-in") {
			public void run() {
				while (running) {
					try {
						Connection c = new Connection(serverSocket.accept());
						connections.add(c);
						c.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
		Thread heartbeat = new Thread("cloud stand-in heartbeat") {
			public void run() {
				while (running) {
					try {
						Thread.sleep(heartbeatSeconds * 1000L);
					} catch (InterruptedException e) {
						return;
					}
					for (Connection c : connections) {
						c.send(new CMDFB_ServerIdle(), (byte) 0, (short) 0);
					}
				}
			}
		};
		heartbeat.setDaemon(true);
		heartbeat.start();
		return this;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException, InterruptedException {
		running = false;
		serverSocket.close();
		// the port stays open until the acceptor leaves accept(), which can still take one more connection
		acceptor.join();
		dropConnections();
	}

	/** Closes every open connection, as a network failure would. */
	public void dropConnections() {
		for (Connection c : connections) {
			c.close();
		}
	}

	/** An account that a run starts with, as if it had signed up. */
	public synchronized void addUser(String email, String password) {
		passwords.put(email, password);
	}

	public synchronized String mailedCode(String email) {
		return mailedCodes.get(email);
	}

	public synchronized String password(String email) {
		return passwords.get(email);
	}

	public synchronized CentralControlDevice controller(String id) {
		return controllers.get(id);
	}

	public synchronized List<CentralControlDeviceTimerTask> timers(String id) {
		return timers.get(id);
	}

	/** The latest readings a controller reports: temperature and humidity in hundredths, soil humidity in hundredths of a percent. */
	public synchronized void setReadings(String id, int indoorTemperature, int indoorHumidity, int liquidHeight, List<Integer> soilMoistureList) {
		CentralControlDevice c = controllers.get(id);
		c.indoorTemperature = indoorTemperature;
		c.indoorHumidity = indoorHumidity;
		c.liquidHeight = liquidHeight;
		c.soilMoistureList = new ArrayList<Integer>(soilMoistureList);
		c.soilMoistureNum = soilMoistureList.size();
	}

	public synchronized void addHistory(String id, CentralControlDeviceSensorValue value) {
		listOf(history, id).add(value);
	}

	/** Records a controller's warning and pushes it to its owner's connections. */
	public void pushWarning(String id, int warningMsg, String timestamp) {
		String owner;
		synchronized (this) {
			listOf(warnings, id).add(new CentralControlDeviceWarningMessage(id, warningMsg, timestamp));
			owner = owners.get(id);
		}
		pushTo(owner, new CMDAE_ServerReportWarningMsg(id, warningMsg, timestamp));
	}

	/** A controller comes online or drops off: its owner is told with both outputs. */
	public void setOnline(String id, boolean online) {
		CMD09_ServerControlResult push;
		synchronized (this) {
			CentralControlDevice c = controllers.get(id);
			c.onLine = online;
			push = new CMD09_ServerControlResult(copy(c));
		}
		pushTo(owners.get(id), push);
	}

	/** Pushes a controller's firmware result to its owner; the result names the controller's MAC. */
	public void pushFirmwareResult(String id, int updateSuccess) {
		pushTo(owners.get(id), new CMD9F_ServerRespondUpdateFirmwareResult(updateSuccess, macOf(id)));
	}

	/** Controllers added over Wi-Fi are known as "60" and their MAC. */
	private static String macOf(String id) {
		return id.startsWith("60") ? id.substring(2) : id;
	}

	private void pushTo(String user, ServerCommand cmd) {
		for (Connection c : connections) {
			if (user != null && user.equals(c.user)) {
				c.send(cmd, (byte) 0, (short) 0);
			}
		}
	}

	private static <T> List<T> listOf(Map<String, List<T>> map, String key) {
		List<T> list = map.get(key);
		if (list == null) {
			list = new ArrayList<T>();
			map.put(key, list);
		}
		return list;
	}

	private String mail(String email) {
		String code = String.format("%06d", random.nextInt(1000000));
		String uuid = UUID.randomUUID().toString();
		mailedCodes.put(email, code);
		pendingCodes.put(uuid, new String[]{email, code});
		System.out.println("cloud stand-in mails " + email + " the verification code " + code);
		return uuid;
	}

	/** True, once, when the code was mailed to that email under that uuid. */
	private boolean takeCode(String uuid, String email, String code) {
		String[] pending = pendingCodes.get(uuid);
		if (pending == null || !pending[1].equals(code) || !pending[0].equals(email)) {
			return false;
		}
		pendingCodes.remove(uuid);
		return true;
	}

	/** A controller as the app reads it, so later changes here do not reach a reply already queued. */
	private static CentralControlDevice copy(CentralControlDevice c) {
		return ProtocolUtil.getGsonInstance().fromJson(ProtocolUtil.getGsonInstance().toJson(c), CentralControlDevice.class);
	}

	private List<CentralControlDevice> controllersOf(String user) {
		List<CentralControlDevice> list = new ArrayList<CentralControlDevice>();
		for (Map.Entry<String, String> e : owners.entrySet()) {
			if (e.getValue().equals(user)) {
				list.add(copy(controllers.get(e.getKey())));
			}
		}
		return list;
	}

	private class Connection extends Thread {
		private final Socket socket;
		private final OutputStream out;
		private volatile String user;

		Connection(Socket socket) throws IOException {
			super("cloud stand-in connection");
			setDaemon(true);
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		public void run() {
			ResolvePacketUtil resolver = new ResolvePacketUtil(getInputStreamQuietly());
			resolver.setOnResolvedPacketListener(new ResolvePacketUtil.PacketListener() {
				public void onResolvedPacket(byte[] data) {
					ClientCommand request = factory.parseClientCMD(data);
					ServerCommand reply;
					if (request instanceof CMD08_ControlDevice) {
						reply = control((CentralControlDevice) ((CMD08_ControlDevice) request).status);
					} else {
						synchronized (CloudServer.this) {
							reply = answer(request);
						}
					}
					if (reply != null) {
						send(reply, request.getProtocolVer(), request.getSerNum());
					}
				}
			});
			try {
				resolver.resolve();
			} catch (IOException e) {
				// the app closed the connection
			} finally {
				close();
			}
		}

		private java.io.InputStream getInputStreamQuietly() {
			try {
				return socket.getInputStream();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		synchronized void send(ServerCommand cmd, byte ver, short serNum) {
			try {
				cmd.setVerAndSerNum(ver, serNum);
				out.write(factory.getCommandByte(cmd));
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			connections.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}

		private ServerCommand error(int cmd, String info) {
			return new CMDFF_ServerException(cmd & 0xFF, 1, info);
		}

		/** Sets the outputs and tells the owner's connections: the changed output, or both. */
		private ServerCommand control(CentralControlDevice request) {
			CMD09_ServerControlResult push;
			synchronized (CloudServer.this) {
				CentralControlDevice c = controllers.get(request.id);
				if (c == null || !user.equals(owners.get(request.id))) {
					return error(CMD08_ControlDevice.Command, "device not found!");
				}
				if (!c.onLine) {
					return error(CMD08_ControlDevice.Command, MAC_OFFLINE);
				}
				List<Power> changed = new ArrayList<Power>();
				for (Power p : request.power) {
					for (Power output : c.power) {
						if (p.getWay() == 0 || p.getWay() == output.getWay()) {
							output.setOn(p.getOn());
						}
					}
					if (p.getWay() != 0) {
						changed.add(new Power(p.getWay(), p.getOn()));
					}
				}
				CentralControlDevice status = copy(c);
				if (!changed.isEmpty() && changed.size() < c.power.size()) {
					status.power = changed;
				}
				push = new CMD09_ServerControlResult(status);
			}
			pushTo(user, push);
			return null;
		}

		private ServerCommand answer(ClientCommand request) {
			if (request instanceof CMD00_ConnectRequet) {
				return new CMD01_ServerLoginPermit(UUID.randomUUID().toString());
			}
			if (request instanceof CMD02_Login) {
				CMD02_Login login = (CMD02_Login) request;
				String password = passwords.get(login.username);
				if (password == null || !password.equals(login.password)) {
					return error(CMD02_Login.Command, LOGIN_ERROR);
				}
				user = login.username;
				return new CMD03_ServerLoginRespond(true, new UserInfo(login.username, null, login.username, null, login.username, login.offset, login.appid));
			}
			if (request instanceof CMD68_RegisterWithVerifySetup1) {
				String email = ((CMD68_RegisterWithVerifySetup1) request).email;
				if (passwords.containsKey(email)) {
					return error(CMD68_RegisterWithVerifySetup1.Command, "user already exists!");
				}
				return new CMD69_ServerReturnValidateCode(mail(email));
			}
			if (request instanceof CMD6A_RegisterWithVerifySetup2) {
				CMD6A_RegisterWithVerifySetup2 reg = (CMD6A_RegisterWithVerifySetup2) request;
				if (!takeCode(reg.uuid, reg.email, reg.code)) {
					return error(CMD6A_RegisterWithVerifySetup2.Command, "verification code error!");
				}
				passwords.put(reg.username, reg.password);
				return new CMD6B_ServerRegisterSucc();
			}
			if (request instanceof CMD62_ForgetPassWithVerifySetup1) {
				String email = ((CMD62_ForgetPassWithVerifySetup1) request).email;
				if (!passwords.containsKey(email)) {
					return error(CMD62_ForgetPassWithVerifySetup1.Command, "user not found!");
				}
				return new CMD63_ServerReturnValidateCode(mail(email));
			}
			if (request instanceof CMD64_ForgetPassWithVerifySetup2) {
				CMD64_ForgetPassWithVerifySetup2 reset = (CMD64_ForgetPassWithVerifySetup2) request;
				if (!takeCode(reset.uuid, reset.email, reset.code)) {
					return error(CMD64_ForgetPassWithVerifySetup2.Command, "verification code error!");
				}
				passwords.put(reset.email, reset.password);
				return new CMD65_ServerForgetPassSucc();
			}
			if (request instanceof CMDFE_Idle) {
				return new CMDFD_ServerIdleSucc();
			}
			if (user == null) {
				return error(request.CMDByte, "not logged in!");
			}
			return answerUser(request);
		}

		private ServerCommand answerUser(ClientCommand request) {
			if (request instanceof CMD50_Logout) {
				user = null;
				return new CMD51_ServerLogout();
			}
			if (request instanceof CMD16_QueryUserInfo) {
				return new CMD17_ServerQueryUserResult(new UserInfo(user, null, user, null, user, 8, 96));
			}
			if (request instanceof CMD58_ChangePwd) {
				CMD58_ChangePwd change = (CMD58_ChangePwd) request;
				if (!user.equals(change.username) || !passwords.get(user).equals(change.oldPassword)) {
					return error(CMD58_ChangePwd.Command, "old password error!");
				}
				passwords.put(user, change.newPassword);
				return new CMD59_ServerChangePwdResponse();
			}
			if (request instanceof CMD04_GetAllDeviceList) {
				return new CMD05_ServerRespondAllDeviceList(controllersOf(user));
			}
			if (request instanceof CMD0C_AddMasterDevice) {
				CMD0C_AddMasterDevice add = (CMD0C_AddMasterDevice) request;
				CentralControlDevice c = controllers.get(add.mac);
				if (owners.containsKey(add.mac) && !user.equals(owners.get(add.mac))) {
					return error(CMD0C_AddMasterDevice.Command, "device belongs to another user!");
				}
				if (c == null) {
					List<Power> outputs = new ArrayList<Power>();
					outputs.add(new Power(1, false));
					outputs.add(new Power(2, false));
					c = new CentralControlDevice(96, add.majorType, add.mac, add.mac, true, outputs);
					c.soilMoistureList = new ArrayList<Integer>();
					controllers.put(add.mac, c);
				}
				// the app keeps its own marker in place, and the server's list leaves it out
				c.name = add.name;
				owners.put(add.mac, user);
				return new CMD0D_ServerAddMasterDeviceResult(true, copy(c));
			}
			if (request instanceof CMD75_AddGroup) {
				String id = String.valueOf(groups.size() + 1);
				groups.put(id, ((CMD75_AddGroup) request).groupName);
				return new CMD76_ServerAddGroupSucc(id, groups.get(id));
			}
			// the rest name one of the user's controllers
			String devid = deviceIdOf(request);
			CentralControlDevice c = controllers.get(devid);
			if (c == null || !user.equals(owners.get(devid))) {
				return error(request.CMDByte, "device not found!");
			}
			if (request instanceof CMD10_DelDevice) {
				owners.remove(devid);
				return new CMD11_ServerDelDeviceResult(true, copy(c));
			}
			if (request instanceof CMD06_QueryDeviceStatus) {
				return new CMD07_ServerRespondDeviceStatus(copy(c));
			}
			if (request instanceof CMD12_ModifyDevice) {
				CMD12_ModifyDevice modify = (CMD12_ModifyDevice) request;
				c.name = modify.name;
				c.description = modify.description;
				return new CMD13_ServerModifyDeviceResult(true, copy(c));
			}
			if (request instanceof CMDA6_QueryContralCtrlDevSensorValue) {
				return new CMDA7_ServerRespondQueryCentralCtrlDevSensorValue(copy(c));
			}
			if (request instanceof CMDB3_QueryLatestSoilHumidity) {
				return new CMDB4_ServerRespondLatestSoilHumidityResult(
						c.soilMoistureList == null ? new ArrayList<Integer>() : new ArrayList<Integer>(c.soilMoistureList));
			}
			if (request instanceof CMDDB_GetAllStrategy) {
				return new CMDDC_ServerRespondAllStrategy(copy(c));
			}
			if (request instanceof CMDA8_SetupSoilMoisture) {
				CMDA8_SetupSoilMoisture soil = (CMDA8_SetupSoilMoisture) request;
				c.lowestSoilMoisture = soil.lowestSoilMoisture;
				c.averageSoilMoisture = soil.averageSoilMoisture;
				return new CMDA9_ServerRespondSetupSoilMoisture(devid, soil.lowestSoilMoisture, soil.averageSoilMoisture, true);
			}
			if (request instanceof CMDAA_SetupLiquidLevel) {
				CMDAA_SetupLiquidLevel level = (CMDAA_SetupLiquidLevel) request;
				c.highestLiquidLevel = level.highLevel;
				c.lowestLiquidLevel = level.lowLevel;
				return new CMDAB_ServerRespondSetupLiquidLevel(devid, level.highLevel, level.lowLevel, true);
			}
			if (request instanceof CMDAC_SetupDataReportingTimeInterval) {
				c.interval = ((CMDAC_SetupDataReportingTimeInterval) request).interval;
				return new CMDAD_ServerRespondSetupDataReportingTimeInterval(devid, c.interval, true);
			}
			if (request instanceof CMD9E_UpdateFirmware) {
				return new CMD9F_ServerRespondUpdateFirmwareResult(1, macOf(devid));
			}
			if (request instanceof CMDD5_AddCentralControlDeviceTimer) {
				if (!c.onLine) {
					return error(CMDD5_AddCentralControlDeviceTimer.Command, MAC_OFFLINE);
				}
				CentralControlDeviceTimerTask task = ((CMDD5_AddCentralControlDeviceTimer) request).timerTask;
				task.id = UUID.randomUUID().toString();
				listOf(timers, devid).add(task);
				return new CMDD6_ServerRespondAddCentralControlDeviceTimer(copy(c), task, true);
			}
			if (request instanceof CMDD7_DeleteCentralControlDeviceTimer) {
				CMDD7_DeleteCentralControlDeviceTimer delete = (CMDD7_DeleteCentralControlDeviceTimer) request;
				for (CentralControlDeviceTimerTask task : listOf(timers, devid)) {
					if (task.switcherWay == delete.switcherWay && task.schedule == delete.schedule && task.timer.equals(delete.timer)) {
						timers.get(devid).remove(task);
						return new CMDD8_ServerRespondDeleteCentralControlDeviceTimer(true);
					}
				}
				return new CMDD8_ServerRespondDeleteCentralControlDeviceTimer(false);
			}
			if (request instanceof CMDD9_QueryCentralControlDeviceTimerList) {
				List<CentralControlDeviceTimerTask> list = new ArrayList<CentralControlDeviceTimerTask>();
				for (CentralControlDeviceTimerTask task : listOf(timers, devid)) {
					if (task.switcherWay == ((CMDD9_QueryCentralControlDeviceTimerList) request).switcherWay) {
						list.add(task);
					}
				}
				return new CMDDA_ServerRespondCentralControlDeviceTimerList(list);
			}
			if (request instanceof CMDDD_GetWarningMsg) {
				CMDDD_GetWarningMsg query = (CMDDD_GetWarningMsg) request;
				List<CentralControlDeviceWarningMessage> list = new ArrayList<CentralControlDeviceWarningMessage>();
				for (CentralControlDeviceWarningMessage w : listOf(warnings, devid)) {
					if ((query.querydDate == null || w.timestamp.startsWith(query.querydDate)) && list.size() < query.num) {
						list.add(w);
					}
				}
				return new CMDDE_ServerRespondWarningMsgList(list);
			}
			if (request instanceof CMDE1_QuerySensorValueHistory) {
				String date = ((CMDE1_QuerySensorValueHistory) request).queryDate;
				ArrayList<CentralControlDeviceSensorValue> list = new ArrayList<CentralControlDeviceSensorValue>();
				for (CentralControlDeviceSensorValue v : listOf(history, devid)) {
					if (v.timestamp.startsWith(date)) {
						list.add(v);
					}
				}
				return new CMDE2_ServerRespondSensorValueHistory(list);
			}
			return error(request.CMDByte, "unsupported command!");
		}

		private String deviceIdOf(ClientCommand request) {
			if (request instanceof CMD06_QueryDeviceStatus) return ((CMD06_QueryDeviceStatus) request).devid;
			if (request instanceof CMD12_ModifyDevice) return ((CMD12_ModifyDevice) request).devid;
			// also the dashboard's CMDA6_QueryContralCtrlDevSensorValue, which extends CMDA0
			if (request instanceof CMDA0_QueryDevicePowerConsumption) return ((CMDA0_QueryDevicePowerConsumption) request).devid;
			if (request instanceof CMDB3_QueryLatestSoilHumidity) return ((CMDB3_QueryLatestSoilHumidity) request).devid;
			if (request instanceof CMDA8_SetupSoilMoisture) return ((CMDA8_SetupSoilMoisture) request).devid;
			if (request instanceof CMDAA_SetupLiquidLevel) return ((CMDAA_SetupLiquidLevel) request).devid;
			if (request instanceof CMDAC_SetupDataReportingTimeInterval) return ((CMDAC_SetupDataReportingTimeInterval) request).devid;
			if (request instanceof CMD9E_UpdateFirmware) return ((CMD9E_UpdateFirmware) request).devid;
			if (request instanceof CMDD5_AddCentralControlDeviceTimer) return ((CMDD5_AddCentralControlDeviceTimer) request).device.id;
			if (request instanceof CMDD7_DeleteCentralControlDeviceTimer) return ((CMDD7_DeleteCentralControlDeviceTimer) request).devid;
			if (request instanceof CMDD9_QueryCentralControlDeviceTimerList) return ((CMDD9_QueryCentralControlDeviceTimerList) request).devid;
			if (request instanceof CMDDD_GetWarningMsg) return ((CMDDD_GetWarningMsg) request).devid;
			if (request instanceof CMDE1_QuerySensorValueHistory) return ((CMDE1_QuerySensorValueHistory) request).devid;
			return null;
		}
	}
}
