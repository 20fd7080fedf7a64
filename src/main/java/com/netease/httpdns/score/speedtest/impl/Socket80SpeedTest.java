/*
 * Times a blocking connect on a fresh socket, which is always closed afterwards. Any failure,
 * including the 5-second timeout or a name that cannot be resolved, gives -1.
 */
package com.netease.httpdns.score.speedtest.impl;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures how long a TCP connection to port 80 of a host takes.
 */
public class Socket80SpeedTest {
    static final int PORT = 80;
    private static final int TIMEOUT = 5000;
    private static final int ERROR = -1;

    /**
     * @param host IP address or host name (IPv6 may be in brackets)
     * @return the connect time in milliseconds, or -1 when the connection fails
     */
    public int speedTest(String host) {
        if (host == null || host.trim().isEmpty()) {
            return ERROR;
        }
        String target = host.trim();
        if (target.startsWith("[") && target.endsWith("]")) {
            // Example: "[::1]" becomes "::1".
            target = target.substring(1, target.length() - 1);
        }
        Socket socket = new Socket();
        // The start time is taken before InetSocketAddress resolves a host name, so lookup time is
        // counted in the result.
        long start = System.currentTimeMillis();
        try {
            socket.connect(new InetSocketAddress(target, PORT), TIMEOUT);
            // Measured in wall-clock milliseconds; a connect under 1 ms gives 0, which still
            // counts as a success.
            return (int) (System.currentTimeMillis() - start);
        } catch (Exception e) {
            return ERROR;
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    public int getTimeout() {
        return TIMEOUT;
    }
}
