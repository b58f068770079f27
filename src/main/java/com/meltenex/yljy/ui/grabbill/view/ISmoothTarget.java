/*
 * Target whose percent is set directly or smoothly, with an optional duration.
 */
package com.meltenex.yljy.ui.grabbill.view;

public interface ISmoothTarget {
    
    void setSmoothPercent(float percent);
    
    void setSmoothPercent(float percent, long duration);
    
    void setPercent(float percent);
    
    float getPercent();
}
