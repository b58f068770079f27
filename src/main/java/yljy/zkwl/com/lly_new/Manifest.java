/*
 * Holds one custom permission name as a compile-time string constant.
 */
package yljy.zkwl.com.lly_new;

public final class Manifest
{
  public static final class permission
  {
    public static final String JPUSH_MESSAGE = "com.meltenex.yljy.permission.JPUSH_MESSAGE";
  }
}
