/*
 * Holds a copied list of segments with a count and a compact flag; equality and hashing use the
 * list and the flag but ignore the count.
 */
package app.bitstream;

import java.util.ArrayList;
import java.util.List;

final class BlockList {
    private final List<Segment> blocks;
    private final int blockCount;
    private final boolean compact;

    BlockList(List<Segment> blocks, int blockCount, boolean compact) {
        this.blocks = new ArrayList<>(blocks);
        this.blockCount = blockCount;
        this.compact = compact;
    }

    /**
     * Returns the internal copy, so changes made through it alter equals and hashCode results.
     */
    List<Segment> getBlocks() {
        return blocks;
    }

    int getBlockCount() {
        return blockCount;
    }

    /**
     * Compares only the segment list and ignores the compact flag, unlike equals.
     */
    boolean matches(List<Segment> others) {
        return blocks.equals(others);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BlockList)) {
            return false;
        }
        BlockList blockList = (BlockList)o;
        return blocks.equals(blockList.blocks) && compact == blockList.compact;
    }

    @Override
    public int hashCode() {
        return blocks.hashCode() ^ Boolean.valueOf(compact).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + blocks + " }";
    }
}
