package yljy.zkwl.com.lly_new.Activity;

/** 车主招募 (drawer): the recruiting text of the server ("recruit"). */
public class Act_Recruit extends Act_TextPage {
    @Override
    protected String pageTitle() {
        return "车主招募";
    }

    @Override
    protected String service() {
        return "recruit";
    }
}
