package yljy.zkwl.com.lly_new.Model;

/** An area (province, city or county) to choose from. */
public class AreaBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
