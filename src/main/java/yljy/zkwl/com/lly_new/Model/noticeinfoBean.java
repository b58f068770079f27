package yljy.zkwl.com.lly_new.Model;

/** Reply of api/appdo/ MsgInfo upmsg: one notice (now read). */
public class noticeinfoBean extends BaseBean {
    private ObjsBean objs;

    public ObjsBean getObjs() {
        return objs;
    }

    public void setObjs(ObjsBean objs) {
        this.objs = objs;
    }

    /** One notice. */
    public static class ObjsBean {
        private String owner;
        private String msginfo;
        private String msgtype;
        private String addtime;

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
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

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
