/*
 * Event bundling a chosen line: a ModelLine together with its id, remote IP, agreement type, type,
 * province and city, all set once in the constructor.
 */
package com.jalrelor.proxy.event;

import com.jalrelor.proxy.model.ModelLine;

public class LineEvent {
    private int id;
    private ModelLine line;
    private String remoteIp;
    private String agreeType;
    private String province;
    private String city;
    private String type;

    /**
     * The parameter order differs from the field order: province and city come first and the
     * ModelLine comes last. Most arguments are Strings, so callers must match positions carefully.
     */
    public LineEvent(String province, String city, String remoteIp, int id, String agreeType,
                     String type, ModelLine line) {
        this.province = province;
        this.city = city;
        this.remoteIp = remoteIp;
        this.id = id;
        this.agreeType = agreeType;
        this.type = type;
        this.line = line;
    }

    public ModelLine getLine() {
        return line;
    }

    public String getType() {
        return type;
    }

    public String getCity() {
        return city;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public int getId() {
        return id;
    }

    public String getAgreeType() {
        return agreeType;
    }

    @Override
    public String toString() {
        // Prints every field except the ModelLine, which is left out of the text.
        return "LineEvent{" + "province='" + province + '\'' + ", city='" + city + '\'' +
                ", remoteIp='" + remoteIp + '\'' + ", id=" + id + ", agreeType='" + agreeType + '\''
                + ", type='" + type + '\'' + '}';
    }
}
