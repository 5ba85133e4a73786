/*
 * Maps names to Android string resource ids in two ways. The letter-named fields hold fixed
 * literal ids, while the named fields at the end copy their values from R.string, so only those
 * follow the ids the resource build produces. The literal fields form three families: no suffix, a
 * 0 suffix and a 1 suffix. Every literal is distinct, so no two letter names reach the same
 * string.
 */
package app.chat.res;

/**
 * String resource ids.
 */
public final class StringIds {
   /**
    * Fields are listed letter by letter, each with its no-suffix, 0 and 1 forms, so neighbours in
    * the source are not neighbours in value. The upper-case unsuffixed run rises from stringA =
    * 2131952334 to stringZ = 2131953031, above the whole lower-case unsuffixed run.
    */
   public static final int stringA = 2131952334;

   /**
    * The 0-suffixed upper-case run goes from 2131953180 here to stringZ0 = 2131953216. It lies
    * above every lower-case 0-suffixed value, which top out at stringLowerZ0 = 2131953173.
    */
   public static final int stringA0 = 2131953180;

   /**
    * The 1-suffixed upper-case run stops at stringM1, so there is no stringN1 through stringZ1. It
    * is the highest-valued group among the literals.
    */
   public static final int stringA1 = 2131953365;

   public static final int stringB = 2131952339;

   public static final int stringB0 = 2131953181;

   public static final int stringB1 = 2131953370;

   public static final int stringC = 2131952415;

   public static final int stringC0 = 2131953183;

   public static final int stringC1 = 2131953376;

   public static final int stringD = 2131952465;

   public static final int stringD0 = 2131953186;

   public static final int stringD1 = 2131953377;

   public static final int stringE = 2131952468;

   public static final int stringE0 = 2131953187;

   public static final int stringE1 = 2131953378;

   public static final int stringF = 2131952469;

   public static final int stringF0 = 2131953188;

   public static final int stringF1 = 2131953379;

   public static final int stringG = 2131952470;

   public static final int stringG0 = 2131953189;

   public static final int stringG1 = 2131953401;

   public static final int stringH = 2131952494;

   public static final int stringH0 = 2131953190;

   public static final int stringH1 = 2131953402;

   public static final int stringI = 2131952537;

   public static final int stringI0 = 2131953195;

   public static final int stringI1 = 2131953407;

   public static final int stringJ = 2131952538;

   public static final int stringJ0 = 2131953196;

   public static final int stringJ1 = 2131953408;

   public static final int stringK = 2131952539;

   public static final int stringK0 = 2131953197;

   public static final int stringK1 = 2131953414;

   public static final int stringL = 2131952540;

   public static final int stringL0 = 2131953198;

   public static final int stringL1 = 2131953416;

   public static final int stringM = 2131952557;

   public static final int stringM0 = 2131953199;

   /**
    * stringM1 = 2131953423 is the largest literal. Subtracting stringLowerA = 2131951616 gives a
    * spread of 1807 ids across all literal fields.
    */
   public static final int stringM1 = 2131953423;

   public static final int stringN = 2131952601;

   public static final int stringN0 = 2131953200;

   public static final int stringO = 2131952608;

   public static final int stringO0 = 2131953201;

   public static final int stringP = 2131952671;

   public static final int stringP0 = 2131953203;

   public static final int stringQ = 2131952676;

   public static final int stringQ0 = 2131953204;

   public static final int stringR = 2131952677;

   public static final int stringR0 = 2131953205;

   public static final int stringS = 2131952689;

   public static final int stringS0 = 2131953206;

   public static final int stringT = 2131952787;

   public static final int stringT0 = 2131953207;

   public static final int stringU = 2131952864;

   public static final int stringU0 = 2131953211;

   public static final int stringV = 2131952984;

   public static final int stringV0 = 2131953212;

   public static final int stringW = 2131952985;

   public static final int stringW0 = 2131953213;

   public static final int stringX = 2131953012;

   public static final int stringX0 = 2131953214;

   public static final int stringY = 2131953015;

   public static final int stringY0 = 2131953215;

   public static final int stringZ = 2131953031;

