package yljy.zkwl.com.lly_new.Model;

/** One step of a sheet's trace log: its operation, title, time and doneflag (0 pending, 1 done, 2 current). */
public class TraceLogBean {
    private String oper;
    private String title;
    private String addtime;
    private int doneflag;
    private ButtonBean button;

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getDoneflag() {
        return doneflag;
    }

    public void setDoneflag(int doneflag) {
        this.doneflag = doneflag;
    }

    public ButtonBean getButton() {
        return button;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }

    /** The button of a trace step. */
    public static class ButtonBean {
        private String oper;
        private String opername;

        public String getOper() {
            return oper;
        }

        public void setOper(String oper) {
            this.oper = oper;
        }

        public String getOpername() {
            return opername;
        }

        public void setOpername(String opername) {
            this.opername = opername;
        }
    }
}
