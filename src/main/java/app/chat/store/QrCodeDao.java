package app.chat.store;

import com.im.bbchat.db.model.QrCodeEntity;

/** The user database's own QR codes (bb_qrcode). */
public interface QrCodeDao {
    QrCodeEntity findById(String id);

    void save(QrCodeEntity entity);
}
