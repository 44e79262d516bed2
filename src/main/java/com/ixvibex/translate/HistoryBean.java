/*
 * LitePal record of one translation: source text, target text and a star flag. The id has only a
 * getter and is filled in by LitePal when records are saved or loaded.
 */
package com.ixvibex.translate;

import org.litepal.crud.DataSupport;

public class HistoryBean extends DataSupport {
    private long id;
    private String source;
    private String target;
    private boolean star;

    /**
     * Stays 0 until LitePal assigns an id.
     */
    public long getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setStar(boolean star) {
        this.star = star;
    }
}
