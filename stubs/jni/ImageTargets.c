/* Stand-in for the native library libImageTargets.so (the AR engine's sample code is not
 * available here): the native methods of ImageTargets and ImageTargetsRenderer. It keeps whether
 * the tracker is up and the camera runs; data set loading needs the tracker, and focus and flash
 * need the camera. No camera image is read or drawn, so no target is ever detected from here. */
#include <jni.h>

#define FN(cls, name) Java_com_qualcomm_QCARSamples_ImageTargets_##cls##_##name

static int trackerInited, cameraRunning;

/* OpenGL ES 2.0 */
JNIEXPORT jint JNICALL FN(ImageTargets, getOpenGlEsVersionNative)(JNIEnv *env, jobject obj)
{
    return 2;
}

JNIEXPORT jint JNICALL FN(ImageTargets, initTracker)(JNIEnv *env, jobject obj)
{
    trackerInited = 1;
    return 1;
}

JNIEXPORT void JNICALL FN(ImageTargets, deinitTracker)(JNIEnv *env, jobject obj)
{
    trackerInited = 0;
}

JNIEXPORT jint JNICALL FN(ImageTargets, loadTrackerData)(JNIEnv *env, jobject obj)
{
    return trackerInited;
}

JNIEXPORT void JNICALL FN(ImageTargets, startCamera)(JNIEnv *env, jobject obj)
{
    cameraRunning = 1;
}

JNIEXPORT void JNICALL FN(ImageTargets, stopCamera)(JNIEnv *env, jobject obj)
{
    cameraRunning = 0;
}

JNIEXPORT jboolean JNICALL FN(ImageTargets, autofocus)(JNIEnv *env, jobject obj)
{
    return cameraRunning;
}

/* Mode 0 is normal, 1 continuous auto focus. */
JNIEXPORT jboolean JNICALL FN(ImageTargets, setFocusMode)(JNIEnv *env, jobject obj, jint mode)
{
    return cameraRunning && (mode == 0 || mode == 1);
}

JNIEXPORT jboolean JNICALL FN(ImageTargets, activateFlash)(JNIEnv *env, jobject obj, jboolean flash)
{
    return cameraRunning;
}

/* With no camera image and no tracker behind them, these have nothing to do. */
JNIEXPORT void JNICALL FN(ImageTargets, destroyTrackerData)(JNIEnv *env, jobject obj) {}
JNIEXPORT void JNICALL FN(ImageTargets, switchDatasetAsap)(JNIEnv *env, jobject obj) {}
JNIEXPORT void JNICALL FN(ImageTargets, onQCARInitializedNative)(JNIEnv *env, jobject obj) {}
JNIEXPORT void JNICALL FN(ImageTargets, setProjectionMatrix)(JNIEnv *env, jobject obj) {}
JNIEXPORT void JNICALL FN(ImageTargets, setActivityPortraitMode)(JNIEnv *env, jobject obj, jboolean isPortrait) {}
JNIEXPORT void JNICALL FN(ImageTargets, initApplicationNative)(JNIEnv *env, jobject obj, jint width, jint height) {}
JNIEXPORT void JNICALL FN(ImageTargets, deinitApplicationNative)(JNIEnv *env, jobject obj) {}
JNIEXPORT void JNICALL FN(ImageTargetsRenderer, initRendering)(JNIEnv *env, jobject obj) {}
JNIEXPORT void JNICALL FN(ImageTargetsRenderer, updateRendering)(JNIEnv *env, jobject obj, jint width, jint height) {}
JNIEXPORT void JNICALL FN(ImageTargetsRenderer, renderFrame)(JNIEnv *env, jobject obj) {}
