// Stand-in for BouncyCastle's renamed ASN1ObjectIdentifier (nt.n_2): hands on to org.bouncycastle.asn1.ASN1ObjectIdentifier.
package nt;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class n_2 {
    public final ASN1ObjectIdentifier oid;
    public n_2(String identifier) { this(new ASN1ObjectIdentifier(identifier)); }
    private n_2(ASN1ObjectIdentifier oid) { this.oid = oid; }
    /** branch(branchID) */
    public n_2 r(String branchID) { return new n_2(oid.branch(branchID)); }
    @Override public String toString() { return oid.getId(); }
    @Override public boolean equals(Object o) { return o instanceof n_2 && ((n_2) o).oid.equals(oid); }
    @Override public int hashCode() { return oid.hashCode(); }
}
