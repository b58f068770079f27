/*
 * Mutable holder for a list-style response: a message, a boolean result flag and a list of invoice
 * entries, each entry being a nested InvoiceItem with one invoice profile's fields. Nothing is
 * validated or copied; getters return exactly what the setters stored, and unset fields keep Java
 * defaults (null, false or 0).
 */
package com.meltenex.yljy.ui.personalCenter.invoice;

import java.util.List;

public class InvoiceItemBean {

    private String msg;
    private boolean result;
    /**
     * Stays null until setObjs is called; getObjs hands back this same list reference, so changes
     * made through it affect the bean.
     */
    private List<InvoiceItem> objs;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<InvoiceItem> getObjs() {
        return objs;
    }

    public void setObjs(List<InvoiceItem> objs) {
        this.objs = objs;
    }

    /**
     * One invoice profile; every field is set only through its setter, with no checks on content
     * or range.
     */
    public static class InvoiceItem {

        private String id;
        /**
         * Held as an int, so an entry that never had it set reads as 0 rather than null.
         */
        private int invoicetype;
        private String invoicetitle;
        private String invoicebank;
        /**
         * Stored as an int here, while InvoicePlusAct keeps its dftflag as a String and sends it
         * unchanged as a request parameter.
         */
        private int dftflag;
        /**
         * Declared as Object, so any value type can be stored here and a reader has to check or
         * cast it before use.
         */
        private Object title;
        /**
         * Also Object-typed; getTaxrate returns whatever instance was stored, so its concrete type
         * depends on the caller of setTaxrate.
         */
        private Object taxrate;
        private String invoicebankno;
        private String invoiceno;
        private String invoicephone;
        private String invoiceaddr;

        public String getInvoicebankno() {
            return invoicebankno;
        }

        public void setInvoicebankno(String invoicebankno) {
            this.invoicebankno = invoicebankno;
        }

        public Object getTaxrate() {
            return taxrate;
        }

        public void setTaxrate(Object taxrate) {
            this.taxrate = taxrate;
        }

        public int getDftflag() {
            return dftflag;
        }

        public void setDftflag(int dftflag) {
            this.dftflag = dftflag;
        }

        public String getInvoicebank() {
            return invoicebank;
        }

        public void setInvoicebank(String invoicebank) {
            this.invoicebank = invoicebank;
        }

        public Object getTitle() {
            return title;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public String getInvoicetitle() {
            return invoicetitle;
        }

        public void setInvoicetitle(String invoicetitle) {
            this.invoicetitle = invoicetitle;
        }

        public String getInvoiceaddr() {
            return invoiceaddr;
        }

        public void setInvoiceaddr(String invoiceaddr) {
            this.invoiceaddr = invoiceaddr;
        }

        public String getInvoiceno() {
            return invoiceno;
        }

        public void setInvoiceno(String invoiceno) {
            this.invoiceno = invoiceno;
        }

        public int getInvoicetype() {
            return invoicetype;
        }

        public void setInvoicetype(int invoicetype) {
            this.invoicetype = invoicetype;
        }

        public String getInvoicephone() {
            return invoicephone;
        }

        public void setInvoicephone(String invoicephone) {
            this.invoicephone = invoicephone;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
