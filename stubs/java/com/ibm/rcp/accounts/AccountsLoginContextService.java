package com.ibm.rcp.accounts;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.spec.PBEKeySpec;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import com.ibm.rcp.security.auth.HttpCookie;
import com.ibm.rcp.security.auth.PBEKeyCredential;
import com.ibm.rcp.security.auth.SingleSignonToken2;

/**
 * Stand-in for the accounts service's AccountsLoginContextService: a plain login of one account
 * against the server named by its "loginpageurl" property, over HTTP.
 */
public class AccountsLoginContextService {
	private static final int TIMEOUT = 10000;

	private final Account account;

	private Subject subject;

	AccountsLoginContextService(Account account) {
		this.account = account;
	}

	/**
	 * Returns the Subject of the last successful login, or null before the first one.
	 */
	public synchronized Subject getSubject() {
		return subject;
	}

	/**
	 * Returns a copy of the account's password, or null when none was set.
	 */
	public char[] getAccountPassword() {
		return account.getPassword();
	}

	/**
	 * Logs in with the account's "username" property and password. For the auth type "http" it
	 * sends a GET with HTTP basic credentials to the "loginpageurl" and, on success, holds the
	 * password as a PBEKeyCredential under the alias of the "credentialid" property. For any other
	 * auth type it POSTs the form fields username and password there and holds the cookies of the
	 * answer's Set-Cookie headers in a SingleSignonToken2. Either way the new Subject also has the
	 * account as a public credential. An HTTP status of 400 or more, or an I/O error, is a
	 * LoginException; the previous Subject is then kept.
	 */
	public synchronized void login() throws LoginException {
		String loginUrl = account.getProperty("loginpageurl"); //$NON-NLS-1$
		String userName = account.getProperty("username"); //$NON-NLS-1$
		char[] password = account.getPassword();
		if (loginUrl == null || userName == null || password == null)
			throw new LoginException("Account " + account.getName() //$NON-NLS-1$
					+ " lacks a loginpageurl, a username or a password"); //$NON-NLS-1$
		boolean basic = "http".equalsIgnoreCase(account.getAuthType()); //$NON-NLS-1$
		Subject newSubject = new Subject();
		newSubject.getPublicCredentials().add(account);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(loginUrl).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setUseCaches(false);
			// A redirect after the login must not hide the cookies of the first answer.
			connection.setInstanceFollowRedirects(false);
			if (basic) {
				String pair = userName + ":" + new String(password); //$NON-NLS-1$
				connection.setRequestProperty("Authorization", "Basic " //$NON-NLS-1$ //$NON-NLS-2$
						+ Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
			} else {
				String body = "username=" + URLEncoder.encode(userName, "UTF-8") //$NON-NLS-1$ //$NON-NLS-2$
						+ "&password=" + URLEncoder.encode(new String(password), "UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
				connection.setRequestMethod("POST"); //$NON-NLS-1$
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); //$NON-NLS-1$ //$NON-NLS-2$
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			int status = connection.getResponseCode();
			if (status >= 400)
				throw new LoginException("Login to " + loginUrl + " failed with HTTP status " + status); //$NON-NLS-1$ //$NON-NLS-2$
			if (basic) {
				newSubject.getPrivateCredentials().add(new PBEKeyCredential(
						account.getProperty("credentialid"), new PBEKeySpec(password))); //$NON-NLS-1$
			} else {
				newSubject.getPrivateCredentials().add(readCookies(connection));
			}
		} catch (IOException e) {
			LoginException le = new LoginException("Login to " + loginUrl + " failed: " + e); //$NON-NLS-1$ //$NON-NLS-2$
			le.initCause(e);
			throw le;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		subject = newSubject;
	}

	/**
	 * Collects the answer's cookies; one with Max-Age 0 deletes a cookie and is left out. The
	 * token stays current until the shortest Max-Age runs out, or for ever when none has one.
	 */
	private static SingleSignonToken2 readCookies(HttpURLConnection connection) {
		List<HttpCookie> cookies = new ArrayList<HttpCookie>();
		long now = System.currentTimeMillis();
		long expiresAt = Long.MAX_VALUE;
		for (int i = 1; connection.getHeaderField(i) != null; i++) {
			if (!"Set-Cookie".equalsIgnoreCase(connection.getHeaderFieldKey(i))) //$NON-NLS-1$
				continue;
			List<java.net.HttpCookie> parsed;
			try {
				parsed = java.net.HttpCookie.parse("Set-Cookie: " + connection.getHeaderField(i)); //$NON-NLS-1$
			} catch (IllegalArgumentException e) {
				continue; // a malformed header is ignored
			}
			for (java.net.HttpCookie c : parsed) {
				if (c.getMaxAge() == 0)
					continue;
				if (c.getMaxAge() > 0)
					expiresAt = Math.min(expiresAt, now + c.getMaxAge() * 1000);
				cookies.add(new HttpCookie(c.getName(), c.getValue(), c.getDomain(), c.getPath()));
			}
		}
		return new SingleSignonToken2(cookies.toArray(new HttpCookie[cookies.size()]), expiresAt);
	}
}
