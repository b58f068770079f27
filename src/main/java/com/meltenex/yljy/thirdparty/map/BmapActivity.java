/*
 * Declares an Activity subclass with no members, so it behaves as a plain Activity.
 */
package com.meltenex.yljy.thirdparty.map;

import android.app.Activity;

public class BmapActivity extends Activity {
}
