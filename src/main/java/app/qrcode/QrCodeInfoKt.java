/*
 * Builds a QrCodeInfo from a stored QrCodeEntity, starting from all-default fields and copying the
 * id and both times.
 */
package app.qrcode;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.im.bbchat.db.model.QrCodeEntity;

public final class QrCodeInfoKt {
    public static final QrCodeInfo toQrCodeInfo(QrCodeEntity entity) {
        QrCodeInfo info = new QrCodeInfo((String)null, (String)null, 0L, 0L, 15, (DefaultConstructorMarker)null);
        info.setId(entity.getId());
        // preUrl and code are joined with no separator, and a null part becomes the text "null".
        info.setQrcode(entity.getPreUrl() + entity.getCode());
        info.setCreateTime(entity.getCreateTime());
        info.setExpireTime(entity.getExpireTime());
        return info;
    }
}
