package com.ibm.rcp.accounts;

/**
 * Stand-in for the accounts service's AccountChangeListener: a plain callback for account changes.
 */
public interface AccountChangeListener {
	public void accountChanged(AccountEvent accountEvent);
}
