/*
 * Declares a FileProvider subclass that adds no behavior of its own.
 */
package yljy.zkwl.com.lly_new.Util;

import android.support.v4.content.FileProvider;

public class Mypro  extends FileProvider{

}
