package chat.longpress;

import app.chat.MessageVo;

import kotlin.jvm.internal.Intrinsics;

import app.message.MessageCode;
import app.message.MessageCodeExtKt;

import chat.ui.MessageType;

public final class MessageTypeMapper {
    public static final MessageTypeMapper INSTANCE = new MessageTypeMapper();
    private MessageTypeMapper() {
    }

    // Picks the chat cell type from the message direction and its message code.
    public final MessageType resolveType(MessageVo model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // Checks run in order and the first match wins, so reordering changes results. If the code
        // passes isValidCode, the outcome depends only on direction: sent gives IMUnknownSend,
        // center gives IMUnknownCenter, and a message that is neither gives IMUnknownReceived.
        // Only codes failing isValidCode reach the subtype chain. There, notice flags come first,
        // then center-only checks. Subtype 11 maps to IMCenterPay whether or not the message is
        // center. Subtypes 14 and 17 both map to meeting cells. Subtype 22 maps to IMCustom
        // regardless of direction, and it is tested before mass and plain kinds. A message
        // matching nothing falls back to an unknown type picked by center, then sent, then
        // received.
        return (!model.isSend() || !MessageCode.INSTANCE.isValidCode(model.getMsgType())) ? (!model.isCenter() || !MessageCode.INSTANCE.isValidCode(model.getMsgType())) ? (model.isSend() || model.isCenter() || !MessageCode.INSTANCE.isValidCode(model.getMsgType())) ? (!model.isSend() && model.isNotice()) ? MessageType.IMAtTextReceived : (model.isSend() && model.isNotice()) ? MessageType.IMAtTextSend : (model.isCenter() && MessageCodeExtKt.isSubType21(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMNotification : (model.isCenter() && MessageCodeExtKt.isSubType11(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMCenterPay : (!model.isCenter() && MessageCodeExtKt.isSubType11(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMCenterPay : (model.isCenter() && MessageCodeExtKt.isSubType81(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMCenterText : (model.isCenter() && MessageCodeExtKt.isSubType12(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMCenterRedPacket : (!model.isSend() && MessageCodeExtKt.isSubType14(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMMeetingReceived : (model.isSend() && MessageCodeExtKt.isSubType14(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMMeetingSend : (!model.isSend() && MessageCodeExtKt.isSubType17(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMMeetingReceived : (model.isSend() && MessageCodeExtKt.isSubType17(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMMeetingSend : (!model.isSend() && model.isPendingKind()) ? MessageType.IMFileReceived : (model.isSend() && model.isPendingKind()) ? MessageType.IMFileSend : (!model.isSend() && model.isVideoKind()) ? MessageType.IMImageReceived : (model.isSend() && model.isVideoKind()) ? MessageType.IMImageSend : (!model.isSend() && MessageCode.INSTANCE.isSubType3(Integer.valueOf(model.getMsgType()))) ? MessageType.IMVoiceReceived : (model.isSend() && MessageCode.INSTANCE.isSubType3(Integer.valueOf(model.getMsgType()))) ? MessageType.IMVoiceSend : (model.isSend() && MessageCodeExtKt.isSubType7(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMVirtualCurrencyTransferSend : (!model.isSend() && MessageCodeExtKt.isSubType7(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMVirtualCurrencyTransferReceived : (model.isSend() && MessageCodeExtKt.isSubType13(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMLocationSend : (!model.isSend() && MessageCodeExtKt.isSubType13(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMLocationReceived : (!model.isSend() && model.isCallKind()) ? MessageType.IMVideoReceived : (model.isSend() && model.isCallKind()) ? MessageType.IMVideoSend : (model.isSend() && MessageCodeExtKt.isSubType6(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMRedPacketSend : (!model.isSend() && MessageCodeExtKt.isSubType6(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMRedPacketReceived : (model.isSend() && model.isRemoteKind()) ? MessageType.IMMomentSend : (!model.isSend() && model.isRemoteKind()) ? MessageType.IMMomentReceived : (model.isCenter() && MessageCodeExtKt.isSubType20(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMCenterTextA : (model.isCenter() && MessageCodeExtKt.isSubType18(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMCenterText : (!model.isSend() && !model.isCenter() && MessageCodeExtKt.isSubType19(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMCardReceived : (model.isSend() && !model.isCenter() && MessageCodeExtKt.isSubType19(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMCardSend : (model.isCenter() && MessageCodeExtKt.isSubType19(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMCardCenter : (!model.isSend() && !model.isCenter() && MessageCodeExtKt.isSubType23(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType()))) ? MessageType.IMCardV2Received : MessageCodeExtKt.isSubType22(MessageCode.INSTANCE, Integer.valueOf(model.getMsgType())) ? MessageType.IMCustom : model.isMass() ? MessageType.IMMass : (!model.isSend() && model.isPlainKind()) ? MessageType.IMContactCardReceived : (model.isSend() && model.isPlainKind()) ? MessageType.IMContactCardSend : model.isCenter() ? MessageType.IMUnknownCenter : model.isSend() ? MessageType.IMUnknownSend : MessageType.IMUnknownReceived : MessageType.IMUnknownReceived : MessageType.IMUnknownCenter : MessageType.IMUnknownSend;
    }
}
