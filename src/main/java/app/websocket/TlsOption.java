package app.websocket;

/**
 * TLS settings of a stream connection; a null one, as the Transport passes, connects without them.
 */
public final class TlsOption {
}