   /**
    * stringZ0 = 2131953216 and stringLowerA1 = 2131953217 differ by one, so the 0 family ends
    * right where the 1 family begins.
    */
   public static final int stringZ0 = 2131953216;

   /**
    * stringLowerA = 2131951616 is the smallest literal. The lower-case unsuffixed run climbs from
    * here to stringLowerZ = 2131952321 with gaps between letters, for example 2131951617 for b,
    * then 2131951621 for c.
    */
   public static final int stringLowerA = 2131951616;

   /**
    * The lower-case 0 run spans 2131953050 to 2131953173, just above stringZ = 2131953031 and
    * below stringA0.
    */
   public static final int stringLowerA0 = 2131953050;

   /**
    * The lower-case 1 run spans 2131953217 to 2131953360 and is followed by the upper-case 1 run,
    * which starts at stringA1 = 2131953365.
    */
   public static final int stringLowerA1 = 2131953217;

   public static final int stringLowerB = 2131951617;

   public static final int stringLowerB0 = 2131953051;

   public static final int stringLowerB1 = 2131953218;

   public static final int stringLowerC = 2131951621;

   public static final int stringLowerC0 = 2131953052;

   public static final int stringLowerC1 = 2131953219;

   public static final int stringLowerD = 2131951623;

   public static final int stringLowerD0 = 2131953053;

   public static final int stringLowerD1 = 2131953220;

   public static final int stringLowerE = 2131951658;

   public static final int stringLowerE0 = 2131953054;

   public static final int stringLowerE1 = 2131953221;

   public static final int stringLowerF = 2131951696;

   public static final int stringLowerF0 = 2131953058;

   public static final int stringLowerF1 = 2131953223;

   public static final int stringLowerG = 2131951705;

   public static final int stringLowerG0 = 2131953071;

   public static final int stringLowerG1 = 2131953224;

   public static final int stringLowerH = 2131951718;

   public static final int stringLowerH0 = 2131953152;

   public static final int stringLowerH1 = 2131953225;

   public static final int stringLowerI = 2131951750;

   public static final int stringLowerI0 = 2131953154;

   public static final int stringLowerI1 = 2131953226;

   public static final int stringLowerJ = 2131951781;

   public static final int stringLowerJ0 = 2131953155;

   public static final int stringLowerJ1 = 2131953227;

   public static final int stringLowerK = 2131951789;

   public static final int stringLowerK0 = 2131953156;

   public static final int stringLowerK1 = 2131953228;

   public static final int stringLowerL = 2131951846;

   public static final int stringLowerL0 = 2131953157;

   public static final int stringLowerL1 = 2131953230;

   public static final int stringLowerM = 2131951890;

   public static final int stringLowerM0 = 2131953158;

   public static final int stringLowerM1 = 2131953250;

   public static final int stringLowerN = 2131951891;

   public static final int stringLowerN0 = 2131953159;

   public static final int stringLowerN1 = 2131953265;

   public static final int stringLowerO = 2131951913;

   public static final int stringLowerO0 = 2131953160;

   public static final int stringLowerO1 = 2131953266;

   public static final int stringLowerP = 2131951921;

   public static final int stringLowerP0 = 2131953161;

   public static final int stringLowerP1 = 2131953289;

   public static final int stringLowerQ = 2131951923;

   public static final int stringLowerQ0 = 2131953162;

   public static final int stringLowerQ1 = 2131953348;

   public static final int stringLowerR = 2131951944;

   public static final int stringLowerR0 = 2131953163;

   public static final int stringLowerR1 = 2131953350;

   public static final int stringLowerS = 2131951945;

   public static final int stringLowerS0 = 2131953164;

   public static final int stringLowerS1 = 2131953351;

   public static final int stringLowerT = 2131951947;

   public static final int stringLowerT0 = 2131953165;

   public static final int stringLowerT1 = 2131953352;

   public static final int stringLowerU = 2131951954;

   public static final int stringLowerU0 = 2131953166;

   public static final int stringLowerU1 = 2131953353;

   public static final int stringLowerV = 2131951955;

   public static final int stringLowerV0 = 2131953167;

   public static final int stringLowerV1 = 2131953354;

   public static final int stringLowerW = 2131952148;

