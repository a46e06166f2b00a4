/*
 * Background loop that reads server control results from an AppSession, updates the shared device
 * list to match, plays sounds, and sends "android.intent.action.MY_BROADCAST" intents for screens
 * to react to. The loop runs while a volatile flag is true. The flag starts false, so
 * stopRunnable(true) must come before run, and stopRunnable(false) from another thread ends the
 * loop, after which the SoundPool is released. Reading waits while the network check or
 * GlobalValues.internet is false, and a null session is recreated. A result with one power entry
 * is handled as a single switch change, and one with two entries as a group or online change.
 */
package com.midanor.ezplug.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.midanor.ezplug.R;
import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.constants.MyMessage;
import com.midanor.ezplug.net.AppSession;
import com.midanor.ezplug.net.AppSessionException;
import com.midanor.ezplug.net.AppSessionFactory;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD09_ServerControlResult;
import com.midanor.gillii.protocol.terminal.object.Power;
import com.midanor.gillii.protocol.terminal.object.device.CentralControlDevice;

import java.util.List;

/**
 * 多线程监听网络接口数据变化
 */
public class MyRunnable implements Runnable
{

    private AppSession appSes;
    /**
     * Copies the reference from GlobalValues when the object is built, so entries are changed in
     * place for all holders of that list; a later reassignment of GlobalValues.deviceList is not
     * seen here.
     */
    private List<CentralControlDevice> deviceList = GlobalValues.deviceList;
    private Context context;
    /**
     * Volatile so a write from stopRunnable on another thread becomes visible to the loop.
     */
    private volatile boolean runnable;
    private byte TAG;
    private SoundPool soundPool;
    private MyMessage myMessage;
    private String className;

    /**
     * context, TAG and name, the screen running this ("ui.MainSensorActivity" or "ui.MainActivity"),
     * are kept; the handler is not stored.
     */
    public MyRunnable(Handler handler, Context context, String name,
                      byte TAG)
    {
        this.context = context;
        this.TAG = TAG;
        this.className = name;
    }

    /**
     * 停止多线程，跳出while循环
     */
    public void stopRunnable(boolean on)
    {
        this.runnable = on;
    }

    @Override
    public void run()
    {
        NetworkDetector network = new NetworkDetector(context);
        appSes = AppSessionFactory.instance().make();
        myMessage = MyMessage.getInstance();
        soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
        // Returned IDs are the handles passed to play; the last arguments set load priority.
        int music = soundPool.load(context, R.raw.switch_on_off, 2);
        int online = soundPool.load(context, R.raw.online_msg, 1);

        while (runnable)
        {
            try
            {
                // Both the system connectivity check and the app's own internet flag must be true
                // to read.
                if (!(network.checkNetwork() && GlobalValues.internet))
                {
                    // 没有网络，暂停读取设备状态
                    // Sleeps only 7 ms, so while offline this loop polls almost without pause.
                    Thread.sleep(7);
                    continue;
                }
                if (appSes == null)
                {
                    appSes = AppSessionFactory.instance().make();
                    Thread.sleep(3);
                    continue;
                }
            } catch (InterruptedException e)
            {
                e.printStackTrace();
                continue;
            }
            CMD09_ServerControlResult cmd09CMD = null;
            try
            {
                // 读取服务器下发的控制结果
                cmd09CMD = (CMD09_ServerControlResult) appSes.read(CMD09_ServerControlResult.Command);
            } catch (AppSessionException e)
            {
                e.printStackTrace();
                // A failed read goes straight back to the loop top with no pause.
                continue;
            }
            String id = cmd09CMD.status.id;
            int powerSize = cmd09CMD.status.power.size();
            int deviceListSize = deviceList.size();

            // The number of power entries picks the case; any other count is read and ignored.
            switch (powerSize)
            {
                case 1:
                    // 单电源网关状态变化
                    Power power = cmd09CMD.status.power.get(0);
                    // 发送广播
                    Intent intent = new Intent("android.intent.action.MY_BROADCAST");
                    intent.putExtra("id", id);
                    intent.putExtra("message", "singleControl");
                    intent.putExtra("on", power.getOn());
                    intent.putExtra("way", power.getWay());

                    // Broadcast goes out before the device list is searched, so listeners get it
                    // even for unknown ids or unchanged state.
                    context.sendBroadcast(intent);

                    int way = power.getWay();
                    boolean isOnOff = power.getOn();

                    for (int i = 0; i < deviceListSize; i++)
                    {
                        String name = deviceList.get(i).id;
                        if (id.equals(name))
                        {
                            // 找到相同名称
                            if (deviceList.get(i).power.get(way).getOn() != isOnOff)
                            { // 状态不同则更新网关状态
                                deviceList.get(i).power.get(way).setOn(isOnOff);
                                // 播放音乐
                                soundPool.play(music, 1.0f, 1.0f, 3, 0, 1.0f);
                            }

                        }
                    }
                    break;

                case 2:
                    // 双电源网关状态变化
                    List<Power> mutilplePower = cmd09CMD.status.power;
                    boolean onLine = cmd09CMD.status.onLine;
                    boolean isOn = mutilplePower.get(0).getOn();
                    for (int j = 0; j < deviceListSize; j++)
                    {
                        String name = deviceList.get(j).id;
                        if (id.equals(name))
                        {
                            // Replaces the whole stored power list with the received list object.
                            deviceList.get(j).power = mutilplePower;
                            // Only when the device was already online and still is, the result
                            // counts as a group switch change. Otherwise the online state is
                            // stored and the online sound plays, whether going on or off line.
                            if (onLine && deviceList.get(j).onLine)
                            {
                                soundPool.play(music, 1.0f, 1.0f, 3, 0, 1.0f);
                                Intent intent2 = new Intent("android.intent.action.MY_BROADCAST");
                                intent2.putExtra("id", id);
                                intent2.putExtra("message", "groupControl");
                                intent2.putExtra("on", isOn);
                                context.sendBroadcast(intent2);
                            } else
                            {
                                deviceList.get(j).onLine = onLine;
                                soundPool.play(online, 1.0f, 1.0f, 2, 0, 1.0f);
                                // Broadcast content depends on the screen name: the MainActivity
                                // form has no "message" extra, and any other name sends nothing.
                                if ("ui.MainSensorActivity".equals(className))
                                {
                                    Intent intent3 = new Intent("android.intent.action.MY_BROADCAST");
                                    intent3.putExtra("id", id);
                                    intent3.putExtra("message", "online");
                                    intent3.putExtra("online", onLine);
                                    context.sendBroadcast(intent3);
                                } else if ("ui.MainActivity".equals(className))
                                {
                                    Intent intent3 = new Intent("android.intent.action.MY_BROADCAST");
                                    intent3.putExtra("id", id);
                                    intent3.putExtra("online", onLine);
                                    context.sendBroadcast(intent3);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Reached only after the flag is cleared; frees the loaded sounds.
        soundPool.release();
    }
}
