package com.meltenex.base.model;

/**
 * A picture of the device's media store: its file path and its media store id.
 */
public class AbPicture {

    public String path;
    public long orgid;
}
