/*
 * Holds a boolean isKSD flag and an int type, defaulting to false and 0.
 */
package yljy.zkwl.com.lly_new.Model;

public class Main_Order_Model {
    boolean isKSD;
    int type;
    public boolean isKSD() {
        return isKSD;
    }

    public void setKSD(boolean KSD) {
        isKSD = KSD;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
