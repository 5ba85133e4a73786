/*
 * Each named test is a one-line call to a single numbered test, so the sub code a kind stands for
 * is set in exactly one place, and changing it changes every caller at once. Results and null
 * handling come entirely from the forwarded functions; nothing here adds logic.
 */
package app.message

/*
 * The Kotlin forms of the sub code tests: Kotlin callers import them as extensions of
 * MessageCode (MessageCode.instance.isSubType15(code)). The isSubTypeN forms hand on to
 * MessageCodeExtKt; the named forms test the sub code that the content class of that kind names
 * in its @MessageType annotation (com.im.sdk.logic.content).
 */

fun MessageCode.isSubType6(code: Int?): Boolean = MessageCodeExtKt.isSubType6(this, code)
fun MessageCode.isSubType7(code: Int?): Boolean = MessageCodeExtKt.isSubType7(this, code)
fun MessageCode.isSubType8(code: Int?): Boolean = MessageCodeExtKt.isSubType8(this, code)
fun MessageCode.isSubType9(code: Int?): Boolean = MessageCodeExtKt.isSubType9(this, code)
fun MessageCode.isSubType10(code: Int?): Boolean = MessageCodeExtKt.isSubType10(this, code)
fun MessageCode.isSubType11(code: Int?): Boolean = MessageCodeExtKt.isSubType11(this, code)
fun MessageCode.isSubType12(code: Int?): Boolean = MessageCodeExtKt.isSubType12(this, code)
fun MessageCode.isSubType13(code: Int?): Boolean = MessageCodeExtKt.isSubType13(this, code)
fun MessageCode.isSubType14(code: Int?): Boolean = MessageCodeExtKt.isSubType14(this, code)
fun MessageCode.isSubType15(code: Int?): Boolean = MessageCodeExtKt.isSubType15(this, code)
fun MessageCode.isSubType16(code: Int?): Boolean = MessageCodeExtKt.isSubType16(this, code)
fun MessageCode.isSubType17(code: Int?): Boolean = MessageCodeExtKt.isSubType17(this, code)
fun MessageCode.isSubType18(code: Int?): Boolean = MessageCodeExtKt.isSubType18(this, code)
fun MessageCode.isSubType19(code: Int?): Boolean = MessageCodeExtKt.isSubType19(this, code)
fun MessageCode.isSubType20(code: Int?): Boolean = MessageCodeExtKt.isSubType20(this, code)
fun MessageCode.isSubType21(code: Int?): Boolean = MessageCodeExtKt.isSubType21(this, code)
fun MessageCode.isSubType22(code: Int?): Boolean = MessageCodeExtKt.isSubType22(this, code)
fun MessageCode.isSubType23(code: Int?): Boolean = MessageCodeExtKt.isSubType23(this, code)
/**
 * The numbered forms jump from 23 to 80; 80, 81 and 82 are separate codes, and of these only 81
 * has a named form below, isRevoke.
 */
fun MessageCode.isSubType80(code: Int?): Boolean = MessageCodeExtKt.isSubType80(this, code)
fun MessageCode.isSubType81(code: Int?): Boolean = MessageCodeExtKt.isSubType81(this, code)
fun MessageCode.isSubType82(code: Int?): Boolean = MessageCodeExtKt.isSubType82(this, code)

/**
 * Each list form passes the receiver to the same-named function and returns its list as is; only
 * types 2, 3, 4, 5 and 10 have one here.
 */
fun MessageCode.subTypeCodes(): List<Int> = MessageCodeListsKt.subTypeCodes(this)
fun MessageCode.type2Codes(): List<Int> = MessageCodeListsKt.type2Codes(this)
fun MessageCode.type3Codes(): List<Int> = MessageCodeListsKt.type3Codes(this)
fun MessageCode.type4Codes(): List<Int> = MessageCodeListsKt.type4Codes(this)
fun MessageCode.type5Codes(): List<Int> = MessageCodeListsKt.type5Codes(this)
fun MessageCode.type10Codes(): List<Int> = MessageCodeListsKt.type10Codes(this)

/**
 * isText through isFile use sub codes 1 to 5 in order: text 1, image 2, voice 3, video 4, file 5.
 */
fun MessageCode.isText(code: Int?): Boolean = isSubType1(code)
fun MessageCode.isImage(code: Int?): Boolean = isSubType2(code)
fun MessageCode.isVoice(code: Int?): Boolean = isSubType3(code)
fun MessageCode.isVideo(code: Int?): Boolean = isSubType4(code)
fun MessageCode.isFile(code: Int?): Boolean = isSubType5(code)
/**
 * isRedPacket (6) and isRedPacketCenter (12) test different codes, so a check covering both kinds
 * needs both calls.
 */
fun MessageCode.isRedPacket(code: Int?): Boolean = isSubType6(code)
fun MessageCode.isVirtualCurrencyTransfer(code: Int?): Boolean = isSubType7(code)
fun MessageCode.isCall(code: Int?): Boolean = isSubType8(code)
/** Applet messages have no content class here; 9 is the one sub code tested that no other kind names. */
fun MessageCode.isApplet(code: Int?): Boolean = isSubType9(code)
/** Moment: the chat list reads getMomentContent() for sub code 10. */
fun MessageCode.isMoment(code: Int?): Boolean = isSubType10(code)
fun MessageCode.isPay(code: Int?): Boolean = isSubType11(code)
fun MessageCode.isRedPacketCenter(code: Int?): Boolean = isSubType12(code)
fun MessageCode.isLocation(code: Int?): Boolean = isSubType13(code)
/**
 * Meetings have two kinds with two codes, 14 for isMeeting and 17 for isMeetingV2; a test for
 * either kind calls both.
 */
fun MessageCode.isMeeting(code: Int?): Boolean = isSubType14(code)
fun MessageCode.isAt(code: Int?): Boolean = isSubType15(code)
fun MessageCode.isMeetingV2(code: Int?): Boolean = isSubType17(code)
/**
 * isUidText tests 18 and isUidTextA tests 20.
 */
fun MessageCode.isUidText(code: Int?): Boolean = isSubType18(code)
/**
 * Cards also span several codes: isCard tests 19, isCardV2 tests 23 and isContactCard tests 27.
 */
fun MessageCode.isCard(code: Int?): Boolean = isSubType19(code)
fun MessageCode.isUidTextA(code: Int?): Boolean = isSubType20(code)
/** Notification: the chat list reads getNotificationContent() for sub code 21. */
fun MessageCode.isNotification(code: Int?): Boolean = isSubType21(code)
fun MessageCode.isCustom(code: Int?): Boolean = isSubType22(code)
fun MessageCode.isCardV2(code: Int?): Boolean = isSubType23(code)
fun MessageCode.isMass(code: Int?): Boolean = isSubType26(code)
fun MessageCode.isContactCard(code: Int?): Boolean = isSubType27(code)
fun MessageCode.isRevoke(code: Int?): Boolean = isSubType81(code)
