package yljy.zkwl.com.lly_new.Model;

import org.litepal.crud.LitePalSupport;

/** The chosen vehicle (LitePal row id 1): its plate number goes with each stored GPS fix. */
public class Trans extends LitePalSupport {
    private long id;
    private String plateno;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlateno() {
        return plateno;
    }

    public void setPlateno(String plateno) {
        this.plateno = plateno;
    }
}
