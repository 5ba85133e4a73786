/*
 * Pairs a new amid with a forward amid; both are set by the constructor, and no method here
 * changes them afterwards.
 */
package app.chat;

public final class AmidPair {
    private String newAmid;
    private String forwardAmid;

    public AmidPair(String str, String str2) {
        this.newAmid = str;
        this.forwardAmid = str2;
    }

    public final String getForwardAmid() {
        return this.forwardAmid;
    }

    public final String getNewAmid() {
        return this.newAmid;
    }
}
