/*
 * Holds a singleton, obtained through SingletonFactory, that owns a background thread and a
 * running flag; stop() clears the flag and interrupts that thread. monitor() loops while the flag
 * is set, reading CMD09_ServerControlResult messages. It copies each message's online flag and
 * power state onto the matching entry of GlobalValues.deviceList under the write lock of
 * GlobalValues.deviceListReadWriteLock.
 */
package com.midanor.ezplug.api;

import com.midanor.ezplug.constants.GlobalValues;
import com.midanor.ezplug.net.AppSession;
import com.midanor.ezplug.net.AppSessionFactory;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD09_ServerControlResult;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 应用状态派出所
 */
public class AppStatusIndicator implements SingletonObject {
    /**
     * Atomic so that a stop() call from another thread is seen by the loop in monitor on its next
     * check.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    private Thread worker;

    /**
     * 获取单例对象
     * 
     * @return 单例对象
     */
    public static AppStatusIndicator instance() {
        return SingletonFactory.instance().build(AppStatusIndicator.class);
    }

    /**
     * 停止扫描线程<br>
     * 此方法可以被中断或不能运行，所以不会保证线程在返回前已经停止。
     */
    public void stop() {
        isRunning.set(false);
        if (worker != null) {
            worker.interrupt();
        }
    }

    /**
     * 开启后台线程服务
     */
    public void service() {
        isRunning.set(true);
        worker = new Thread("AppStatusIndicator Thread") {
            @Override
            public void run() {
            }
        };
        worker.start();
    }

    /**
     * 监听线程
     */
    private void monitor() {
        while (isRunning.get()) {
            AppSession appSession = AppSessionFactory.instance().make();
            if (appSession != null) {
                try {
                    CMD09_ServerControlResult respCmd = (CMD09_ServerControlResult) appSession
                            .read(CMD09_ServerControlResult.Command);
                    String id = respCmd.status.id;
                    GlobalValues.deviceListReadWriteLock.writeLock().lock();
                    // Linear search by id while the write lock is held. Only the first matching
                    // entry gets the online flag and power state, and an unknown id changes
                    // nothing.
                    for (int i = 0; i < GlobalValues.deviceList.size(); i++) {
                        if (GlobalValues.deviceList.get(i).id.equals(id)) {
                            GlobalValues.deviceList.get(i).onLine = respCmd.status.onLine;
                            GlobalValues.deviceList.get(i).setPower(respCmd.status.isPower());
                            break;
                        }
                    }
                    GlobalValues.deviceListReadWriteLock.writeLock().unlock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
