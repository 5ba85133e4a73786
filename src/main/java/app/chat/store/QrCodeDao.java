package app.chat.store;

/** The user database's own QR codes (bb_qrcode). */
public interface QrCodeDao {
}
