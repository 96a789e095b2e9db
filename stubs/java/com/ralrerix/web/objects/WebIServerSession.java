package com.ralrerix.web.objects;

import java.util.UUID;

/**
 * Stand-in for the Intelligence Server SDK's WebIServerSession: a login against the stand-in
 * catalogue. It succeeds whenever a server name is set; no server is reached.
 */
public class WebIServerSession {

	private String strServerName = null;
	private int iServerPort = 0;
	private String strProjectName = null;
	private String strLogin = null;
	private String strPassword = null;
	private String strSessionID = null;

	public void setServerName(String strServerName) {
		this.strServerName = strServerName;
	}

	public void setServerPort(int iServerPort) {
		this.iServerPort = iServerPort;
	}

	public void setProjectName(String strProjectName) {
		this.strProjectName = strProjectName;
	}

	public void setLogin(String strLogin) {
		this.strLogin = strLogin;
	}

	public void setPassword(String strPassword) {
		this.strPassword = strPassword;
	}

	public String getServerName() {
		return strServerName;
	}

	public int getServerPort() {
		return iServerPort;
	}

	public String getProjectName() {
		return strProjectName;
	}

	/** Logs in first if there is no session yet. */
	public String getSessionID() throws WebObjectsException {
		if (strSessionID == null) {
			reconnect();
		}
		return strSessionID;
	}

	/** Opens a new session; fails only when no server name is set. */
	public void reconnect() throws WebObjectsException {
		if (strServerName == null || strServerName.isEmpty()) {
			throw new WebObjectsException("No server name set for login " + strLogin);
		}
		strSessionID = UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}

	public void closeSession() {
		strSessionID = null;
	}
}
