/*
 * Maps a client request command byte to the byte of the server's reply command. Each listed
 * request maps to itself plus one, for example 0x04 gives 0x05, 0x71 gives 0x72 and 0xFC gives
 * 0xFD. Any byte not listed yields -1.
 */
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

        // Held as an int so 0xFD and -1 can be written as plain int literals before the single
        // narrowing cast at the end.
        int serverCmdKey = 0;

        // Switching on a byte means labels above 0x7F need a byte cast to match the negative value
        // the byte holds, as the 0xFC case does.
        switch (reqCmdKey) {
        case 0x00:
            serverCmdKey = 0x01;
            break;
        case 0x02:
            serverCmdKey = 0x03;
            break;
        case 0x04:
            serverCmdKey = 0x05;
            break;
        case 0x06:
            serverCmdKey = 0x07;
            break;
        case 0x08:
            serverCmdKey = 0x09;
            break;
        case 0x0A:
            serverCmdKey = 0x0B;
            break;
        case 0x0C:
            serverCmdKey = 0x0D;
            break;
        case 0x0E:
            serverCmdKey = 0x0F;
            break;
        case 0x10:
            serverCmdKey = 0x11;
            break;
        case 0x12:
            serverCmdKey = 0x13;
            break;
        case 0x14:
            serverCmdKey = 0x15;
            break;
        case 0x16:
            serverCmdKey = 0x17;
            break;
        case 0x18:
            serverCmdKey = 0x19;
            break;
        case 0x22:
            serverCmdKey = 0x23;
            break;
        case 0x24:
            serverCmdKey = 0x25;
            break;
        case 0x26:
            serverCmdKey = 0x27;
            break;
        case 0x28:
            serverCmdKey = 0x29;
            break;
        case 0x2A:
            serverCmdKey = 0x2B;
            break;
        case 0x2C:
            serverCmdKey = 0x2D;
            break;
        case 0x50:
            serverCmdKey = 0x51;
            break;
        case 0x54:
            serverCmdKey = 0x55;
            break;
        case 0x56:
            serverCmdKey = 0x57;
            break;
        case 0x58:
            serverCmdKey = 0x59;
            break;
        case 0x60:
            serverCmdKey = 0x61;
            break;
        case 0x62:
            serverCmdKey = 0x63;
            break;
        case 0x64:
            serverCmdKey = 0x65;
            break;
        case 0x66:
            serverCmdKey = 0x67;
            break;
        case 0x68:
            serverCmdKey = 0x69;
            break;
        case 0x6A:
            serverCmdKey = 0x6B;
            break;
        case 0x71:
            serverCmdKey = 0x72;
            break;
        // 0xFD does not fit in a byte and returns as -3. A caller comparing against it as an int
        // must mask with 0xFF.
        case (byte) 0xFC:
            serverCmdKey = 0xFD;
            break;
        default:
            // -1 narrows to the byte 0xFF. No listed case yields 0xFF, so -1 can't be confused
            // with a real reply key.
            serverCmdKey = -1;
            break;
        }
        // Narrowing keeps the low eight bits, so every result below 0x80 keeps its value and -1
        // stays -1.
        return (byte) serverCmdKey;
    }
}