   public static final int stringLowerW0 = 2131953169;

   public static final int stringLowerW1 = 2131953355;

   public static final int stringLowerX = 2131952194;

   public static final int stringLowerX0 = 2131953170;

   public static final int stringLowerX1 = 2131953358;

   public static final int stringLowerY = 2131952320;

   public static final int stringLowerY0 = 2131953172;

   public static final int stringLowerY1 = 2131953359;

   public static final int stringLowerZ = 2131952321;

   public static final int stringLowerZ0 = 2131953173;

   public static final int stringLowerZ1 = 2131953360;

   /**
    * From here each field reads its id from R.string under the same name. The values are whatever
    * that class holds and are not repeated as literals.
    */
   public static final int atAll = R.string.atAll;
   /**
    * atAll and at_all point at two different R.string fields, so editing one text leaves the other
    * unchanged. The same holds for pairs such as deletedUser and deleted_user_name, or
    * unknownMessage and unknown_message.
    */
   public static final int at_all = R.string.at_all;
   public static final int burnDays = R.string.burnDays;
   public static final int burnHours = R.string.burnHours;
   public static final int burnSeconds = R.string.burnSeconds;
   /**
    * Call results 2 to 5 each have an incoming and an outgoing entry, 6 and 7 a single entry, and
    * 8 only a prefix entry.
    */
   public static final int call_result_2_incoming = R.string.call_result_2_incoming;
   public static final int call_result_2_outgoing = R.string.call_result_2_outgoing;
   public static final int call_result_3_incoming = R.string.call_result_3_incoming;
   public static final int call_result_3_outgoing = R.string.call_result_3_outgoing;
   public static final int call_result_4_incoming = R.string.call_result_4_incoming;
   public static final int call_result_4_outgoing = R.string.call_result_4_outgoing;
   public static final int call_result_5_incoming = R.string.call_result_5_incoming;
   public static final int call_result_5_outgoing = R.string.call_result_5_outgoing;
   public static final int call_result_6 = R.string.call_result_6;
   public static final int call_result_7 = R.string.call_result_7;
   public static final int call_result_8_prefix = R.string.call_result_8_prefix;
   public static final int cancel = R.string.cancel;
   public static final int cancel_translate = R.string.cancel_translate;
   public static final int chatNamesLoading = R.string.chatNamesLoading;
   public static final int confirm = R.string.confirm;
   public static final int cover_failed = R.string.cover_failed;
   public static final int cover_forbid = R.string.cover_forbid;
   public static final int cover_loading = R.string.cover_loading;
   public static final int cover_message_deleted = R.string.cover_message_deleted;
   public static final int cover_retry = R.string.cover_retry;
   /**
    * Time formats come as 12h and 24h template pairs, next to fullDateTemplate, shortDateTemplate
    * and weekdayTemplate further down.
    */
   public static final int dateTimeTemplate12h = R.string.dateTimeTemplate12h;
   public static final int dateTimeTemplate24h = R.string.dateTimeTemplate24h;
   public static final int day = R.string.day;
   public static final int days = R.string.days;
   public static final int delete = R.string.delete;
   public static final int deleteOptionDesc = R.string.deleteOptionDesc;
   public static final int deleteOptionText = R.string.deleteOptionText;
   public static final int deleteSuccessToast = R.string.deleteSuccessToast;
   public static final int delete_for_all = R.string.delete_for_all;
   public static final int delete_message_for_all_tip = R.string.delete_message_for_all_tip;
   public static final int delete_message_tip = R.string.delete_message_tip;
   public static final int deletedUser = R.string.deletedUser;
   public static final int deleted_user_name = R.string.deleted_user_name;
   public static final int downloadFailText = R.string.downloadFailText;
   public static final int draftLabel = R.string.draftLabel;
   public static final int edit = R.string.edit;
   public static final int emptyMessage = R.string.emptyMessage;
   /**
    * The fallback option texts and descriptions are separate entries from deleteOptionText,
    * deleteOptionDesc, recallOptionText and recallOptionDesc.
    */
   public static final int fallbackDeleteOptionDesc = R.string.fallbackDeleteOptionDesc;
   public static final int fallbackDeleteOptionText = R.string.fallbackDeleteOptionText;
   public static final int fallbackRecallOptionDesc = R.string.fallbackRecallOptionDesc;
   public static final int fallbackRecallOptionText = R.string.fallbackRecallOptionText;
   public static final int fileDeleted = R.string.fileDeleted;
   public static final int fileSizeLimit = R.string.fileSizeLimit;
   public static final int fullDateTemplate = R.string.fullDateTemplate;
   /**
    * Gift labels and gift names are each numbered 1 to 4. giftLabelDefault and giftName are the
    * unnumbered entries of each set.
    */
   public static final int giftLabel1 = R.string.giftLabel1;
   public static final int giftLabel2 = R.string.giftLabel2;
   public static final int giftLabel3 = R.string.giftLabel3;
   public static final int giftLabel4 = R.string.giftLabel4;
   public static final int giftLabelDefault = R.string.giftLabelDefault;
   public static final int giftName = R.string.giftName;
   public static final int giftName1 = R.string.giftName1;
   public static final int giftName2 = R.string.giftName2;
   public static final int giftName3 = R.string.giftName3;
   public static final int giftName4 = R.string.giftName4;
   public static final int giftTakenTip = R.string.giftTakenTip;
   public static final int hourUnit = R.string.hourUnit;
   public static final int im_view_empty = R.string.im_view_empty;
   public static final int location = R.string.location;
   public static final int meetingDurationPrefix = R.string.meetingDurationPrefix;
   public static final int meetingLabel = R.string.meetingLabel;
   /**
    * Meeting results 2 to 5 split into Creator and Member entries, while results 6 and 7 have one
    * entry each, matching the call_result numbering above.
    */
   public static final int meetingResult2Creator = R.string.meetingResult2Creator;
   public static final int meetingResult2Member = R.string.meetingResult2Member;
   public static final int meetingResult3Creator = R.string.meetingResult3Creator;
   public static final int meetingResult3Member = R.string.meetingResult3Member;
   public static final int meetingResult4Creator = R.string.meetingResult4Creator;
   public static final int meetingResult4Member = R.string.meetingResult4Member;
   public static final int meetingResult5Creator = R.string.meetingResult5Creator;
   public static final int meetingResult5Member = R.string.meetingResult5Member;
   public static final int meetingResult6 = R.string.meetingResult6;
   public static final int meetingResult7 = R.string.meetingResult7;
   public static final int meetingType1Or3Label = R.string.meetingType1Or3Label;
   public static final int messageParseFailed = R.string.messageParseFailed;
   public static final int message_delete_everyone = R.string.message_delete_everyone;
   public static final int message_delete_me = R.string.message_delete_me;
   public static final int minuteUnit = R.string.minuteUnit;
   public static final int momentMessageTitle = R.string.momentMessageTitle;
   public static final int momentTitle = R.string.momentTitle;
   public static final int moments_content_copy = R.string.moments_content_copy;
   public static final int nonTextContent = R.string.nonTextContent;
   public static final int openText = R.string.openText;
   public static final int operate_success = R.string.operate_success;
   /**
    * pay_label has incoming, outgoing, return and unlock entries, while pay_title has only
    * incoming and outgoing, and pay_value only outgoing.
    */
   public static final int pay_label_incoming = R.string.pay_label_incoming;
   public static final int pay_label_outgoing = R.string.pay_label_outgoing;
   public static final int pay_label_return = R.string.pay_label_return;
   public static final int pay_label_unlock = R.string.pay_label_unlock;
   public static final int pay_title_incoming = R.string.pay_title_incoming;
   public static final int pay_title_outgoing = R.string.pay_title_outgoing;
   public static final int pay_value_outgoing = R.string.pay_value_outgoing;
   /**
    * quoteMessageDeleted, quoteMessageUnavailable, quoteUnavailable, quote_deleted and
    * quotedMessageDeleted are five distinct R.string fields, each with its own text.
    */
   public static final int quoteMessageDeleted = R.string.quoteMessageDeleted;
   public static final int quoteMessageUnavailable = R.string.quoteMessageUnavailable;
   public static final int quoteUnavailable = R.string.quoteUnavailable;
   public static final int quote_deleted = R.string.quote_deleted;
   public static final int quotedMessageDeleted = R.string.quotedMessageDeleted;
   public static final int readyText = R.string.readyText;
   public static final int recallOptionDesc = R.string.recallOptionDesc;
   public static final int recallOptionText = R.string.recallOptionText;
   public static final int recipientCount = R.string.recipientCount;
   public static final int redPacketLabel = R.string.redPacketLabel;
   public static final int red_packet_from_self = R.string.red_packet_from_self;
   public static final int red_packet_private_sent = R.string.red_packet_private_sent;
   public static final int red_packet_return_full = R.string.red_packet_return_full;
   public static final int red_packet_return_partial = R.string.red_packet_return_partial;
   public static final int red_packet_return_title = R.string.red_packet_return_title;
   public static final int red_packet_sent = R.string.red_packet_sent;
   public static final int red_packet_view_detail = R.string.red_packet_view_detail;
   public static final int resend = R.string.resend;
   public static final int retractSuccessToast = R.string.retractSuccessToast;
   public static final int secondUnit = R.string.secondUnit;
   public static final int seeHistoryText = R.string.seeHistoryText;
   public static final int seeNewText = R.string.seeNewText;
   public static final int selfName = R.string.selfName;
   public static final int sendAttachmentToast = R.string.sendAttachmentToast;
   public static final int sendingStatus = R.string.sendingStatus;
   public static final int shortDateTemplate = R.string.shortDateTemplate;
   /**
    * The string_ prefixed ids sit beside unprefixed ones with similar words, such as string_edit
    * next to edit and string_translate next to translate. They still refer to separate R.string
    * fields.
    */
   public static final int string_call = R.string.string_call;
   public static final int string_edit = R.string.string_edit;
   public static final int string_forward = R.string.string_forward;
   public static final int string_hide_translation = R.string.string_hide_translation;
   public static final int string_quote = R.string.string_quote;
   public static final int string_report = R.string.string_report;
   public static final int string_select = R.string.string_select;
   public static final int string_translate = R.string.string_translate;
   public static final int thisMonth = R.string.thisMonth;
   public static final int timeTemplate12h = R.string.timeTemplate12h;
   public static final int timeTemplate24h = R.string.timeTemplate24h;
   public static final int today = R.string.today;
   public static final int transferCongratulate = R.string.transferCongratulate;
   public static final int transfer_desc = R.string.transfer_desc;
   public static final int translate = R.string.translate;
   public static final int translateFailed = R.string.translateFailed;
   public static final int translateStatusError = R.string.translateStatusError;
   public static final int translateStatusOtherError = R.string.translateStatusOtherError;
   public static final int translateSuccess = R.string.translateSuccess;
   public static final int translate_network_error = R.string.translate_network_error;
   public static final int translating = R.string.translating;
   public static final int unableOpenText = R.string.unableOpenText;
   public static final int unknownMessage = R.string.unknownMessage;
   public static final int unknown_message = R.string.unknown_message;
   public static final int unknown_message_hint = R.string.unknown_message_hint;
   public static final int unresolvedPlaceholderText = R.string.unresolvedPlaceholderText;
   /**
    * videoCallSingleRemindEnd and video_call_singleremind_end are two separate R.string fields
    * despite their close names.
    */
   public static final int videoCallSingleRemindEnd = R.string.videoCallSingleRemindEnd;
   public static final int videoPlayError = R.string.videoPlayError;
   public static final int video_call_singleremind_end = R.string.video_call_singleremind_end;
   public static final int weekdayTemplate = R.string.weekdayTemplate;
   /**
    * withdraw_return_title and withdraw_return_value are separate from pay_label_return above;
    * each is its own R.string entry.
    */
   public static final int withdraw_apply_title = R.string.withdraw_apply_title;
   public static final int withdraw_return_title = R.string.withdraw_return_title;
   public static final int withdraw_return_value = R.string.withdraw_return_value;
   public static final int withdraw_title = R.string.withdraw_title;
   public static final int yesterday = R.string.yesterday;
   public static final int you_have_received_red_packet = R.string.you_have_received_red_packet;
}
