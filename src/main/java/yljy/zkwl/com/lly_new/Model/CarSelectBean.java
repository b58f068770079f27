package yljy.zkwl.com.lly_new.Model;

import java.io.Serializable;

/** A car model chosen for the stowage plan, with how many of it. */
public class CarSelectBean implements Serializable {
    private String id;
    private String name;
    private String brand;
    private String icon;
    private String longth;
    private String width;
    private String height;
    private String wheelBase;
    private String level;
    private int num = 1;
    private boolean randomNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLongth() {
        return longth;
    }

    public void setLongth(String longth) {
        this.longth = longth;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWheelBase() {
        return wheelBase;
    }

    public void setWheelBase(String wheelBase) {
        this.wheelBase = wheelBase;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isRandomNum() {
        return randomNum;
    }

    public void setRandomNum(boolean randomNum) {
        this.randomNum = randomNum;
    }
}
