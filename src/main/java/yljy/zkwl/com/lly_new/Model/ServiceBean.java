/*
 * Adds one content string to BaseBean; it stays null until set.
 */
package yljy.zkwl.com.lly_new.Model;

public class ServiceBean extends BaseBean{
    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
