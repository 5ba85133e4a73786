/*
 * Maps a type code to a new QR strategy holding that code: g, pl, tq and ui pick
 * GroupQrCodeStrategy, PcLoginQrCodeStrategy, UserTempQrCodeStrategy and UserQrCodeStrategy, and
 * any other code falls back to DefaultQrCodeStrategy.
 */
package app.qr.strategy;

import app.qr.QrCodeStrategy;

import kotlin.jvm.internal.Intrinsics;

final public class QrTypeFactory {

    final public static QrTypeFactory INSTANCE = new QrTypeFactory();

    private QrTypeFactory() {
        super();
    }

    final public QrCodeStrategy create(String qrType) {
        Intrinsics.checkNotNullParameter(qrType, "qrType");
        // The numbers are the String.hashCode values of those four codes; equals then confirms the
        // match, so a colliding string still reaches the default.
        int hashCode = qrType.hashCode();
        if (hashCode != 103) {
            if (hashCode != 3580) {
                if (hashCode != 3709) {
                    if (hashCode == 3732 && qrType.equals("ui")) {
                        return new UserQrCodeStrategy(qrType);
                    }
                } else if (qrType.equals("tq")) {
                    return new UserTempQrCodeStrategy(qrType);
                }
            } else if (qrType.equals("pl")) {
                return new PcLoginQrCodeStrategy(qrType);
            }
        } else if (qrType.equals("g")) {
            return new GroupQrCodeStrategy(qrType);
        }
        return new DefaultQrCodeStrategy(qrType);
    }
}
