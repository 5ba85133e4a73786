/*
 * Holds the fixed table of positional weights that ChecksumVerifier uses, exposed through one
 * shared instance as a map from position (0 to 99) to weight. The map is built once in the static
 * initializer, and every getValueTable call returns that same map object, so all callers share it.
 */
package app.checksum;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ChecksumTable {

    /**
     * The single shared instance. It is assigned in the static block, and the private constructor
     * keeps other code from making more.
     */
    public static final ChecksumTable INSTANCE;

    // Weight per position: successive powers of two modulo 251, repeating every 50 entries.
    private static final Map<Integer, Integer> valueTable;

    static {
        ChecksumTable checksumTable = new ChecksumTable();
        INSTANCE = checksumTable;

        // Each weight is the previous one doubled modulo 251. After 128 comes 256 - 251 = 5 at
        // position 8, and 125 doubles to 250 at position 25, then to 500 - 251 = 249 at position
        // 26. Only keys 0 to 99 exist, so a lookup at position 100 or higher returns null, which
        // ChecksumVerifier treats as weight 0.
        valueTable = MapsKt.mapOf(
                TuplesKt.to(0, 1), TuplesKt.to(1, 2),
                TuplesKt.to(2, 4), TuplesKt.to(3, 8),
                TuplesKt.to(4, 16), TuplesKt.to(5, 32),
                TuplesKt.to(6, 64), TuplesKt.to(7, 128),
                TuplesKt.to(8, 5), TuplesKt.to(9, 10),
                TuplesKt.to(10, 20), TuplesKt.to(11, 40),
                TuplesKt.to(12, 80), TuplesKt.to(13, 160),
                TuplesKt.to(14, 69), TuplesKt.to(15, 138),
                TuplesKt.to(16, 25), TuplesKt.to(17, 50),
                TuplesKt.to(18, 100), TuplesKt.to(19, 200),
                TuplesKt.to(20, 149), TuplesKt.to(21, 47),
                TuplesKt.to(22, 94), TuplesKt.to(23, 188),
                TuplesKt.to(24, 125), TuplesKt.to(25, 250),
                TuplesKt.to(26, 249), TuplesKt.to(27, 247),
                TuplesKt.to(28, 243), TuplesKt.to(29, 235),
                TuplesKt.to(30, 219), TuplesKt.to(31, 187),
                TuplesKt.to(32, 123), TuplesKt.to(33, 246),
                TuplesKt.to(34, 241), TuplesKt.to(35, 231),
                TuplesKt.to(36, 211), TuplesKt.to(37, 171),
                TuplesKt.to(38, 91), TuplesKt.to(39, 182),
                TuplesKt.to(40, 113), TuplesKt.to(41, 226),
                TuplesKt.to(42, 201), TuplesKt.to(43, 151),
                TuplesKt.to(44, 51), TuplesKt.to(45, 102),
                TuplesKt.to(46, 204), TuplesKt.to(47, 157),
                TuplesKt.to(48, 63), TuplesKt.to(49, 126),
                TuplesKt.to(50, 1), TuplesKt.to(51, 2),
                TuplesKt.to(52, 4), TuplesKt.to(53, 8),
                TuplesKt.to(54, 16), TuplesKt.to(55, 32),
                TuplesKt.to(56, 64), TuplesKt.to(57, 128),
                TuplesKt.to(58, 5), TuplesKt.to(59, 10),
                TuplesKt.to(60, 20), TuplesKt.to(61, 40),
                TuplesKt.to(62, 80), TuplesKt.to(63, 160),
                TuplesKt.to(64, 69), TuplesKt.to(65, 138),
                TuplesKt.to(66, 25), TuplesKt.to(67, 50),
                TuplesKt.to(68, 100), TuplesKt.to(69, 200),
                TuplesKt.to(70, 149), TuplesKt.to(71, 47),
                TuplesKt.to(72, 94), TuplesKt.to(73, 188),
                TuplesKt.to(74, 125), TuplesKt.to(75, 250),
                TuplesKt.to(76, 249), TuplesKt.to(77, 247),
                TuplesKt.to(78, 243), TuplesKt.to(79, 235),
                TuplesKt.to(80, 219), TuplesKt.to(81, 187),
                TuplesKt.to(82, 123), TuplesKt.to(83, 246),
                TuplesKt.to(84, 241), TuplesKt.to(85, 231),
                TuplesKt.to(86, 211), TuplesKt.to(87, 171),
                TuplesKt.to(88, 91), TuplesKt.to(89, 182),
                TuplesKt.to(90, 113), TuplesKt.to(91, 226),
                TuplesKt.to(92, 201), TuplesKt.to(93, 151),
                TuplesKt.to(94, 51), TuplesKt.to(95, 102),
                TuplesKt.to(96, 204), TuplesKt.to(97, 157),
                TuplesKt.to(98, 63), TuplesKt.to(99, 126)
        );
    }

    private ChecksumTable() {
    }

    /**
     * Returns the same shared map on every call. Callers read a weight by passing its position to
     * get.
     */
    public final Map<Integer, Integer> getValueTable() {
        return valueTable;
    }
}
