/*
 * One-method interface, so a lambda can supply the int handler.
 */
package com.brinevo.sns.bakapp.sns;

public interface IntCallback {
	public void accept(int i);
}
