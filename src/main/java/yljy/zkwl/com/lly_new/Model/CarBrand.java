package yljy.zkwl.com.lly_new.Model;

/** A row of the factory list: type 0 a factory heading, 1 a brand. */
public class CarBrand {
    private String brand;
    private int type;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
