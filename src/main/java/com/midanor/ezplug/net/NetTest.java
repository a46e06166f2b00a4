/*
 * Manual check of the session layer. case1 gets a session from AppSessionFactory, writes a
 * device-list request, reads the reply for the matching command and prints it. main runs it and
 * prints any exception.
 */
package com.midanor.ezplug.net;

import com.midanor.gillii.protocol.terminal.cmd.client.CMD04_GetAllDeviceList;
import com.midanor.gillii.protocol.terminal.cmd.server.CMD05_ServerRespondAllDeviceList;

/**
 * AppSession and AppSessionFactory test.
 */
public class NetTest {

    /**
     * Requests the full device list and prints the server's reply.
     *
     * @throws Exception
     */
    public static void case1() throws Exception {
        AppSession as = AppSessionFactory.instance().make();
        if (as == null) {
            throw new AppSessionException("no session to the server");
        }

        CMD04_GetAllDeviceList cmd04 = new CMD04_GetAllDeviceList();
        as.write(cmd04);

        // The cast assumes read returns an object of the requested command's class.
        CMD05_ServerRespondAllDeviceList cmd05 = (CMD05_ServerRespondAllDeviceList) as
                .read(CMD05_ServerRespondAllDeviceList.Command);

        System.out.print(cmd05);
    }

    public static void main(String[] args) {

        try {
            case1();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
