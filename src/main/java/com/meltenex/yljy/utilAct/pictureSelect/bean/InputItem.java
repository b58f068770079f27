/*
 * Parcelable list item that pairs an int type (`TYPE_ADD` or `TYPE_IMAGE`) with a url string, so
 * it can be passed between Android components.
 */
package com.meltenex.yljy.utilAct.pictureSelect.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InputItem implements Parcelable {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_IMAGE = 2;

    public static final Parcelable.Creator<InputItem> CREATOR = new Parcelable.Creator<InputItem>() {
        public InputItem createFromParcel(Parcel in) {
            // Reads the fields in the same order `writeToParcel` writes them (type first, then
            // url); changing either order alone would mix up the fields.
            int mType = in.readInt();
            String mUrl = in.readString();
            return new InputItem(mType, mUrl);
        }

        public InputItem[] newArray(int size) {
            return new InputItem[size];
        }
    };

    /**
     * Expected to be `TYPE_ADD` or `TYPE_IMAGE`, but the constructor and parcel reader accept any
     * int.
     */
    public int type;
    public String url;

    public InputItem(int type, String url) {
        this.type = type;
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.type);
        parcel.writeString(this.url);
    }
}
