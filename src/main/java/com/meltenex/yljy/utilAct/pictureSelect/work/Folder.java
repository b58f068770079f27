/*
 * Plain holder for one picture folder's path, display name, first file and picture count.
 */
package com.meltenex.yljy.utilAct.pictureSelect.work;

public class Folder {
    public String dir;
    public String firstFilePath;
    public String name;
    public int count;

    /**
     * 根据路径设置图片文件夹名
     */
    public void setDir(String dir) {
        // The name keeps the slash: "/a/DCIM" gives "/DCIM". A dir without "/" makes substring(-1)
        // throw.
        this.dir = dir;
        //设置文件夹名字
        this.name = dir.substring(dir.lastIndexOf("/"));
    }
}
