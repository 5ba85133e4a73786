/*
 * Declares a tree of ASN.1 object identifiers as interface constants, each grown from the base arc
 * in a with Bouncy Castle's branch, which appends the given dotted components to the parent's
 * identifier. Constants are initialised in declaration order, so each parent is declared above its
 * children.
 */
package ot;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/* OID 常量，均派生自 1.3.6.1.4.1.22554 */
public interface a_2 {
    /**
     * Root of the tree; every other constant here descends from it.
     */
    ASN1ObjectIdentifier a = new ASN1ObjectIdentifier("1.3.6.1.4.1.22554");
    ASN1ObjectIdentifier b = a.branch("1");
    ASN1ObjectIdentifier c = b.branch("1");
    /**
     * A multi-component branch appends all its parts, so d is the base followed by .1.2.1, and e
     * to g by .1.2.2 to .1.2.4.
     */
    ASN1ObjectIdentifier d = b.branch("2.1");
    ASN1ObjectIdentifier e = b.branch("2.2");
    ASN1ObjectIdentifier f = b.branch("2.3");
    ASN1ObjectIdentifier g = b.branch("2.4");
    ASN1ObjectIdentifier h = c.branch("1");
    ASN1ObjectIdentifier i = c.branch("2");
    ASN1ObjectIdentifier j = d.branch("1");
    ASN1ObjectIdentifier k = d.branch("2");
    /**
     * Traced: c is base.1.1 and i is base.1.1.2, so l is base.1.1.2.1.2; m and n differ only in
     * the last component, 22 and 42.
     */
    ASN1ObjectIdentifier l = i.branch("1.2");
    ASN1ObjectIdentifier m = i.branch("1.22");
    ASN1ObjectIdentifier n = i.branch("1.42");
    /**
     * o to q repeat the same three suffixes under k, which is base.1.2.1.2.
     */
    ASN1ObjectIdentifier o = k.branch("1.2");
    ASN1ObjectIdentifier p = k.branch("1.22");
    ASN1ObjectIdentifier q = k.branch("1.42");

    /**
     * Second subtree at base.2, with children s, w, F and W that each hold their own numbered
     * leaves.
     */
    ASN1ObjectIdentifier r = a.branch("2");
    ASN1ObjectIdentifier s = r.branch("1");
    ASN1ObjectIdentifier t = s.branch("1");
    ASN1ObjectIdentifier u = s.branch("2");
    ASN1ObjectIdentifier v = s.branch("3");

    ASN1ObjectIdentifier w = r.branch("2");
    ASN1ObjectIdentifier x = w.branch("1");
    ASN1ObjectIdentifier y = w.branch("2");
    ASN1ObjectIdentifier z = w.branch("3");
    ASN1ObjectIdentifier A = w.branch("4");
    ASN1ObjectIdentifier B = w.branch("5");
    ASN1ObjectIdentifier C = w.branch("6");
    ASN1ObjectIdentifier D = w.branch("7");
    ASN1ObjectIdentifier E = w.branch("8");


    ASN1ObjectIdentifier F = r.branch("3");
    ASN1ObjectIdentifier G = F.branch("1");
    ASN1ObjectIdentifier H = F.branch("2");
    ASN1ObjectIdentifier I = F.branch("3");
    ASN1ObjectIdentifier J = F.branch("4");
    ASN1ObjectIdentifier K = F.branch("5");
    ASN1ObjectIdentifier L = F.branch("6");
    ASN1ObjectIdentifier M = F.branch("7");
    ASN1ObjectIdentifier N = F.branch("8");

    /**
     * These eight are aliases, not new branches: each refers to the same object as x, y, z, A, G,
     * H, M or N.
     */
    ASN1ObjectIdentifier O = x;
    ASN1ObjectIdentifier P = y;
    ASN1ObjectIdentifier Q = z;
    ASN1ObjectIdentifier R = A;
    ASN1ObjectIdentifier S = G;
    ASN1ObjectIdentifier T = H;
    ASN1ObjectIdentifier U = M;
    ASN1ObjectIdentifier V = N;


    ASN1ObjectIdentifier W = r.branch("4");
    ASN1ObjectIdentifier X = W.branch("1");
    ASN1ObjectIdentifier Y = W.branch("2");
    ASN1ObjectIdentifier Z = W.branch("3");
    ASN1ObjectIdentifier a0 = W.branch("4");
    ASN1ObjectIdentifier b0 = W.branch("5");
    /**
     * Numbering under W jumps from 5 to 11 and 12.
     */
    ASN1ObjectIdentifier c0 = W.branch("11");
    ASN1ObjectIdentifier d0 = W.branch("12");
    /**
     * Two further subtrees, base.3 and base.4, each with a single child.
     */
    ASN1ObjectIdentifier e0 = a.branch("3");
    ASN1ObjectIdentifier f0 = e0.branch("1");
    ASN1ObjectIdentifier g0 = a.branch("4");
    ASN1ObjectIdentifier h0 = g0.branch("1");

}
