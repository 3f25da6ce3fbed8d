/*
 * Holds string settings on top of the generic base class: three values that start as "5", a
 * language code taken from an enum's a() value, an encoding enum that starts as UTF8 and whose two
 * getters return its a() and b() values, and a string f that starts as "0" and that C() turns into
 * a number.
 */
package com.baidu.tts.m;

public class d<T> extends com.baidu.tts.n.a<T> {

    private String a = "5";
    private String b = "5";
    private String c = "5";

    private String language = com.baidu.tts.f.h.ZH.a();
    private com.baidu.tts.f.d e = com.baidu.tts.f.d.UTF8;
    private String f = "0";

    public String y() {
        return e.a();
    }

    public String z() {
        return e.b();
    }

    public void a(com.baidu.tts.f.d e) {
        this.e = e;
    }

    public String A() {
        return language;
    }

    public void p(String language) {
        this.language = language;
    }

    public void q(String f) {
        this.f = f;
    }

    public String B() {
        return f;
    }

    /**
     * 以数值形式返回，解析失败时返回0
     */
    public long C() {
        // Any parse failure becomes 0. For example "12" gives 12, while "", "1.5" or a null f
        // throw inside parseLong and come back as 0.
        long l = 0L;
        try {
            l = Long.parseLong(f);
        } catch (Exception e) {
            l = 0L;
        }
        return l;
    }

    public String D() {
        return a;
    }

    public void r(String a) {
        this.a = a;
    }

    public String E() {
        return b;
    }

    public void s(String b) {
        this.b = b;
    }

    public String F() {
        return c;
    }

    public void t(String c) {
        this.c = c;
    }

}
