package ot;

import nt.n_2;

/* OID 常量，均派生自 1.3.6.1.4.1.22554 */
public interface a_2 {
    /**
     * Interface fields initialize in textual order, so each constant must come after the one it is
     * derived from.
     */
    n_2 a = new n_2("1.3.6.1.4.1.22554");
    n_2 b = a.r("1");
    n_2 c = b.r("1");
    /**
     * d through g each take a two-part suffix from b.
     */
    n_2 d = b.r("2.1");
    n_2 e = b.r("2.2");
    n_2 f = b.r("2.3");
    n_2 g = b.r("2.4");
    n_2 h = c.r("1");
    n_2 i = c.r("2");
    n_2 j = d.r("1");
    n_2 k = d.r("2");
    n_2 l = i.r("1.2");
    n_2 m = i.r("1.22");
    n_2 n = i.r("1.42");
    n_2 o = k.r("1.2");
    n_2 p = k.r("1.22");
    n_2 q = k.r("1.42");

    n_2 r = a.r("2");
    n_2 s = r.r("1");
    n_2 t = s.r("1");
    n_2 u = s.r("2");
    n_2 v = s.r("3");

    n_2 w = r.r("2");
    n_2 x = w.r("1");
    n_2 y = w.r("2");
    n_2 z = w.r("3");
    n_2 A = w.r("4");
    n_2 B = w.r("5");
    n_2 C = w.r("6");
    n_2 D = w.r("7");
    n_2 E = w.r("8");


    n_2 F = r.r("3");
    n_2 G = F.r("1");
    n_2 H = F.r("2");
    n_2 I = F.r("3");
    n_2 J = F.r("4");
    n_2 K = F.r("5");
    n_2 L = F.r("6");
    n_2 M = F.r("7");
    n_2 N = F.r("8");

    /**
     * These are the same objects as x, y, z, A, G, H, M and N, so changing those changes these
     * too.
     */
    n_2 O = x;
    n_2 P = y;
    n_2 Q = z;
    n_2 R = A;
    n_2 S = G;
    n_2 T = H;
    n_2 U = M;
    n_2 V = N;


    n_2 W = r.r("4");
    n_2 X = W.r("1");
    n_2 Y = W.r("2");
    n_2 Z = W.r("3");
    n_2 a0 = W.r("4");
    n_2 b0 = W.r("5");
    n_2 c0 = W.r("11");
    n_2 d0 = W.r("12");
    n_2 e0 = a.r("3");
    n_2 f0 = e0.r("1");
    n_2 g0 = a.r("4");
    n_2 h0 = g0.r("1");

}
