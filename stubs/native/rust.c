/*
 * Stand-in for the native library "rust" (librust.so) that com.im.encrypt.RustEncrypt loads after
 * "ecies": the JNI entry points decrypt(cipher, privateKey) and encrypt(data, publicKey), handing
 * on to the ECIES of libecies.so (see ecies.h). A bad key or a message that fails to decrypt
 * throws IllegalArgumentException.
 */
#include <jni.h>
#include <stdlib.h>
#include "ecies.h"

typedef unsigned char *(*ecies_fn)(const unsigned char *, size_t, const unsigned char *, size_t, size_t *);

static jbyteArray run(JNIEnv *env, ecies_fn fn, jbyteArray key, jbyteArray msg, const char *what) {
    if (key == NULL || msg == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/NullPointerException"), what);
        return NULL;
    }
    jsize key_len = (*env)->GetArrayLength(env, key), msg_len = (*env)->GetArrayLength(env, msg);
    jbyte *k = (*env)->GetByteArrayElements(env, key, NULL);
    jbyte *m = (*env)->GetByteArrayElements(env, msg, NULL);
    size_t out_len = 0;
    unsigned char *out = fn((unsigned char *) k, (size_t) key_len, (unsigned char *) m, (size_t) msg_len, &out_len);
    (*env)->ReleaseByteArrayElements(env, key, k, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, msg, m, JNI_ABORT);
    if (out == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), what);
        return NULL;
    }
    jbyteArray result = (*env)->NewByteArray(env, (jsize) out_len);
    if (result != NULL) (*env)->SetByteArrayRegion(env, result, 0, (jsize) out_len, (jbyte *) out);
    free(out);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_im_encrypt_RustEncrypt_decrypt(JNIEnv *env, jclass cls, jbyteArray cipher, jbyteArray key) {
    return run(env, ecies_decrypt, key, cipher, "ecies decrypt failed");
}

JNIEXPORT jbyteArray JNICALL Java_com_im_encrypt_RustEncrypt_encrypt(JNIEnv *env, jclass cls, jbyteArray data, jbyteArray pub) {
    return run(env, ecies_encrypt, pub, data, "ecies encrypt failed");
}
