/*
 * Holds one process-wide instance, created on the first getInstance call using a double-checked
 * lock on the class.
 */
package com.brivera.fashion.ui.payment.netbanking;

public class NetBankingSingleton {

	private static NetBankingSingleton instance;

	public static NetBankingSingleton getInstance() {
		if (instance == null) {
			synchronized (NetBankingSingleton.class) {
				if (instance == null) {
					instance = new NetBankingSingleton();
				}
			}
		}
		return instance;
	}
}
