package app.checksum;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.UInt;
import kotlin.collections.MapsKt;

/**
 * Singleton holding the fixed per-position weights used by ChecksumVerifier; instances cannot be
 * created outside this class.
 */
public final class ChecksumTable {

    /**
     * Set in the static initializer before the table is built, so it is usable as soon as the
     * class is loaded.
     */
    public static final ChecksumTable INSTANCE;

    // Weight per position: successive powers of two modulo 251, repeating every 50 entries.
    private static final Map<Integer, UInt> valueTable;

    static {
        ChecksumTable checksumTable = new ChecksumTable();
        INSTANCE = checksumTable;

        // Each entry is the previous one doubled, reduced modulo 251 when it exceeds 250: 128 * 2
        // = 256, 256 - 251 = 5, so position 8 holds 5. Position 50 returns to 1 because 2^50 is 1
        // modulo 251. Positions at 100 or above have no entry, so lookups there return null. Any
        // change here must be matched by whatever produces the checksum, or every valid input will
        // fail verification.
        valueTable = MapsKt.mapOf(
                TuplesKt.to(0, UInt.box_impl(UInt.constructor_impl(1))), TuplesKt.to(1, UInt.box_impl(UInt.constructor_impl(2))),
                TuplesKt.to(2, UInt.box_impl(UInt.constructor_impl(4))), TuplesKt.to(3, UInt.box_impl(UInt.constructor_impl(8))),
                TuplesKt.to(4, UInt.box_impl(UInt.constructor_impl(16))), TuplesKt.to(5, UInt.box_impl(UInt.constructor_impl(32))),
                TuplesKt.to(6, UInt.box_impl(UInt.constructor_impl(64))), TuplesKt.to(7, UInt.box_impl(UInt.constructor_impl(128))),
                TuplesKt.to(8, UInt.box_impl(UInt.constructor_impl(5))), TuplesKt.to(9, UInt.box_impl(UInt.constructor_impl(10))),
                TuplesKt.to(10, UInt.box_impl(UInt.constructor_impl(20))), TuplesKt.to(11, UInt.box_impl(UInt.constructor_impl(40))),
                TuplesKt.to(12, UInt.box_impl(UInt.constructor_impl(80))), TuplesKt.to(13, UInt.box_impl(UInt.constructor_impl(160))),
                TuplesKt.to(14, UInt.box_impl(UInt.constructor_impl(69))), TuplesKt.to(15, UInt.box_impl(UInt.constructor_impl(138))),
                TuplesKt.to(16, UInt.box_impl(UInt.constructor_impl(25))), TuplesKt.to(17, UInt.box_impl(UInt.constructor_impl(50))),
                TuplesKt.to(18, UInt.box_impl(UInt.constructor_impl(100))), TuplesKt.to(19, UInt.box_impl(UInt.constructor_impl(200))),
                TuplesKt.to(20, UInt.box_impl(UInt.constructor_impl(149))), TuplesKt.to(21, UInt.box_impl(UInt.constructor_impl(47))),
                TuplesKt.to(22, UInt.box_impl(UInt.constructor_impl(94))), TuplesKt.to(23, UInt.box_impl(UInt.constructor_impl(188))),
                TuplesKt.to(24, UInt.box_impl(UInt.constructor_impl(125))), TuplesKt.to(25, UInt.box_impl(UInt.constructor_impl(250))),
                TuplesKt.to(26, UInt.box_impl(UInt.constructor_impl(249))), TuplesKt.to(27, UInt.box_impl(UInt.constructor_impl(247))),
                TuplesKt.to(28, UInt.box_impl(UInt.constructor_impl(243))), TuplesKt.to(29, UInt.box_impl(UInt.constructor_impl(235))),
                TuplesKt.to(30, UInt.box_impl(UInt.constructor_impl(219))), TuplesKt.to(31, UInt.box_impl(UInt.constructor_impl(187))),
                TuplesKt.to(32, UInt.box_impl(UInt.constructor_impl(123))), TuplesKt.to(33, UInt.box_impl(UInt.constructor_impl(246))),
                TuplesKt.to(34, UInt.box_impl(UInt.constructor_impl(241))), TuplesKt.to(35, UInt.box_impl(UInt.constructor_impl(231))),
                TuplesKt.to(36, UInt.box_impl(UInt.constructor_impl(211))), TuplesKt.to(37, UInt.box_impl(UInt.constructor_impl(171))),
                TuplesKt.to(38, UInt.box_impl(UInt.constructor_impl(91))), TuplesKt.to(39, UInt.box_impl(UInt.constructor_impl(182))),
                TuplesKt.to(40, UInt.box_impl(UInt.constructor_impl(113))), TuplesKt.to(41, UInt.box_impl(UInt.constructor_impl(226))),
                TuplesKt.to(42, UInt.box_impl(UInt.constructor_impl(201))), TuplesKt.to(43, UInt.box_impl(UInt.constructor_impl(151))),
                TuplesKt.to(44, UInt.box_impl(UInt.constructor_impl(51))), TuplesKt.to(45, UInt.box_impl(UInt.constructor_impl(102))),
                TuplesKt.to(46, UInt.box_impl(UInt.constructor_impl(204))), TuplesKt.to(47, UInt.box_impl(UInt.constructor_impl(157))),
                TuplesKt.to(48, UInt.box_impl(UInt.constructor_impl(63))), TuplesKt.to(49, UInt.box_impl(UInt.constructor_impl(126))),
                TuplesKt.to(50, UInt.box_impl(UInt.constructor_impl(1))), TuplesKt.to(51, UInt.box_impl(UInt.constructor_impl(2))),
                TuplesKt.to(52, UInt.box_impl(UInt.constructor_impl(4))), TuplesKt.to(53, UInt.box_impl(UInt.constructor_impl(8))),
                TuplesKt.to(54, UInt.box_impl(UInt.constructor_impl(16))), TuplesKt.to(55, UInt.box_impl(UInt.constructor_impl(32))),
                TuplesKt.to(56, UInt.box_impl(UInt.constructor_impl(64))), TuplesKt.to(57, UInt.box_impl(UInt.constructor_impl(128))),
                TuplesKt.to(58, UInt.box_impl(UInt.constructor_impl(5))), TuplesKt.to(59, UInt.box_impl(UInt.constructor_impl(10))),
                TuplesKt.to(60, UInt.box_impl(UInt.constructor_impl(20))), TuplesKt.to(61, UInt.box_impl(UInt.constructor_impl(40))),
                TuplesKt.to(62, UInt.box_impl(UInt.constructor_impl(80))), TuplesKt.to(63, UInt.box_impl(UInt.constructor_impl(160))),
                TuplesKt.to(64, UInt.box_impl(UInt.constructor_impl(69))), TuplesKt.to(65, UInt.box_impl(UInt.constructor_impl(138))),
                TuplesKt.to(66, UInt.box_impl(UInt.constructor_impl(25))), TuplesKt.to(67, UInt.box_impl(UInt.constructor_impl(50))),
                TuplesKt.to(68, UInt.box_impl(UInt.constructor_impl(100))), TuplesKt.to(69, UInt.box_impl(UInt.constructor_impl(200))),
                TuplesKt.to(70, UInt.box_impl(UInt.constructor_impl(149))), TuplesKt.to(71, UInt.box_impl(UInt.constructor_impl(47))),
                TuplesKt.to(72, UInt.box_impl(UInt.constructor_impl(94))), TuplesKt.to(73, UInt.box_impl(UInt.constructor_impl(188))),
                TuplesKt.to(74, UInt.box_impl(UInt.constructor_impl(125))), TuplesKt.to(75, UInt.box_impl(UInt.constructor_impl(250))),
                TuplesKt.to(76, UInt.box_impl(UInt.constructor_impl(249))), TuplesKt.to(77, UInt.box_impl(UInt.constructor_impl(247))),
                TuplesKt.to(78, UInt.box_impl(UInt.constructor_impl(243))), TuplesKt.to(79, UInt.box_impl(UInt.constructor_impl(235))),
                TuplesKt.to(80, UInt.box_impl(UInt.constructor_impl(219))), TuplesKt.to(81, UInt.box_impl(UInt.constructor_impl(187))),
                TuplesKt.to(82, UInt.box_impl(UInt.constructor_impl(123))), TuplesKt.to(83, UInt.box_impl(UInt.constructor_impl(246))),
                TuplesKt.to(84, UInt.box_impl(UInt.constructor_impl(241))), TuplesKt.to(85, UInt.box_impl(UInt.constructor_impl(231))),
                TuplesKt.to(86, UInt.box_impl(UInt.constructor_impl(211))), TuplesKt.to(87, UInt.box_impl(UInt.constructor_impl(171))),
                TuplesKt.to(88, UInt.box_impl(UInt.constructor_impl(91))), TuplesKt.to(89, UInt.box_impl(UInt.constructor_impl(182))),
                TuplesKt.to(90, UInt.box_impl(UInt.constructor_impl(113))), TuplesKt.to(91, UInt.box_impl(UInt.constructor_impl(226))),
                TuplesKt.to(92, UInt.box_impl(UInt.constructor_impl(201))), TuplesKt.to(93, UInt.box_impl(UInt.constructor_impl(151))),
                TuplesKt.to(94, UInt.box_impl(UInt.constructor_impl(51))), TuplesKt.to(95, UInt.box_impl(UInt.constructor_impl(102))),
                TuplesKt.to(96, UInt.box_impl(UInt.constructor_impl(204))), TuplesKt.to(97, UInt.box_impl(UInt.constructor_impl(157))),
                TuplesKt.to(98, UInt.box_impl(UInt.constructor_impl(63))), TuplesKt.to(99, UInt.box_impl(UInt.constructor_impl(126)))
        );
    }

    private ChecksumTable() {
    }

    /**
     * Returns the shared map itself; callers read it by position and must treat a missing key as
     * weight zero.
     */
    public final Map<Integer, UInt> getValueTable() {
        return valueTable;
    }
}
