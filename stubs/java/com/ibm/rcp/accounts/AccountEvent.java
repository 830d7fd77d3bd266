package com.ibm.rcp.accounts;

/**
 * Stand-in for the accounts service's AccountEvent: a plain event naming the account that changed.
 */
public class AccountEvent {
	private final Account account;

	public AccountEvent(Account account) {
		this.account = account;
	}

	public Account getAccount() {
		return account;
	}
}
