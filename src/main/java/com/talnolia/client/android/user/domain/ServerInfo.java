/*
 * Holds four server connection settings as plain strings, each with a getter and setter, no
 * validation and no defaults, so every value stays null until it is set.
 */
package com.talnolia.client.android.user.domain;

/**
 * 服务器信息
 */
public class ServerInfo {
	private String serverProtocol;
	private String serverIP;
	/**
	 * The port is kept as text, so no numeric range is checked here.
	 */
	private String serverPort;
	private String serverUrlStart;

	public String getServerProtocol() {
		return serverProtocol;
	}

	public void setServerProtocol(String serverProtocol) {
		this.serverProtocol = serverProtocol;
	}

	public String getServerIP() {
		return serverIP;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public String getServerPort() {
		return serverPort;
	}

	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	public String getServerUrlStart() {
		return serverUrlStart;
	}

	public void setServerUrlStart(String serverUrlStart) {
		this.serverUrlStart = serverUrlStart;
	}
}
