/* Stand-in for the game's native library: each JniService native that Java calls logs its name
 * and arguments through android.util.Log (tag "Game"), so a run sees what reached the game. */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "Game"), (*env)->NewStringUTF(env, text));
}

static void logString(JNIEnv *env, const char *name, jstring arg) {
    const char *s = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
    char text[8192];
    snprintf(text, sizeof text, "%s(%s)", name, s ? s : "null");
    if (s) (*env)->ReleaseStringUTFChars(env, arg, s);
    logCall(env, text);
}

#define NO_ARG(name) JNIEXPORT void JNICALL Java_com_elvario_service_JniService_##name(JNIEnv *env, jclass c) { logCall(env, #name "()"); }
#define STRING_ARG(name) JNIEXPORT void JNICALL Java_com_elvario_service_JniService_##name(JNIEnv *env, jclass c, jstring s) { logString(env, #name, s); }

NO_ARG(paySuccess)
NO_ARG(payFail)
NO_ARG(shareSuccess)
NO_ARG(shareFail)
NO_ARG(loginSuccess)
NO_ARG(loginFail)
NO_ARG(initServiceEnd)
STRING_ARG(httpResponseMsg)
STRING_ARG(sendSkuDetails)
STRING_ARG(sendPushData)
STRING_ARG(sendFacebookUserData)

JNIEXPORT void JNICALL Java_com_elvario_service_JniService_onVideoAdReward(JNIEnv *env, jclass c, jint result, jint adType, jstring placeId) {
    char prefix[64];
    snprintf(prefix, sizeof prefix, "onVideoAdReward(%d,%d,", result, adType);
    const char *s = placeId ? (*env)->GetStringUTFChars(env, placeId, NULL) : NULL;
    char text[8192];
    snprintf(text, sizeof text, "%s%s)", prefix, s ? s : "null");
    if (s) (*env)->ReleaseStringUTFChars(env, placeId, s);
    logCall(env, text);
}
