/*
 * Holds session state as string-keyed values in one map, guarded by the instance monitor. Every
 * accessor is synchronized, and the named setters and typed getters all pass through setAttribute
 * and getAttribute using the key constants at the end of the class. Each named setter boxes its
 * primitive to the exact wrapper type that the matching getter casts back to.
 */
package com.midanor.ezplug.net;

import com.midanor.ezplug.api.SingletonFactory;
import com.midanor.ezplug.api.SingletonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话的所有状态属性都放在此类中，仅维护一份实例.
 */
public class AppStatus implements SingletonObject {
    /**
     * Values are stored boxed. Reading a key with the wrong typed getter throws
     * ClassCastException, and an absent key yields null, which the primitive getters cannot unbox
     * (NullPointerException).
     */
    private Map<String, Object> attributeMap = new HashMap<String, Object>();

    public AppStatus() {
        // Seeds LOGIN with false so getLogin works before any login; no other key gets a default.
        initialize();
    }

    private void initialize() {
        this.setLogin(false);
    }

    /**
     * 获得AppStatus的单一实例.
     */
    public static AppStatus instance() {
        // Sharing rests on SingletonFactory, since the constructor stays public and can make
        // separate instances.
        return SingletonFactory.instance().build(AppStatus.class);
    }

    /**
     * Overwrites any earlier value under the key; HashMap also accepts a null value here.
     */
    public synchronized void setAttribute(String key, Object val) {
        attributeMap.put(key, val);
    }

    public synchronized Object getAttribute(String key) {
        return this.attributeMap.get(key);
    }

    /**
     * Works only when the value was stored as an Integer, as setAppId does by boxing its int.
     */
    public synchronized int getInt(String key) {
        return (Integer) getAttribute(key);
    }

    public synchronized boolean getBoolean(String key) {
        return (Boolean) getAttribute(key);
    }

    public synchronized double getDouble(String key) {
        return (Double) getAttribute(key);
    }

    public synchronized String getString(String key) {
        return (String) getAttribute(key);
    }

    public synchronized String getKey() {
        return getString(KEY);
    }

    public synchronized void setKey(String val) {
        this.setAttribute(KEY, val);
    }

    /**
     * ver and num are boxed to Byte and Short. getVerAndSerNum casts to exactly these types, so
     * the same keys stored through setAttribute as Integer fail there.
     */
    public synchronized void setVerNum(byte ver, short num) {
        setAttribute(VER, ver);
        setAttribute(NUM, num);
    }

    /**
     * 获取协议版本号和流水号对象
     * @return 协议版本和流水号对象
     */
    public synchronized ProtocolVerNum getVerAndSerNum() {
        // Throws NullPointerException if setVerNum has not run yet.
        byte ver = (Byte) getAttribute(VER);
        short num = (Short) getAttribute(NUM);

        // A fresh object on each call, so changing its fields leaves the stored values untouched.
        ProtocolVerNum pvn = new ProtocolVerNum();
        pvn.ver = ver;
        pvn.num = num;

        return pvn;
    }

    public synchronized void setLogin(boolean val) {
        this.setAttribute(LOGIN, val);
    }

    public synchronized boolean getLogin() {
        return (Boolean) this.getAttribute(LOGIN);
    }

    //////////////////////////////////////////////////////////////////////
    // 登录信息
    //////////////////////////////////////////////////////////////////////

    public synchronized void setUsername(String val) {
        this.setAttribute(USER_NAME, val);
    }

    public synchronized String getUserName() {
        return getString(USER_NAME);
    }

    public synchronized void setPassword(String val) {
        this.setAttribute(PASSWORD, val);
    }

    public synchronized String getPassword() {
        return getString(PASSWORD);
    }

    public synchronized void setAppId(int val) {
        this.setAttribute(APP_ID, val);
    }

    public synchronized int getAppId() {
        return getInt(APP_ID);
    }

    public synchronized void setOffset(double val) {
        this.setAttribute(OFFSET, val);
    }

    public synchronized double getOffset() {
        return getDouble(OFFSET);
    }

    /**
     * 协议版本和流水号内部结构体
     */
    public class ProtocolVerNum {
        /**
         * As a non-static inner class it can be created only through an AppStatus instance, as
         * getVerAndSerNum does.
         */
        public byte ver;
        public short num;
    }

    /**
     * These share one namespace with free keys passed to setAttribute, so a caller using the same
     * string overwrites them.
     */
    public static final String KEY = "KEY";
    public static final String VER = "VER";
    public static final String NUM = "NUM";
    public static final String LOGIN = "LOGIN";
    public static final String USER_NAME = "USER_NAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String APP_ID = "APP_ID";
    public static final String UUID = "UUID";
    public static final String OFFSET = "OFFSET";
}
