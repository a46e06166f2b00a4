package com.midanor.ezplug.net;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class SonSocket {

    public SonSocket(String ip, int port) throws UnknownHostException {

        // Watchdog: reports an error if no socket exists after about five seconds
        new Thread() {
            public void run() {

                // Sleeps six times for one second each and checks only after the last sleep, so
                // the error is reported after about six seconds.
                for (int i = 0; i < 6; i++) {

                    try {

                        Thread.sleep(1000);
                    } catch (InterruptedException e) {

                    }
                    if (i == 5 && socket == null) {
                        try {

                            // Thrown and caught at once, so only a stack trace is printed. The
                            // constructor is not told about the failure.
                            throw new AppSessionException("  SocketException   ");
                        } catch (AppSessionException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();

        try {
            // A failed connect leaves socket null and only prints a trace.
            socket = new Socket(ip, port);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Volatile, so the watchdog thread sees the assignment.
     */
    public volatile Socket socket;
}
