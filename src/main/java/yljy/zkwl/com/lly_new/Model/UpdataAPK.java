/*
 * Builds an UpdataAPK from an XML stream by walking it with an XmlPullParser. An element named
 * android, in any case, creates the object, and later versionCode, versionName, downloadUrl,
 * updateLog and forceUpdate elements fill its fields through the setters. The stream is always
 * closed, parse errors are printed and swallowed, and the result is null when no android element
 * was seen.
 */
package yljy.zkwl.com.lly_new.Model;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import yljy.zkwl.com.lly_new.Util.AbStrUtil;

public class UpdataAPK {

    private int versionCode;
    private String verdsionName;
    private String vUrl;
    private String updateLog;
    /**
     * Starts at 0, so a document without a forceUpdate element leaves it at 0.
     */
    private int forceUpdate = 0;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVerdsionName() {
        return verdsionName;
    }

    public void setVerdsionName(String verdsionName) {
        this.verdsionName = verdsionName;
    }

    public String getvUrl() {
        return vUrl;
    }

    public void setvUrl(String vUrl) {
        this.vUrl = vUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * 解析版本信息
     *
     * @throws IOException
     */
    public static UpdataAPK parse(InputStream is) throws IOException {
        UpdataAPK updataAPK = null;
        XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        try {
            parser.setInput(is, "UTF-8");               //设置输入流 并指明编码方式
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Tag matching ignores case. A second android element replaces the object
                        // built so far, dropping fields read before it, and child tags seen before
                        // any android element are skipped because updataAPK is still null.
                        if (tagName.equalsIgnoreCase("android")) {
                            updataAPK = new UpdataAPK();
                        } else if (updataAPK != null) {
                            if (tagName.equalsIgnoreCase("versionCode")) {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, so the next() call below moves past this element.
                                updataAPK.setVersionCode(AbStrUtil.toInt(parser.nextText(), 0));
                            } else if (tagName.equalsIgnoreCase("versionName")) {
                                updataAPK.setVerdsionName(parser.nextText());
                            } else if (tagName.equalsIgnoreCase("downloadUrl")) {
                                updataAPK.setvUrl(parser.nextText());
                            } else if (tagName.equalsIgnoreCase("updateLog")) {
                                updataAPK.setUpdateLog(parser.nextText());
                            } else if (tagName.equalsIgnoreCase("forceUpdate")) {
                                updataAPK.setForceUpdate(AbStrUtil.toInt(parser.nextText(), 0));
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();          //进入下一个元素并触发相应事件
            }
        } catch (XmlPullParserException e) {
            // On malformed XML the loop stops and whatever was built so far is returned, which may
            // be null or only partly filled.
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so callers must not reuse the stream; an IOException
            // from reading or closing still reaches the caller.
            is.close();
        }

        return updataAPK;
    }
}
