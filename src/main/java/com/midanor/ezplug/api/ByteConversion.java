/*
 * Static helpers that turn strings and ints into byte arrays: hex text to bytes, text to UTF-8
 * bytes, an int to one byte, and a port number to two bytes with the low byte first.
 */
package com.midanor.ezplug.api;

import java.io.UnsupportedEncodingException;

/**
 * byte 和其它格式数据转换
 */

public class ByteConversion {
    /**
     * hex2Byte 转换
     */
    public static byte[] hex2Byte(String hex) {
        byte byteResult[] = null;
        if (hex == null) {
            return byteResult;
        }
        hex = hex.trim();
        int hexLen = hex.length();
        // Returns null for null, empty or odd-length input. Otherwise every two characters make
        // one byte; for example, "0A1B" gives {0x0A, 0x1B}.
        if (hexLen == 0 || hexLen % 2 == 1) {
            return byteResult;
        }
        byteResult = new byte[hexLen / 2];
        for (int i = 0; i < hex.length(); i = i + 2) {
            // The "0X" prefix makes Integer.decode read the pair as hex. A non-hex character
            // throws NumberFormatException.
            Integer intObj = Integer.decode("0X" + hex.substring(i, i + 2));
            byteResult[i / 2] = intObj.byteValue();
        }
        return byteResult;
    }

    /**
     * 字符串按 UTF-8 编码转 byte
     */
    public static byte[] ascii2Byte(String ascStr) throws UnsupportedEncodingException {
        byte byteResult[] = null;
        if (ascStr == null) {
            return byteResult;
        }
        // Spaces are kept, as a Wi-Fi name or password may hold them; an empty string gives no bytes.
        int ascStrLen = ascStr.length();
        if (ascStrLen == 0) {
            return new byte[0];
        }
        byteResult = ascStr.getBytes("UTF-8");
        return byteResult;
    }

    public static byte int2Byte(int i) {
        byte b = (byte) i;
        return b;
    }

    /**
     * 端口转 2 字节，低字节在前
     */
    public static byte[] port2Byte(int i) {
        byte b[] = new byte[2];
        // For 8080 (0x1F90) this gives {0x90, 0x1F}; any bits above the low 16 are dropped.
        byte bH = (byte) (i >>> 8);
        byte bL = (byte) i;
        b[0] = bL;
        b[1] = bH;
        return b;
    }

    public static void main(String[] args) {
        hex2Byte("EEEE");
        try {
            ascii2Byte("192.168.0.103");
            port2Byte(221);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
