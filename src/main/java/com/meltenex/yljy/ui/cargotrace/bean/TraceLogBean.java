package com.meltenex.yljy.ui.cargotrace.bean;

import lombok.Getter;

/**
 * One step of a sheet's trace log (obj.tracelog of api/getonesheet/): the operation, its title and
 * time, whether it is done (doneflag 1), where, the extra data (added: [lat, lng] for arrivals) and
 * the button that does the step.
 */
@Getter
public class TraceLogBean {
    private String oper;
    private String title;
    private String addtime;
    private String addrname;
    private int doneflag;
    private Object added;
    private ButtonBean button;

    /** The step's button: the operation it sends, its text and colours. */
    @Getter
    public static class ButtonBean {
        private String oper;
        private String opername;
        private String color;
        private String bgcolor;
    }
}
