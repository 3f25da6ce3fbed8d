package com.calmemex.dyjtgcs.activity.xunjian.beans;

/**
 * One photo waiting to be uploaded: its local path and the index of the item it belongs to.
 */
public class TijiaoImageBeans {

    private String path;
    private int positino;

    public TijiaoImageBeans(String path, int positino) {
        this.path = path;
        this.positino = positino;
    }

    public String getPath() {
        return path;
    }

    public int getPositino() {
        return positino;
    }
}
