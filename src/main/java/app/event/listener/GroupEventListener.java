/*
 * Callback interface that receives a QrScanEvent.QrScanResult through onGroupEvent.
 */
package app.event.listener;

import com.im.bbchat.event.QrScanEvent;

public interface GroupEventListener {

    void onGroupEvent(QrScanEvent.QrScanResult groupEvent);

}
