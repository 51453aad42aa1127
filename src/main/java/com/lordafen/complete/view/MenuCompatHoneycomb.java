package com.lordafen.complete.view;

import android.view.MenuItem;

/**
 * Helper for accessing features in {@link MenuItem} in a backwards compatible fashion.
 */
class MenuCompatHoneycomb {
  public static void setShowAsAction(MenuItem item, int actionEnum) {
    item.setShowAsAction(actionEnum);
  }
}
