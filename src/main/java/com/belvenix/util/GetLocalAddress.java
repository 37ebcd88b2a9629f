/*
 * Walks every network interface to find this device's first IPv4 address that is not loopback. The
 * Context passed to the constructor is not kept.
 */
package com.belvenix.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class GetLocalAddress {

	public GetLocalAddress(Context context) {
	}

	/**
	 * 本机第一个非回环的 IPv4 地址, 没有时为 null
	 */
	public String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// With several interfaces up, whichever the system lists first wins; IPv6
					// addresses are skipped.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
