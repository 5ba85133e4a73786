/*
 * Stand-in for the native library "ecies" (libecies.so) that com.im.encrypt.RustEncrypt loads:
 * ECIES on NIST P-256 (prime256v1) with OpenSSL's libcrypto.
 * Keys: private = 32-byte big-endian scalar; public = 65-byte uncompressed point 04|X|Y (33-byte
 * compressed also read). Message: ephemeral public key (65) | nonce (12) | AES-256-GCM ciphertext |
 * tag (16); the AES key = HKDF-SHA256(ikm = ephemeral public key | ECDH shared x, no salt, no info).
 */
#ifndef STUB_ECIES_H
#define STUB_ECIES_H
#include <stddef.h>

/* Both return a malloc'd buffer (length in *out_len), or NULL on a bad key or a message that fails. */
unsigned char *ecies_encrypt(const unsigned char *pub, size_t pub_len,
                             const unsigned char *msg, size_t msg_len, size_t *out_len);
unsigned char *ecies_decrypt(const unsigned char *priv, size_t priv_len,
                             const unsigned char *msg, size_t msg_len, size_t *out_len);
#endif
