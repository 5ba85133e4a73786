package app.media4

import java.math.BigDecimal

/** An amount in the coin's smallest units together with its number of decimal places. */
class PackedId private constructor(private val amount: Long, private val decimal: Int) {

    /** The amount as a plain decimal number, without trailing zeros (e.g. 150000 with 4 places gives "15"). */
    fun toPayloadString(): String = BigDecimal.valueOf(amount, decimal).stripTrailingZeros().toPlainString()

    companion object {
        @JvmStatic
        fun of(amount: Long, decimal: Int): PackedId = PackedId(amount, decimal)
    }
}
