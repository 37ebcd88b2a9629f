package net.tsz.afinal.http;

/**
 * Stand-in for afinal's HttpHandler (net.tsz.afinal.http), which no registry serves.
 * The only call is stop() on a running request (UpdateActivity); nothing in the app starts one.
 */
public class HttpHandler {
	public void stop() {
	}
}
