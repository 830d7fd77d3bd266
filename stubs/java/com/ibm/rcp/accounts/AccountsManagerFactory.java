/*
 * Hands out one shared in-memory manager.
 */
package com.ibm.rcp.accounts;

/**
 * Stand-in for the accounts service's AccountsManagerFactory: a plain holder of one in-memory
 * AccountsManager.
 */
public class AccountsManagerFactory {
	private static final AccountsManager manager = new AccountsManager();

	/**
	 * Returns the single manager of this process; never null.
	 */
	public static AccountsManager getAccountsManager() {
		return manager;
	}
}
