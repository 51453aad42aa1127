package com.lordafen.complete.view;

/**
 * support-v4 的 PagerAdapter
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
