// Stand-in for ZLoading (com.zyao89.view.zloading): the kinds of loading animation.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    SINGLE_CIRCLE
}
