package app.model

/** Where a friend was found (the numeric codes FriendSourceParser reads back; -1 for none). */
enum class SourceType(val value: Int) {
    NULL(-1),
    UNKNOWN(0),
    SEARCH_BB_ID(1),
    SEARCH_PHONE(2),
    GROUP(3),
    SCAN_QR(4),
    CARD(5),
    CONTACT(6),
    PEOPLE_NEARBY(7),
    SHAKE(8),
    MOMENTS(10),
}
