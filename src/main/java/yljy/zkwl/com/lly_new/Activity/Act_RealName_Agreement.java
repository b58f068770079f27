package yljy.zkwl.com.lly_new.Activity;

/** The real-name authentication agreement that Act_RealName asks to accept ("realname"). */
public class Act_RealName_Agreement extends Act_TextPage {
    @Override
    protected String pageTitle() {
        return "实名认证协议";
    }

    @Override
    protected String service() {
        return "realname";
    }
}
