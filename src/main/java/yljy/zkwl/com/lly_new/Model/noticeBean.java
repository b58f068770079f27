package yljy.zkwl.com.lly_new.Model;

import java.util.ArrayList;
import java.util.List;

/** Reply of api/appdo/ MsgInfo sel: a page of notices. */
public class noticeBean extends BaseBean {
    private List<ObjsBean> objs = new ArrayList<>();

    public List<ObjsBean> getObjs() {
        return objs;
    }

    public void setObjs(List<ObjsBean> objs) {
        this.objs = objs;
    }

    /** A notice; msgstate 0 unread, 1 read. */
    public static class ObjsBean {
        private String id;
        private String msginfo;
        private String msgtype;
        private int msgstate;
        private String addtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMsginfo() {
            return msginfo;
        }

        public void setMsginfo(String msginfo) {
            this.msginfo = msginfo;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public int getMsgstate() {
            return msgstate;
        }

        public void setMsgstate(int msgstate) {
            this.msgstate = msgstate;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
