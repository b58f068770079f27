/*
 * Declares an empty adapter class with no fields or methods.
 */
package yljy.zkwl.com.lly_new.Adapter;

public class Adapter_Assessment {
}
