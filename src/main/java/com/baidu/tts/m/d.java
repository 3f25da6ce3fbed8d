package com.baidu.tts.m;

public class d<T> extends com.baidu.tts.n.a<T> {

    private String a = "5";
    private String b_3 = "5";
    private String c_3 = "5";

    private String d_2 = com.baidu.tts.f.h.ZH.a();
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
        return d_2;
    }

    public void p(String d_2) {
        this.d_2 = d_2;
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
        return b_3;
    }

    public void s(String b_3) {
        this.b_3 = b_3;
    }

    public String F() {
        return c_3;
    }

    public void t(String c_3) {
        this.c_3 = c_3;
    }

}
