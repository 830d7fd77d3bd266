/*
 * Holds cookie fields only; nothing here parses or checks them.
 */
package com.ibm.rcp.security.auth;

/**
 * Stand-in for the accounts service's HttpCookie: a plain holder of one cookie a login received.
 */
public class HttpCookie {
	private final String name;
	private final String value;
	private final String domain;
	private final String path;

	/**
	 * domain and path are null when the server's Set-Cookie did not give them.
	 */
	public HttpCookie(String name, String value, String domain, String path) {
		this.name = name;
		this.value = value;
		this.domain = domain;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getDomain() {
		return domain;
	}

	public String getPath() {
		return path;
	}
}
