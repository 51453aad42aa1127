/*
 * Single-method interface for an action run later through perform().
 */
package com.brinevo.sns.bakapp.sns;

public interface Callback {

    public abstract void perform();
}
