package com.ibm.rcp.accounts;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the accounts service's Account: a plain record of a name, type, authentication type,
 * string properties and a password, with the login context that signs in with them.
 */
public class Account {
	private final String uid = UUID.randomUUID().toString();

	private final String name;

	private final String type;

	private final String authType;

	private final Map<String, String> properties = new HashMap<String, String>();

	private char[] password;

	private final AccountsLoginContextService loginContext;

	/**
	 * authType "http" (any case) makes the login use HTTP basic authentication; any other value a
	 * form login that yields cookies.
	 */
	public Account(String name, String type, String authType) {
		this.name = name;
		this.type = type;
		this.authType = authType;
		this.loginContext = new AccountsLoginContextService(this);
	}

	/**
	 * Returns a unique string id, the one AccountsManager.getAccount looks up.
	 */
	public Object getUID() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getAuthType() {
		return authType;
	}

	public synchronized String getProperty(String key) {
		return properties.get(key);
	}

	public synchronized void setProperty(String key, String value) {
		properties.put(key, value);
	}

	/**
	 * Returns a copy of the properties. The stand-in keeps a single set of properties, so the flag
	 * does not change the result. The password is not a property.
	 */
	public synchronized Map<String, String> getProperties(boolean all) {
		return new HashMap<String, String>(properties);
	}

	public synchronized void setPassword(char[] password) {
		this.password = password == null ? null : password.clone();
	}

	/**
	 * Returns a copy of the password, or null when none was set.
	 */
	synchronized char[] getPassword() {
		return password == null ? null : password.clone();
	}

	public AccountsLoginContextService getLoginContext() {
		return loginContext;
	}
}
