/*
 * Stand-in for the native library "ecies" (libecies.so) that com.im.encrypt.RustEncrypt loads.
 * ECIES as ecies.h describes, built on OpenSSL's libcrypto.
 */
#define OPENSSL_SUPPRESS_DEPRECATED
#include "ecies.h"
#include <stdlib.h>
#include <string.h>
#include <openssl/bn.h>
#include <openssl/ec.h>
#include <openssl/ecdh.h>
#include <openssl/evp.h>
#include <openssl/kdf.h>
#include <openssl/obj_mac.h>
#include <openssl/rand.h>

#define PUB_LEN 65
#define NONCE_LEN 12
#define TAG_LEN 16

static int derive_key(const unsigned char *eph_pub, const unsigned char *shared, unsigned char *key) {
    unsigned char ikm[PUB_LEN + 32];
    memcpy(ikm, eph_pub, PUB_LEN);
    memcpy(ikm + PUB_LEN, shared, 32);
    size_t key_len = 32;
    int ok = 0;
    EVP_PKEY_CTX *ctx = EVP_PKEY_CTX_new_id(EVP_PKEY_HKDF, NULL);
    if (ctx != NULL && EVP_PKEY_derive_init(ctx) > 0 && EVP_PKEY_CTX_set_hkdf_md(ctx, EVP_sha256()) > 0
        && EVP_PKEY_CTX_set1_hkdf_key(ctx, ikm, sizeof ikm) > 0 && EVP_PKEY_derive(ctx, key, &key_len) > 0)
        ok = key_len == 32;
    EVP_PKEY_CTX_free(ctx);
    return ok;
}

/* ECDH x coordinate of own_key * peer into shared[32] */
static int ecdh(const EC_KEY *own_key, const EC_POINT *peer, unsigned char *shared) {
    return ECDH_compute_key(shared, 32, peer, own_key, NULL) == 32;
}

unsigned char *ecies_encrypt(const unsigned char *pub, size_t pub_len,
                             const unsigned char *msg, size_t msg_len, size_t *out_len) {
    unsigned char *out = NULL, *result = NULL;
    unsigned char shared[32], key[32];
    int len = 0, fin = 0;
    EC_KEY *eph = EC_KEY_new_by_curve_name(NID_X9_62_prime256v1);
    const EC_GROUP *group = eph ? EC_KEY_get0_group(eph) : NULL;
    EC_POINT *peer = group ? EC_POINT_new(group) : NULL;
    EVP_CIPHER_CTX *c = EVP_CIPHER_CTX_new();
    if (peer == NULL || c == NULL || !EC_POINT_oct2point(group, peer, pub, pub_len, NULL)
        || !EC_KEY_generate_key(eph) || !ecdh(eph, peer, shared))
        goto done;
    out = malloc(PUB_LEN + NONCE_LEN + msg_len + TAG_LEN);
    if (out == NULL
        || EC_POINT_point2oct(group, EC_KEY_get0_public_key(eph), POINT_CONVERSION_UNCOMPRESSED, out, PUB_LEN, NULL) != PUB_LEN
        || !derive_key(out, shared, key) || RAND_bytes(out + PUB_LEN, NONCE_LEN) != 1)
        goto done;
    unsigned char *ct = out + PUB_LEN + NONCE_LEN;
    if (EVP_EncryptInit_ex(c, EVP_aes_256_gcm(), NULL, NULL, NULL) != 1
        || EVP_CIPHER_CTX_ctrl(c, EVP_CTRL_GCM_SET_IVLEN, NONCE_LEN, NULL) != 1
        || EVP_EncryptInit_ex(c, NULL, NULL, key, out + PUB_LEN) != 1
        || (msg_len > 0 && EVP_EncryptUpdate(c, ct, &len, msg, (int) msg_len) != 1)
        || EVP_EncryptFinal_ex(c, ct + len, &fin) != 1
        || EVP_CIPHER_CTX_ctrl(c, EVP_CTRL_GCM_GET_TAG, TAG_LEN, ct + len + fin) != 1)
        goto done;
    *out_len = PUB_LEN + NONCE_LEN + (size_t) (len + fin) + TAG_LEN;
    result = out;
    out = NULL;
done:
    free(out);
    EVP_CIPHER_CTX_free(c);
    EC_POINT_free(peer);
    EC_KEY_free(eph);
    return result;
}

unsigned char *ecies_decrypt(const unsigned char *priv, size_t priv_len,
                             const unsigned char *msg, size_t msg_len, size_t *out_len) {
    unsigned char *out = NULL, *result = NULL;
    unsigned char shared[32], key[32];
    int len = 0, fin = 0;
    if (priv_len != 32 || msg_len < PUB_LEN + NONCE_LEN + TAG_LEN) return NULL;
    size_t ct_len = msg_len - PUB_LEN - NONCE_LEN - TAG_LEN;
    EC_KEY *own = EC_KEY_new_by_curve_name(NID_X9_62_prime256v1);
    const EC_GROUP *group = own ? EC_KEY_get0_group(own) : NULL;
    EC_POINT *peer = group ? EC_POINT_new(group) : NULL;
    BIGNUM *d = BN_bin2bn(priv, 32, NULL);
    EVP_CIPHER_CTX *c = EVP_CIPHER_CTX_new();
    if (peer == NULL || d == NULL || c == NULL || !EC_KEY_set_private_key(own, d)
        || !EC_POINT_oct2point(group, peer, msg, PUB_LEN, NULL) || !ecdh(own, peer, shared)
        || !derive_key(msg, shared, key))
        goto done;
    out = malloc(ct_len + 1);
    const unsigned char *ct = msg + PUB_LEN + NONCE_LEN;
    if (out == NULL
        || EVP_DecryptInit_ex(c, EVP_aes_256_gcm(), NULL, NULL, NULL) != 1
        || EVP_CIPHER_CTX_ctrl(c, EVP_CTRL_GCM_SET_IVLEN, NONCE_LEN, NULL) != 1
        || EVP_DecryptInit_ex(c, NULL, NULL, key, msg + PUB_LEN) != 1
        || (ct_len > 0 && EVP_DecryptUpdate(c, out, &len, ct, (int) ct_len) != 1)
        || EVP_CIPHER_CTX_ctrl(c, EVP_CTRL_GCM_SET_TAG, TAG_LEN, (void *) (ct + ct_len)) != 1
        || EVP_DecryptFinal_ex(c, out + len, &fin) != 1)
        goto done;
    *out_len = (size_t) (len + fin);
    result = out;
    out = NULL;
done:
    free(out);
    EVP_CIPHER_CTX_free(c);
    BN_clear_free(d);
    EC_POINT_free(peer);
    EC_KEY_free(own);
    return result;
}
