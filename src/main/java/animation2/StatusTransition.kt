package animation2

/**
 * The meeting member status machine's moves: a status (0 original, 1 creating, 3 waiting,
 * 6 calling, 9 ended) and an event (6 go on: created, answered; 9 hang up) give the next status.
 * An ended member stays ended.
 */
object StatusTransition {
    fun next(type: Int, event: Int): Int = if (type == 9) 9 else event
}
