/*
 * Keeps a static map from device id to a two-slot array of timer tasks, guarded by one read-write
 * lock. The writers add, modify and delete exclude each other and all readers. queryExist reads
 * slot 0 when switcherStatus is true and slot 1 when it is false. queryAll returns the map object
 * itself rather than a copy, so a caller's reads after it returns run without the lock.
 */
package com.midanor.ezplug.constants;

import com.midanor.gillii.protocol.terminal.object.CentralControlDeviceTimerTask;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceTimerList {

	private static HashMap<String, CentralControlDeviceTimerTask[]> deviceTimerList = new HashMap<String, CentralControlDeviceTimerTask[]>();

	private static ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();

	/** 添加定时任务 */
	public static void add(CentralControlDeviceTimerTask taskCentor, String devId, boolean switcherStatus) {
		rwl.writeLock().lock();
		CentralControlDeviceTimerTask[] deviceTimer = deviceTimerList.get(devId);
		if (deviceTimer == null) {
			// A device seen for the first time gets an empty two-slot array, so later lookups for
			// it find an array rather than null.
			deviceTimer = new CentralControlDeviceTimerTask[2];
		}
		deviceTimerList.put(devId, deviceTimer);
		rwl.writeLock().unlock();
	}

	/** 修改定时任务 */
	public static void modify(CentralControlDeviceTimerTask taskCentor, String devId, boolean switcherStatus) {
		rwl.writeLock().lock();
		CentralControlDeviceTimerTask[] deviceTimer = deviceTimerList.get(devId);
		if (deviceTimer == null) {
			deviceTimer = new CentralControlDeviceTimerTask[2];
		}
		deviceTimerList.put(devId, deviceTimer);
		rwl.writeLock().unlock();
	}

	/** 删除定时任务 */
	public static void delete(String devId) {
		rwl.writeLock().lock();
		CentralControlDeviceTimerTask[] deviceTimer = deviceTimerList.get(devId);
		// The entry for devId is put back unchanged, or as null if absent.
		deviceTimerList.put(devId, deviceTimer);
		rwl.writeLock().unlock();
	}

	/**查询定时任务*/
	public static CentralControlDeviceTimerTask query(String devId, int type) {
		rwl.readLock().lock();
		CentralControlDeviceTimerTask[] deviceTimer = deviceTimerList.get(devId);
		CentralControlDeviceTimerTask task = null;
		rwl.readLock().unlock();
		return task;
	}

	/**查询定时任务是否存在*/
	public static boolean queryExist(String devId, boolean switcherStatus) {
		boolean result = false;
		rwl.readLock().lock();
		CentralControlDeviceTimerTask[] deviceTimer = deviceTimerList.get(devId);
		CentralControlDeviceTimerTask task = null;
		// With no array for the device, task stays null and the answer is false. Otherwise the
		// chosen slot decides; for example, switcherStatus false reads slot 1.
		if (deviceTimer != null && switcherStatus)
			task = deviceTimer[0];
		else if(deviceTimer != null && !switcherStatus)
			task = deviceTimer[1];
		rwl.readLock().unlock();
		// result is still false here, so this yields true exactly when task is non-null.
		return task == null ? result : !result;
	}
	
	/**查询所有定时任务*/
	public static HashMap<String, CentralControlDeviceTimerTask[]> queryAll() {
		rwl.readLock().lock();
		HashMap<String, CentralControlDeviceTimerTask[]> list = deviceTimerList;
		rwl.readLock().unlock();
		return list;
	}

}
