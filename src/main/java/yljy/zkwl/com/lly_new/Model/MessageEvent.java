package yljy.zkwl.com.lly_new.Model;

/** An EventBus message; its type says what happened (5001/5002: a WeChat payment came back). */
public class MessageEvent {
    private int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
