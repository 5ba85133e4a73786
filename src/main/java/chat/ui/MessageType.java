/*
 * Enumerates chat message kinds, most split into Send and Received variants and some into Center
 * variants, next to custom, mass, notification and unknown entries; declaration order fixes each
 * ordinal.
 */
package chat.ui;

public enum MessageType {
    IMFileReceived,
    IMFileSend,
    IMImageSend,
    IMImageReceived,
    IMAtTextReceived,
    IMAtTextSend,
    IMCardCenter,
    IMCardReceived,
    IMCardSend,
    IMCardV2Received,
    IMCenterPay,
    IMCenterRedPacket,
    IMCenterTextA,
    IMCenterText,
    IMContactCardReceived,
    IMContactCardSend,
    IMCustom,
    IMLocationReceived,
    IMLocationSend,
    IMMass,
    IMMeetingReceived,
    IMMeetingSend,
    IMMomentReceived,
    IMMomentSend,
    IMNotification,
    IMRedPacketReceived,
    IMRedPacketSend,
    IMUnknownReceived,
    IMUnknownCenter,
    IMUnknownSend,
    IMVideoReceived,
    IMVideoSend,
    IMVirtualCurrencyTransferReceived,
    IMVirtualCurrencyTransferSend,
    IMVoiceReceived,
    IMVoiceSend;
}
