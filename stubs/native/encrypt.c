/*
 * Stand-in for the native library "encrypt" (libencrypt.so) that com.im.encrypt.Default loads.
 * random(n): random letters and digits of the asked size.
 * shield():  the config string the shield SDK stand-in (com.kiwi.sdk.Kiwi.Init) accepts.
 * create():  the app's AES key (16 letters/digits): the Java system property "encrypt.key" when set
 *            (a setting shared with the server stand-in); else a fresh key, stored in that property
 *            so every later call and the server stand-in in the same JVM agree on it.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <sys/random.h>

static const char ALNUM[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

static void random_text(char *out, int n) {
    unsigned char b;
    for (int i = 0; i < n; i++) {
        do {
            if (getrandom(&b, 1, 0) != 1) b = 255;
        } while (b >= 248); /* 248 = 4 * 62: keeps the letters evenly likely */
        out[i] = ALNUM[b % 62];
    }
    out[n] = 0;
}

JNIEXPORT jstring JNICALL Java_com_im_encrypt_Default_random(JNIEnv *env, jclass cls, jint size) {
    int n = size > 0 ? size : 0;
    char *buf = malloc((size_t) n + 1);
    if (buf == NULL) return NULL;
    random_text(buf, n);
    jstring s = (*env)->NewStringUTF(env, buf);
    free(buf);
    return s;
}

JNIEXPORT jstring JNICALL Java_com_im_encrypt_Default_shield(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "kiwi1:im_pro,im_pro_web,sdk-websocket");
}

JNIEXPORT jstring JNICALL Java_com_im_encrypt_Default_create(JNIEnv *env, jclass cls) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    if (sys == NULL) return NULL;
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jmethodID set = (*env)->GetStaticMethodID(env, sys, "setProperty",
                                              "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring name = (*env)->NewStringUTF(env, "encrypt.key");
    jstring key = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, name);
    if ((*env)->ExceptionCheck(env)) return NULL;
    if (key != NULL && (*env)->GetStringUTFLength(env, key) > 0) return key;
    char buf[17];
    random_text(buf, 16);
    key = (*env)->NewStringUTF(env, buf);
    (*env)->CallStaticObjectMethod(env, sys, set, name, key);
    return key;
}
