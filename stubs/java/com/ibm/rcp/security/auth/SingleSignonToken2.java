/*
 * Keeps copies of the cookies and counts as current until the expiry time it was given.
 */
package com.ibm.rcp.security.auth;

import javax.security.auth.RefreshFailedException;
import javax.security.auth.Refreshable;

/**
 * Stand-in for the accounts service's SingleSignonToken2: a plain holder of the cookies a login
 * received, current until the first of them expires.
 */
public class SingleSignonToken2 implements Refreshable {
	private final HttpCookie[] cookies;

	/**
	 * Milliseconds since the epoch; Long.MAX_VALUE when no cookie has an expiry.
	 */
	private final long expiresAt;

	public SingleSignonToken2(HttpCookie[] cookies, long expiresAt) {
		this.cookies = cookies.clone();
		this.expiresAt = expiresAt;
	}

	public boolean isCurrent() {
		return System.currentTimeMillis() < expiresAt;
	}

	/**
	 * The token does not know the password, so it cannot be renewed: this always fails, and the
	 * holder logs in again through the account's login context.
	 */
	public void refresh() throws RefreshFailedException {
		throw new RefreshFailedException("The token cannot be renewed; log in again"); //$NON-NLS-1$
	}

	/**
	 * Returns a copy of the cookies when asked for HttpCookie[], otherwise null.
	 */
	public Object getTokenObject(Class type) {
		if (type == HttpCookie[].class)
			return cookies.clone();
		return null;
	}
}
