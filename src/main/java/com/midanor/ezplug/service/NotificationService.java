/*
 * Runs in the background and keeps the shared device list in step with the server. It plays sounds
 * and raises alerts on two polling threads that onCreate starts. The control loop detects the
 * network, re-creates the session and logs in again when needed, then reads CMD09 results into
 * GlobalValues.deviceList and broadcasts them to whichever screen is on top. The warning loop runs
 * only while the control loop has seen both network flags up. It reads CMDAE warnings into a
 * status-bar notification and hands CMD9F firmware results to the main-thread handler, which shows
 * the dialogs. onDestroy clears both run flags, so each loop stops after its current pass.
 */
package com.midanor.ezplug.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.midanor.ezplug.R;
import com.midanor.ezplug.api.AppAdmission;
import com.midanor.ezplug.constants.CollectorActivity;
import com.midanor.ezplug.constants.DeBugInfo;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.constants.MyMessage;
import com.midanor.ezplug.net.AppSession;
import com.midanor.ezplug.net.AppSessionException;
import com.midanor.ezplug.net.AppSessionFactory;
import com.midanor.ezplug.net.AppStatus;
import com.midanor.ezplug.ui.MainSensorActivity;
import com.midanor.ezplug.ui.fragment.TableSensorActivity;
import com.midanor.ezplug.ui.utils.NetworkDetector;
import com.midanor.ezplug.ui.utils.ParseXmlService;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD09_ServerControlResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD9F_ServerRespondUpdateFirmwareResult;
import com.midanor.gillii.protocol.terminal.cmd.server.CMDAE_ServerReportWarningMsg;
import com.midanor.gillii.protocol.terminal.object.Power;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * 服务
 *
 * @descrption:服务，管理断网重连，接收管家来消息通知并响铃
 */
public class NotificationService extends Service {

	/**
	 * Set to the service itself in onCreate; both loops use it to send broadcasts.
	 */
	private Context context;
	private NotificationManager nManager;
	/**
	 * Created once in the warning loop and reconfigured for every warning instead of being
	 * rebuilt.
	 */
	private Notification notification;
	private SharedPreferences sp;

	/**
	 * 开关线程
	 */
	private volatile boolean cRunnable;
	/**
	 * 提示音线程
	 */
	private volatile boolean wRunnable;


	/**
	 * Written by both loops, each of which fetches a fresh session from the factory on every pass.
	 */
	private AppSession appSes;
	private static final String TAG = "NotificationService";

	private NetworkDetector network;

	/**
	 * Last network result from the control loop; the control loop uses it to spot a false-to-true
	 * change, and the warning loop reads it as a gate.
	 */
	private boolean net;
	/**
	 * Copied from GlobalValues.internet on every control pass; the warning loop also needs it true
	 * before it reads anything.
	 */
	private boolean internet;
	/**
	 * While false, both loops skip all reads and only sleep, 3 s in the control loop and 13 s in
	 * the warning loop.
	 */
	public static boolean suspend = true;
	/**
	 * 是否播放提示音
	 */
	private boolean music;

	/**
	 * Holds the list object GlobalValues.deviceList referred to when the service was built, while
	 * the warning loop and getName read GlobalValues.deviceList directly.
	 */
	private List<CentralControlDevice> deviceList = GlobalValues.deviceList;

	private static final String WARN = "管家来消息了";
	private static final String WARN_MESSAGE = "您的植物生长出现异常，请及时处理。";


	/**
	 * Pool ids filled in onCreate and passed to sound(): switchId for circuit changes, warnId for
	 * warnings, onlineId for online changes.
	 */
	private SoundPool soundPool;
	private int switchId;
	private int warnId;
	private int onlineId;

	private boolean reciveCMD9F = false;


	/**
	 * Epoch seconds of a pending firmware upgrade; while it is non-zero the warning loop also
	 * reads CMD9F results on each pass.
	 */
	public static long time = 0;

	private MyMessage myMessage;



