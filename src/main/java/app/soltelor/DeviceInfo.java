package app.soltelor;

import app.payco.PaycoConstants;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * What the web sign-in's API requests say about the device: its address and the SDK's user agent.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The first IPv4 address of a network interface other than loopback, "" without one. */
    public static String getClientIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // No address to report.
        }
        return "";
    }

    /** "PAYCOLOGINSDK|<sdk version>|Android|<os version>|<model>|EMPTY|". */
    public static String getUserAgent() {
        return "PAYCOLOGINSDK|1.5.14|Android|" + PaycoConstants.osVersion + "|" + PaycoConstants.deviceModel + "|EMPTY|";
    }
}
