/*
 * Holds one shared Context in a static field; ActionImageView reads it to reach the window
 * manager.
 */
package com.alvizo.cockroachprank.pranklib.util;

import android.content.Context;

public final class AppContext {


  public static Context context;



}
