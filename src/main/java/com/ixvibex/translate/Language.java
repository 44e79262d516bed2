/*
 * Plain holder for one language's code, names, flag URL, voice code and sort key. Only the code
 * and the name have getters; the other fields can only be set.
 */
package com.ixvibex.translate;

public class Language {
    private String code;
    private String name;
    private String nativeName;
    private String flagUrl;
    private String voiceCode;
    /**
     * A String, so any comparison on it is by text, not by number.
     */
    private String sortOrder;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public void setVoiceCode(String voiceCode) {
        this.voiceCode = voiceCode;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
