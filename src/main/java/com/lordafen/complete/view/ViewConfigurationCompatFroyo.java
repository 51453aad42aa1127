/*
 * Returns the paging touch slop that a ViewConfiguration reports, unchanged.
 */
package com.lordafen.complete.view;

import android.view.ViewConfiguration;

class ViewConfigurationCompatFroyo {
  public static int getScaledPagingTouchSlop(ViewConfiguration config) {
    return config.getScaledPagingTouchSlop();
  }
}
