/*
 * Stand-in for the boot part of the native player library "mgone" (libmgone_boot.so); it is not a
 * decoder. DemuxPlayerConfig loads it first and asks it which main library to load and which
 * device profile to use.
 */
#include <jni.h>

/* No NEON build exists, so DemuxPlayerConfig loads libmgone.so. */
JNIEXPORT jboolean JNICALL
Java_com_melneza_demuxplayer_DemuxPlayerConfig_JNIhasNEON(JNIEnv *env, jclass cls)
{
	return JNI_FALSE;
}

/* 201 is the profile DemuxPlayerConfig assumes before it asks: 4:3 picture, plain YUV shader. */
JNIEXPORT jint JNICALL
Java_com_melneza_demuxplayer_DemuxPlayerConfig_JNIgetProfile(JNIEnv *env, jclass cls)
{
	return 201;
}
