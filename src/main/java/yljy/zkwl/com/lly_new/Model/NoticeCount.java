package yljy.zkwl.com.lly_new.Model;

/** Reply of api/appdo/ MsgInfo umsgcount: unread notices. */
public class NoticeCount extends BaseBean {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