	@Override
	public IBinder onBind(Intent arg0) {
		// Returns no binder, so the service can only be started, not bound, through this method.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// If the system kills the process, the service is not re-created until something starts it
		// again.
		return START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "onCreate");
		context = this;

		// The "user" preferences hold the login credentials, the isUpdate flag, the update apk url
		// and name, and a long value per device id.
		sp = this.getSharedPreferences("user", Activity.MODE_PRIVATE);
		// 声音初始化
		soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
		// Up to 3 streams play at once; the priorities passed to sound() later (3, 2, 1) favour
		// switch sounds over warnings over online sounds.
		switchId = soundPool.load(context, R.raw.switch_on_off, 3);
		warnId = soundPool.load(context, R.raw.qq_global, 2);
		onlineId = soundPool.load(context, R.raw.online_msg, 1);

		// 检测升级
		boolean update = sp.getBoolean("isUpdate", false);
		// isUpdate true means a newer version was already found, so the check is skipped.
		// Otherwise it runs on its own thread because it does network I/O, and it reports back
		// through handler message 1.
		if (!update) { // 如果没有新版本可以更新了才需要检测
			new Thread() {
				public void run() {
					isUpdate();
				}
			}.start();
		}

		//开关线程启动
		cRunnable = true;
		//提示音线程启动
		wRunnable = true;
		//提示音线程启动
		new Thread(warnRunnable).start();
		//开关线程启动
		new Thread(controlRunnable).start();
	}

	/**
	 * Returns the enclosing service instance; onBind never hands one out.
	 */
	public class LocalBinder extends Binder {
		public NotificationService getService() {
			return NotificationService.this;
		}
	}

	// 开关,灯接收到更新的消息，开关下线等
	private Runnable controlRunnable = new Runnable() {

		@Override
		public void run() {
			// Created here so the detector is built on the worker thread.
			network = new NetworkDetector(context);
			myMessage = MyMessage.getInstance();
			// Read once when the loop starts, so credentials saved afterwards are not used for the
			// automatic re-login.
			final String userEmail = sp.getString("email", "");
			final String userPassword = sp.getString("password", "");
			while (cRunnable) {
				boolean NET = network.checkNetwork();
				// Only on a change from no network to network is a session requested at once,
				// before the suspend and internet checks below.
				if (NET && !net ){
					AppSessionFactory.instance().make();
				}
				net = NET;
				GlobalValues.network = net;
				internet = GlobalValues.internet;
				if (suspend && net && internet) {
					// The socket is open but the app is not logged in, so the user is logged out
					// and logged in again 3 s later on a separate thread, without blocking this
					// loop.
					if (!GlobalValues.socketClose && AppStatus.instance().getLogin() == false) {
						// 注销当前用户
						AppAdmission.create().logOut();
						new Thread() {
							public void run() {
								try {
									Thread.sleep(3000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								AppAdmission.create().login(userEmail,userPassword);
							}

						}.start();
					}
					appSes = AppSessionFactory.instance().make();
					// No session yet: wait 3 s and retry the whole pass.
					if (appSes == null) {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}

					CMD09_ServerControlResult cmd09 = null;
					try {
						cmd09 = (CMD09_ServerControlResult) appSes.read(CMD09_ServerControlResult.Command);
					} catch (AppSessionException e) {
						e.printStackTrace();
						// A failed read restarts the loop at once, with no pause.
						continue;
					}
					String cmd09Id = cmd09.status.id;
					// The number of power entries picks the branch: 1 updates a single circuit, 2
					// handles a group or online change, and any other count is ignored.
					int powerSize = cmd09.status.power.size();

					int listSize = deviceList.size();

					// The name is relative to the app package, so the main sensor screen appears
					// as "ui.MainSensorActivity".
					String classname = CollectorActivity.topActivity().getLocalClassName();

					music = myMessage.getMusic();

					switch (powerSize){
						case 1:
							Power power = cmd09.status.power.get(0);
							// Circuit numbers start at 1, so way 2 updates power index 1.
							int way = power.getWay();
							boolean on = power.getOn();

							//单回路
							if (classname.equals("ui.MainSensorActivity") && cmd09Id.equals(GlobalValues.deviceId)){
								//单回路更新主页面
								Intent intent = new Intent("android.intent.action.MY_BROADCAST");
								intent.putExtra("id", cmd09Id);
								intent.putExtra("message","singleControl");
								intent.putExtra("on",on);
								intent.putExtra("way",way);
								context.sendBroadcast(intent);
							}
							for (int i = 0; i < listSize; i++) {
								String id = deviceList.get(i).id;
								if (cmd09Id.equals(id)) {
									// 如果是状态改变了，播放声音
									if (deviceList.get(i).power.get(way-1).getOn() != on){
										deviceList.get(i).power.get(way-1).setOn(on);
										sound(switchId,3);
									}
								}
							}

							break;
						case 2:
							List<Power> powerList = cmd09.status.power;

							boolean online = cmd09.status.onLine;
							for (int i = 0; i < listSize; i++) {
								String id = deviceList.get(i).id;
								if (cmd09Id.equals(id)) {
									/**
									 * 更新devList的回路状态
									 */
									deviceList.get(i).power = powerList;
									//在线状态未变时视为开关状态改变
									if (online && deviceList.get(i).onLine) {
										sound(switchId,3);

										if (classname.equals("ui.MainSensorActivity") && cmd09Id.equals(GlobalValues.deviceId)){
											//组控更新主页面
											Intent intent = new Intent("android.intent.action.MY_BROADCAST");
											intent.putExtra("id", cmd09Id);
											intent.putExtra("message","groupControl");
											intent.putExtra("on",powerList.get(0).getOn());
											context.sendBroadcast(intent);

										}
									}else{
										deviceList.get(i).onLine = online;
										sound(onlineId,1);

										/**
										 * 如果开关上下线推送首页数据刷新
										 */
										if (classname.equals("ui.MainSensorActivity") && cmd09Id.equals(GlobalValues.deviceId)){
											//上下线更新主页面
											Intent intent = new Intent("android.intent.action.MY_BROADCAST");
											intent.putExtra("id", cmd09Id);
											intent.putExtra("message","online");
											intent.putExtra("online",online);
											context.sendBroadcast(intent);
											// Also raises the screen's static notice flag after
											// its broadcast.
											MainSensorActivity.notice = true;

										}else if (classname.equals("ui.MainActivity")){
											//首页更新上下线
											Intent intent = new Intent("android.intent.action.CC_BROADCAST");
											intent.putExtra("message","online");
											intent.putExtra("id", cmd09Id);
											intent.putExtra("online", online);
											context.sendBroadcast(intent);
										}
									}
									// Stops at the first device with a matching id.
									break;
								}
							}
							break;

					}
				} else {
					try {
						// Suspended or offline: wait 3 s before checking again.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	// 处理告警信息
	private Runnable warnRunnable = new Runnable() {
		public void run() {
			// 告警通知
			notification = new Notification();
			nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			while (wRunnable) {
				if (suspend && net && internet) {
					// time不为0表示有固件升级在等待结果
					appSes = AppSessionFactory.instance().make();
					if (appSes == null) {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					if (time != 0) {
						long now = System.currentTimeMillis()/1000;
						// Example: with time = 1000 and now = 1301, 301 > 300, so time is cleared
						// and one last CMD9F read is made; both branches read the same way.
						if (now - time > 300) {
							time = 0;
							CMD9F_ServerRespondUpdateFirmwareResult cmd9f = null;
							try {
							    cmd9f = (CMD9F_ServerRespondUpdateFirmwareResult) appSes.read(CMD9F_ServerRespondUpdateFirmwareResult.Command);
							} catch (AppSessionException e) {
								e.printStackTrace();
							}
							if (cmd9f != null) {
								// Message 2 carries the result to the main thread, where the
								// dialog is shown.
								Message msg = handler.obtainMessage(2, cmd9f);
								handler.sendMessage(msg);
							}
						}else{
							CMD9F_ServerRespondUpdateFirmwareResult cmd9f = null;
							try {
								cmd9f = (CMD9F_ServerRespondUpdateFirmwareResult) appSes.read(CMD9F_ServerRespondUpdateFirmwareResult.Command);
							} catch (AppSessionException e) {
								e.printStackTrace();
							}
							if (cmd9f != null) {
								Message msg = handler.obtainMessage(2, cmd9f);
								handler.sendMessage(msg);
							}
						}
					}
					CMDAE_ServerReportWarningMsg cmdae = null;
					try {
						// Every warning read waits 5 s first; any failure, including an interrupt,
						// goes straight to the next pass.
						Thread.sleep(5000);
						cmdae = (CMDAE_ServerReportWarningMsg) appSes.read(CMDAE_ServerReportWarningMsg.Command);
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
					// Any warning code other than 5 sounds the alarm.
					if (cmdae.warningMsg != 5) {
						String msgId = cmdae.devid;
						sound(warnId, 2);
						Activity activity = CollectorActivity.topActivity();
						/**
						 * 灯告警，在灯的首页，并且是在第一页，直接推送刷新主页数据
						 **/
						if (activity.getLocalClassName().equals("ui.MainSensorActivity") && msgId.equals(GlobalValues.deviceId) && MainSensorActivity.index == 0) {
							TableSensorActivity.run = true;
						}else{
							//让告警消息取消掉
							nManager.cancel(1);
							long when = System.currentTimeMillis();
							notification.icon = R.drawable.notice_icon;
							notification.tickerText = WARN;
							notification.when = when;
							// 点击后消失
							notification.flags |= Notification.FLAG_AUTO_CANCEL;

							Intent intent = new Intent(NotificationService.this, MainSensorActivity.class);
							// 通知栏点击后，布局跳转过去
							intent.putExtra("id",msgId);
							// Tapping the notification opens the sensor screen for the device that
							// raised the warning.
							PendingIntent pIntent = PendingIntent.getActivity(NotificationService.this, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE);
							notification.setLatestEventInfo(NotificationService.this, WARN, WARN_MESSAGE, pIntent);
							// since Android 8 a notification shows only on a channel
							nManager.createNotificationChannel(new NotificationChannel(WARN, WARN, NotificationManager.IMPORTANCE_DEFAULT));
							// recoverBuilder rebuilds a builder from the legacy fields set above
							// so the channel can be attached.
							nManager.notify(1, Notification.Builder.recoverBuilder(NotificationService.this, notification).setChannelId(WARN).build());
							int size = GlobalValues.deviceList.size();
							for (int i = 0; i < size; i++) {
								if (GlobalValues.deviceList.get(i).id.equals(msgId)) {
									// Marks the device as warned in the shared list, then tells
									// the home screen through the broadcast below.
									GlobalValues.deviceList.get(i).place = "warn";
								}
							}
							Intent intent1 = new Intent("android.intent.action.CC_BROADCAST");
							intent1.putExtra("message", "warn");
							intent1.putExtra("id",msgId);
							context.sendBroadcast(intent1);
						}

					}
				} else {
					try {
						// Longer idle wait than the control loop while suspended or offline.
						Thread.sleep(13000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the service.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Message 1: the update dialog, whose first button starts UpDataService and whose
				// second only dismisses it.
				AlertDialog dialog = createDialog("更新", "忽略");
				dialog.setTitle("升级");
				dialog.setMessage("发现新版本，建议立即更新，获取最新体验！");
				// The overlay window type lets a dialog appear from a service context; Android
				// requires the draw-over-apps permission for it.
				dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
				dialog.show();
			} else if (msg.what == 2) {
				CMD9F_ServerRespondUpdateFirmwareResult cmd9f = (CMD9F_ServerRespondUpdateFirmwareResult) msg.obj;
				// Device ids are "60" plus the MAC, so MAC "A1B2" gives "60A1B2"; getName returns
				// "" if no device matches.
				String id = "60"+cmd9f.getmacAddr();
				String name = getName(id);
				// 1 means the upgrade is in progress; 2 (success) and any other value (failure)
				// also reset the long stored under the device id to 0.
				int update = cmd9f.getUpdateSuccess();
				AlertDialog dialog = createDialog(null, "确定");
				dialog.setTitle("升级智能系统");
				if (update == 1) {
					dialog.setMessage(name + " 正在升级，该过程需要3-5分钟，请不要退出应用。");
				} else if (update == 2) {
					sp.edit().putLong(id, 0).commit();
					dialog.setMessage(name + getString(R.string.update_success));
				} else {
					sp.edit().putLong(id, 0).commit();
					dialog.setMessage(name + getString(R.string.update_failed));
				}
				dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
				dialog.show();
			}

		}
	};








	public NotificationService getService() {
		return this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any warning notification; clearing the flags lets each loop exit after its
		// current pass.
		nManager.cancel(1);
		cRunnable = false;
		wRunnable = false;
	}

	private void sound(int id, int priority) {
		// The control loop refreshes music on each CMD09, so the warning loop uses whatever value
		// it last set.
		if (music) {
			soundPool.play(id, 1.0f, 1.0f, priority, 0, 1.0f);
		}
	}

	// 获取程序版本号
	@SuppressWarnings("unused")
	private int getVersion(Context context) {
		int code = 0;
		try {
			// Yields the installed versionCode, or 0 if the package is not found.
			code = context.getPackageManager().getPackageInfo("com.midanor.ezplug", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	private void isUpdate() {
		HashMap<String, String> versionMap = new HashMap<String, String>();
		ParseXmlService pxs = new ParseXmlService();

		URL url;// 使用URL访问xml文件
		HttpURLConnection conn;
		try {
			// The update XML location comes from a system property, with a built-in default; reads
			// and connects time out after 10 s each.
			url = new URL(System.getProperty("ezplug.update.url", "https://www.vendor.example/versions/update.xml"));
			conn = (HttpURLConnection) url.openConnection();// 得到连接
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(10000);
			conn.connect();// 连接到资源
			InputStream in = conn.getInputStream();
			versionMap = pxs.parseXml(in);// 返回一个HashMap
			in.close();
			conn.disconnect();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Any failure leaves the map empty, which ends in isUpdate being stored as false
			// below.
			e.printStackTrace();
		}

		if (versionMap != null && !versionMap.isEmpty()) {
			DeBugInfo.printLogI("version", versionMap.get("version"));
			DeBugInfo.printLogI("name", versionMap.get("name"));
			DeBugInfo.printLogI("url", versionMap.get("url"));
			// Saved so that UpDataService, started from the dialog, can find the apk url and name.
			sp.edit().putString("apk_url", versionMap.get("url")).commit();
			sp.edit().putString("name", versionMap.get("name")).commit();

			// Example: a remote version of 5 is greater than 4, so the flag is stored true and
			// message 1 shows the dialog.
			if (Integer.valueOf(versionMap.get("version")) > 4) {
				sp.edit().putBoolean("isUpdate", true).commit();
				handler.sendEmptyMessage(1);
				return;
			}
		}
		// Cleared so that the next onCreate runs the check again.
		sp.edit().putBoolean("isUpdate", false).commit();
	}

	private String getName(String id) {
		// Linear search by id; the first match wins.
		int size = GlobalValues.deviceList.size();
		for (int i = 0; i < size; i++) {
			if (GlobalValues.deviceList.get(i).id.equals(id)) {
				return GlobalValues.deviceList.get(i).name;
			}
		}
		return "";
	}

	/**
	 * Builds a dialog that cannot be dismissed by back or by touching outside. A null button1
	 * leaves only the dismiss button; the first button clears isUpdate and starts UpDataService.
	 */
	private AlertDialog createDialog(String button1, String button2) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		if (button1 != null) {
			dialog.setButton(button1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					sp.edit().putBoolean("isUpdate", false).commit();
					Intent intent = new Intent(NotificationService.this, UpDataService.class);
					startService(intent);
					dialog.dismiss();
				}
			});
		}

		dialog.setButton2(button2, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

}
