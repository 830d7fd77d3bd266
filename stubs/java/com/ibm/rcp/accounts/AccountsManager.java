/*
 * Keeps accounts only in memory for the life of the process. addAccount copies the listener list
 * while it holds the lock, and it notifies that copy after leaving the lock.
 */
package com.ibm.rcp.accounts;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the accounts service's AccountsManager: a plain in-memory list of the accounts a
 * program adds.
 */
public class AccountsManager {
	/**
	 * The account property holding the URL of the server an account signs in to.
	 */
	private static final String SERVER = "server"; //$NON-NLS-1$

	private final List<Account> accounts = new ArrayList<Account>();

	private final List<AccountChangeListener> listeners = new ArrayList<AccountChangeListener>();

	AccountsManager() {
	}

	/**
	 * Registers an account and tells every AccountChangeListener about it.
	 */
	public void addAccount(Account account) {
		AccountChangeListener[] toNotify;
		synchronized (this) {
			// A duplicate account is not added again, yet every listener still hears of it.
			if (!accounts.contains(account))
				accounts.add(account);
			toNotify = listeners.toArray(new AccountChangeListener[listeners.size()]);
		}
		AccountEvent event = new AccountEvent(account);
		for (int i = 0; i < toNotify.length; i++) {
			toNotify[i].accountChanged(event);
		}
	}

	/**
	 * The filter is not used: every listener hears of every change.
	 */
	public synchronized void addAccountChangeListener(AccountChangeListener listener, Object filter) {
		if (listener != null)
			listeners.add(listener);
	}

	/**
	 * Returns the account whose getUID() equals id, or null.
	 */
	public synchronized Account getAccount(String id) {
		for (Account account : accounts) {
			if (account.getUID().equals(id))
				return account;
		}
		return null;
	}

	/**
	 * Returns the first account with that name, or null.
	 */
	public synchronized Account getAccountByName(String name) {
		for (Account account : accounts) {
			if (account.getName() != null && account.getName().equals(name))
				return account;
		}
		return null;
	}

	/**
	 * Returns the accounts whose "server" property is a URL with the same protocol, host and port
	 * as url and a path that url's path starts with; an empty list when none match, never null.
	 */
	public synchronized List<Account> getAccountsByServer(String url) {
		List<Account> result = new ArrayList<Account>();
		URL target;
		try {
			target = new URL(url);
		} catch (MalformedURLException e) {
			return result;
		}
		for (Account account : accounts) {
			String server = account.getProperty(SERVER);
			if (server == null)
				continue;
			try {
				URL base = new URL(server);
				if (base.getProtocol().equalsIgnoreCase(target.getProtocol())
						&& base.getHost().equalsIgnoreCase(target.getHost())
						&& effectivePort(base) == effectivePort(target)
						&& target.getPath().startsWith(base.getPath()))
					result.add(account);
			} catch (MalformedURLException e) {
				// an account with a malformed server URL matches nothing
			}
		}
		return result;
	}

	private static int effectivePort(URL url) {
		return url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
	}
}
