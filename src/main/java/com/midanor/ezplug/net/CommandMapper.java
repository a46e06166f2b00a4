package com.midanor.ezplug.net;

public class CommandMapper {
    /**
     * 根据客户端的命令key，获取对应的服务器返回命令的key值
     *
     * @param reqCmdKey
     *            客户端命令key值
     * @return 服务器命令的key，失败返回-1
     */
    public static byte getServerCommandKey(byte reqCmdKey) {

        // Kept as int so that -1 and the values above 127 truncate to a byte on return.
        int serverCmdKey = 0;

        switch (reqCmdKey) {
        case 0:
            serverCmdKey = 1;
            break;
        case 2:
            serverCmdKey = 3;
            break;
        case 4:
            serverCmdKey = 5;
            break;
        case 6:
            serverCmdKey = 7;
            break;
        case 8:
            serverCmdKey = 9;
            break;
        case 10:
            serverCmdKey = 11;
            break;
        case 12:
            serverCmdKey = 13;
            break;
        case 14:
            serverCmdKey = 15;
            break;
        case 16:
            serverCmdKey = 17;
            break;
        case 18:
            serverCmdKey = 19;
            break;
        case 20:
            serverCmdKey = 21;
            break;
        case 22:
            serverCmdKey = 23;
            break;
        case 24:
            serverCmdKey = 25;
            break;
        case 34:
            serverCmdKey = 35;
            break;
        case 36:
            serverCmdKey = 37;
            break;
        case 38:
            serverCmdKey = 39;
            break;
        case 40:
            serverCmdKey = 41;
            break;
        case 42:
            serverCmdKey = 43;
            break;
        case 44:
            serverCmdKey = 45;
            break;
        // Cases from 80 up to 106, and 113, are cast only for style, because they already fit in a
        // byte. (byte) 252 is -4, so the signed byte -4 maps to 253.
        case (byte) 80:
            serverCmdKey = 81;
            break;
        case (byte) 84:
            serverCmdKey = 85;
            break;
        case (byte) 86:
            serverCmdKey = 87;
            break;
        case (byte) 88:
            serverCmdKey = 89;
            break;
        case (byte) 96:
            serverCmdKey = 97;
            break;
        case (byte) 98:
            serverCmdKey = 99;
            break;
        case (byte) 100:
            serverCmdKey = 101;
            break;
        case (byte) 102:
            serverCmdKey = 103;
            break;
        case (byte) 104:
            serverCmdKey = 105;
            break;
        case (byte) 106:
            serverCmdKey = 107;
            break;
        case (byte) 113:
            serverCmdKey = 114;
            break;
        // 253 does not fit in a byte and returns as -3. A caller comparing against 253 as an int
        // must mask with 0xFF.
        case (byte) 252:
            serverCmdKey = 253;
            break;
        default:
            // Returns -1 for any key not in the table, including all odd keys.
            serverCmdKey = -1;
            break;
        }
        // Keys that are listed always map to reqCmdKey + 1.
        return (byte) serverCmdKey;
    }
}
