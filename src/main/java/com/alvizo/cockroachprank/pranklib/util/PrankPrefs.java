/*
 * Reads integer settings from a private preferences file named "prank_lib", opened once from the
 * application context and reused by every later call.
 */
package com.alvizo.cockroachprank.pranklib.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrankPrefs {

  private static SharedPreferences prefs = null;

  public static Integer getPrefInt(Context context, String prefName, Integer defValue) {
    if(prefs == null) {
      prefs = context.getApplicationContext().getSharedPreferences("prank_lib", Context.MODE_PRIVATE);
    }
    // defValue is unboxed for getInt, so a null default throws NullPointerException.
    return prefs.getInt(prefName, defValue);
  }



}
