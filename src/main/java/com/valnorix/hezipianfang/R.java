package com.valnorix.hezipianfang;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int back=0x7f020001;
        public static final int close=0x7f020002;
        public static final int ek=0x7f020003;
        public static final int fk=0x7f020004;
        public static final int help=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int nk=0x7f020007;
        public static final int pf=0x7f020008;
    }
    public static final class id {
        public static final int domobAdXML=0x7f050018;
        public static final int gdjb=0x7f050012;
        public static final int gdjb1=0x7f050017;
        public static final int gdys=0x7f050008;
        public static final int gdys1=0x7f05000d;
        public static final int linearLayout1=0x7f050003;
        public static final int listcontent=0x7f05001b;
        public static final int listek=0x7f05000f;
        public static final int listfk=0x7f050005;
        public static final int listgdinfo=0x7f05001d;
        public static final int listnk=0x7f05000a;
        public static final int listpf=0x7f050014;
        public static final int rlek=0x7f05000e;
        public static final int rlfk=0x7f050004;
        public static final int rlnk=0x7f050009;
        public static final int rlpf=0x7f050013;
        public static final int textView1=0x7f050007;
        public static final int textView2=0x7f05000c;
        public static final int textView3=0x7f050011;
        public static final int textView4=0x7f050016;
        public static final int txtcontent=0x7f050001;
        public static final int txtcontenttitle=0x7f05001a;
        public static final int txtekgd=0x7f050010;
        public static final int txtfkgd=0x7f050006;
        public static final int txtgdfill=0x7f050002;
        public static final int txtgdtitle=0x7f05001c;
        public static final int txtnewcontent=0x7f05001f;
        public static final int txtnewtitle=0x7f05001e;
        public static final int txtnext=0x7f050000;
        public static final int txtnkgd=0x7f05000b;
        public static final int txtpfgd=0x7f050015;
        public static final int txtpftitle=0x7f050019;
    }
    public static final class layout {
        public static final int addgd=0x7f030000;
        public static final int contentfill=0x7f030001;
        public static final int gridfill=0x7f030002;
        public static final int main=0x7f030003;
        public static final int mainfill=0x7f030004;
        public static final int pfcontent=0x7f030005;
        public static final int pfinfo=0x7f030006;
        public static final int pfinfofill=0x7f030007;
        public static final int test=0x7f030008;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
