package yljy.zkwl.com.lly_new.Model;

/** Reply of api/appdo/ DeductMoneyRequest count: unpaid deduction requests. */
public class PayCount extends BaseBean {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
