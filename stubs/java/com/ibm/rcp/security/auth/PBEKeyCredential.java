/*
 * Pairs an alias with a password key spec, unchanged.
 */
package com.ibm.rcp.security.auth;

import javax.crypto.spec.PBEKeySpec;

/**
 * Stand-in for the accounts service's PBEKeyCredential: a plain pair of a credential alias and a
 * password.
 */
public class PBEKeyCredential {
	private final String alias;
	private final PBEKeySpec keySpec;

	public PBEKeyCredential(String alias, PBEKeySpec keySpec) {
		this.alias = alias;
		this.keySpec = keySpec;
	}

	public String getAlias() {
		return alias;
	}

	/**
	 * Returns the password as a PBEKeySpec; getPassword() on it gives a copy.
	 */
	public PBEKeySpec getKeySpec() {
		return keySpec;
	}
}
