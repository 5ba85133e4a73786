/*
 * Two-state marker for tracking a message that arrives in packets.
 */
package app.locale;

public enum ReceiveStatus {
    START_RECEIVE_MSG, //刚开始接收消息
    FINISH_RECEIVE_MSG //已经接收完最后一包消息
}
