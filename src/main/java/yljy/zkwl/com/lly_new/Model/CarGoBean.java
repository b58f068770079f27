package yljy.zkwl.com.lly_new.Model;

import java.util.List;

/** The cargo of a sheet: addresses, phones, required time, the fees and what of them is paid; priceMap/havePriceMap are filled by the bill lists. */
public class CarGoBean {
    private String startaddrname;
    private String endaddrname;
    private String startphone;
    private String endphone;
    private String timereq;
    private PointBean startp;
    private PointBean endp;
    private float payprice;
    private float realcnpcoilprice;
    private float realoilprice;
    private float realofflineoilprice;
    private float realetcprice;
    private float realofflineetcprice;
    private float paydriveretcprice;
    private float invoiceprice;
    private float havepayprice;
    private float havepaycnpcoilprice;
    private float havepayoilprice;
    private float havepayofflineoilprice;
    private float havepayetcprice;
    private float havepayofflineetcprice;
    private List<Float> priceMap;
    private List<Float> havePriceMap;

    public String getStartaddrname() {
        return startaddrname;
    }

    public void setStartaddrname(String startaddrname) {
        this.startaddrname = startaddrname;
    }

    public String getEndaddrname() {
        return endaddrname;
    }

    public void setEndaddrname(String endaddrname) {
        this.endaddrname = endaddrname;
    }

    public String getStartphone() {
        return startphone;
    }

    public void setStartphone(String startphone) {
        this.startphone = startphone;
    }

    public String getEndphone() {
        return endphone;
    }

    public void setEndphone(String endphone) {
        this.endphone = endphone;
    }

    public String getTimereq() {
        return timereq;
    }

    public void setTimereq(String timereq) {
        this.timereq = timereq;
    }

    public PointBean getStartp() {
        return startp;
    }

    public void setStartp(PointBean startp) {
        this.startp = startp;
    }

    public PointBean getEndp() {
        return endp;
    }

    public void setEndp(PointBean endp) {
        this.endp = endp;
    }

    public float getPayprice() {
        return payprice;
    }

    public void setPayprice(float payprice) {
        this.payprice = payprice;
    }

    public float getRealcnpcoilprice() {
        return realcnpcoilprice;
    }

    public void setRealcnpcoilprice(float realcnpcoilprice) {
        this.realcnpcoilprice = realcnpcoilprice;
    }

    public float getRealoilprice() {
        return realoilprice;
    }

    public void setRealoilprice(float realoilprice) {
        this.realoilprice = realoilprice;
    }

    public float getRealofflineoilprice() {
        return realofflineoilprice;
    }

    public void setRealofflineoilprice(float realofflineoilprice) {
        this.realofflineoilprice = realofflineoilprice;
    }

    public float getRealetcprice() {
        return realetcprice;
    }

    public void setRealetcprice(float realetcprice) {
        this.realetcprice = realetcprice;
    }

    public float getRealofflineetcprice() {
        return realofflineetcprice;
    }

    public void setRealofflineetcprice(float realofflineetcprice) {
        this.realofflineetcprice = realofflineetcprice;
    }

    public float getPaydriveretcprice() {
        return paydriveretcprice;
    }

    public void setPaydriveretcprice(float paydriveretcprice) {
        this.paydriveretcprice = paydriveretcprice;
    }

    public float getInvoiceprice() {
        return invoiceprice;
    }

    public void setInvoiceprice(float invoiceprice) {
        this.invoiceprice = invoiceprice;
    }

    public float getHavepayprice() {
        return havepayprice;
    }

    public void setHavepayprice(float havepayprice) {
        this.havepayprice = havepayprice;
    }

    public float getHavepaycnpcoilprice() {
        return havepaycnpcoilprice;
    }

    public void setHavepaycnpcoilprice(float havepaycnpcoilprice) {
        this.havepaycnpcoilprice = havepaycnpcoilprice;
    }

    public float getHavepayoilprice() {
        return havepayoilprice;
    }

    public void setHavepayoilprice(float havepayoilprice) {
        this.havepayoilprice = havepayoilprice;
    }

    public float getHavepayofflineoilprice() {
        return havepayofflineoilprice;
    }

    public void setHavepayofflineoilprice(float havepayofflineoilprice) {
        this.havepayofflineoilprice = havepayofflineoilprice;
    }

    public float getHavepayetcprice() {
        return havepayetcprice;
    }

    public void setHavepayetcprice(float havepayetcprice) {
        this.havepayetcprice = havepayetcprice;
    }

    public float getHavepayofflineetcprice() {
        return havepayofflineetcprice;
    }

    public void setHavepayofflineetcprice(float havepayofflineetcprice) {
        this.havepayofflineetcprice = havepayofflineetcprice;
    }

    public List<Float> getPriceMap() {
        return priceMap;
    }

    public void setPriceMap(List<Float> priceMap) {
        this.priceMap = priceMap;
    }

    public List<Float> getHavePriceMap() {
        return havePriceMap;
    }

    public void setHavePriceMap(List<Float> havePriceMap) {
        this.havePriceMap = havePriceMap;
    }

    /** A place of the cargo: its name and point [lng, lat]. */
    public static class PointBean {
        private String name;
        private List<Double> point;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Double> getPoint() {
            return point;
        }

        public void setPoint(List<Double> point) {
            this.point = point;
        }
    }
}
