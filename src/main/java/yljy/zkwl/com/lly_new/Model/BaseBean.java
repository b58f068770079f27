/*
 * Holds five status values for subclasses: a result flag, msg, errcount, newphoto and a need_login
 * flag, each with a plain getter and setter and no other logic.
 */
package yljy.zkwl.com.lly_new.Model;

public class BaseBean {
    /**
     * Fields are package-private, so same-package classes can read them directly; unset booleans
     * read false and errcount reads 0.
     */
    boolean result;

    String msg;

    int errcount;

    String newphoto;

    boolean need_login;


    public int getErrcount() {
        return errcount;
    }

    public void setErrcount(int errcount) {
        this.errcount = errcount;
    }
    public String getNewphoto() {
        return newphoto;
    }

    public void setNewphoto(String newphoto) {
        this.newphoto = newphoto;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean getNeed_login() {
        return need_login;
    }

    public void setNeed_login(boolean need_login) {
        this.need_login = need_login;
    }


    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }


}
