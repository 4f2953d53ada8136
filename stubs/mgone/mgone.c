/*
 * Stand-in for the native player library "mgone" (libmgone.so); it is not a decoder. It decodes no
 * RTP, H.264, AAC or captions and draws no picture. It keeps the RTP/RTCP payloads it is handed (a
 * copy of the last one of each stream, and counts), and once RTP payloads of both streams have come
 * after MgMediaPlayer.NDKstart it tells the view that audio and video streaming started and the
 * video size, starts the Java audio track in software-decode mode, serves silent PCM at the
 * stream's pace and moves the frame serial on with each video payload, so the GL side runs
 * without drawing. A video RTP payload whose H.264 NAL header has its forbidden bit set it cannot
 * take: it reports a decoding error (onError), once. Stream A (flag true, channels 2/3) is taken as
 * video, stream B (flag false, channels 4/5) as audio. It starts no threads: the callbacks run on
 * the thread that hands in the payload.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* Nothing is decoded, so the picture is a fixed QVGA one and the audio 48 kHz stereo. */
#define WIDTH 320
#define HEIGHT 240
#define SAMPLE_RATE 48000
#define CHANNELS 2
#define PCM_LEAD_MS 200

enum { VIDEO, AUDIO };

struct stream {
	long rtp, rtcp, bytes;
	jbyte *last;
	jint length, capacity;
};

static pthread_mutex_t state_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_mutex_t yuv_lock = PTHREAD_MUTEX_INITIALIZER;

static jobject view; /* global ref to the MelnezaNativePlayer that called NDKstart() */
static char *package_name, *data_source;
static struct stream streams[2];
static int started, hardware, streaming, audio_track_started, serial, failed;
static struct timespec pcm_start;
static long long pcm_served;

static void keep_string(JNIEnv *env, char **to, jstring from)
{
	const char *chars = (*env)->GetStringUTFChars(env, from, NULL);
	if (chars == NULL)
		return;
	pthread_mutex_lock(&state_lock);
	free(*to);
	*to = strdup(chars);
	pthread_mutex_unlock(&state_lock);
	(*env)->ReleaseStringUTFChars(env, from, chars);
}

/* Called with state_lock held. */
static void reset_streams(int free_payloads)
{
	int i;
	for (i = 0; i < 2; i++) {
		if (free_payloads) {
			free(streams[i].last);
			streams[i].last = NULL;
			streams[i].capacity = 0;
		}
		streams[i].rtp = streams[i].rtcp = streams[i].bytes = 0;
		streams[i].length = 0;
	}
	streaming = 0;
	serial = 0;
	failed = 0;
}

static int call(JNIEnv *env, jobject target, const char *name, const char *signature, jint arg)
{
	jclass cls = (*env)->GetObjectClass(env, target);
	jmethodID method = (*env)->GetMethodID(env, cls, name, signature);
	if (method != NULL)
		(*env)->CallVoidMethod(env, target, method, arg);
	(*env)->DeleteLocalRef(env, cls);
	return !(*env)->ExceptionCheck(env);
}

static void take_payload(JNIEnv *env, jboolean stream_a, int rtp, jbyteArray buf, jint offset, jint length)
{
	struct stream *s = &streams[stream_a ? VIDEO : AUDIO];
	jobject target = NULL;
	int start_audio = 0, error = 0;

	pthread_mutex_lock(&state_lock);
	if (s->capacity < length) {
		s->last = realloc(s->last, length);
		s->capacity = length;
	}
	(*env)->GetByteArrayRegion(env, buf, offset, length, s->last);
	if ((*env)->ExceptionCheck(env)) {
		pthread_mutex_unlock(&state_lock);
		return;
	}
	s->length = length;
	s->bytes += length;
	if (rtp)
		s->rtp++;
	else
		s->rtcp++;
	if (streaming && rtp && s == &streams[VIDEO])
		serial++;
	if (rtp && s == &streams[VIDEO] && length > 12 && (s->last[12] & 0x80) && !failed && view != NULL) {
		failed = error = 1;
		target = (*env)->NewLocalRef(env, view);
	} else if (started && !streaming && view != NULL && streams[VIDEO].rtp > 0 && streams[AUDIO].rtp > 0) {
		streaming = 1;
		serial++;
		target = (*env)->NewLocalRef(env, view);
		start_audio = !hardware && !audio_track_started;
		audio_track_started |= start_audio;
	}
	pthread_mutex_unlock(&state_lock);

	if (target == NULL)
		return;
	if (error)
		call(env, target, "onError", "(I)V", 1);
	else if (call(env, target, "onAudioStartStreaming", "()V", 0)
			&& call(env, target, "onVideoStartStreaming", "()V", 0)
			&& call(env, target, "onVideoSizeChanged", "(I)V", (WIDTH << 16) | HEIGHT)
			&& start_audio)
		call(env, target, "startAudioTrack", "(I)V", SAMPLE_RATE);
	(*env)->DeleteLocalRef(env, target);
}

/* MgMediaPlayer */

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_MgMediaPlayer_NDKconstruct(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&state_lock);
	reset_streams(1);
	started = audio_track_started = 0;
	pthread_mutex_unlock(&state_lock);
}

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_MgMediaPlayer_NDKsetDataSource(JNIEnv *env, jobject self, jstring path)
{
	keep_string(env, &data_source, path);
}

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_MgMediaPlayer_NDKstart(JNIEnv *env, jobject self, jboolean enableHardwareDecoding)
{
	pthread_mutex_lock(&state_lock);
	reset_streams(0);
	started = 1;
	hardware = enableHardwareDecoding;
	audio_track_started = 0;
	pthread_mutex_unlock(&state_lock);
}

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_MgMediaPlayer_NDKstop(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&state_lock);
	reset_streams(1);
	started = audio_track_started = 0;
	pthread_mutex_unlock(&state_lock);
}

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_MgMediaPlayer_NDKrtpPayload(JNIEnv *env, jobject self, jboolean tcp, jbyteArray buf, jint offset, jint len)
{
	take_payload(env, tcp, 1, buf, offset, len);
}

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_MgMediaPlayer_NDKrtcpPayload(JNIEnv *env, jobject self, jboolean tcp, jbyteArray buf, jint offset, jint len)
{
	take_payload(env, tcp, 0, buf, offset, len);
}

/* MelnezaNativePlayer */

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_MelnezaNativePlayer_NDKsetPackageName(JNIEnv *env, jclass cls, jstring appPkgName)
{
	keep_string(env, &package_name, appPkgName);
}

/* Called twice per view (construction and play): the view becomes the callback target once. */
JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_MelnezaNativePlayer_NDKstart(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&state_lock);
	if (view == NULL || !(*env)->IsSameObject(env, view, self)) {
		if (view != NULL)
			(*env)->DeleteGlobalRef(env, view);
		view = (*env)->NewGlobalRef(env, self);
	}
	pthread_mutex_unlock(&state_lock);
}

/* Streaming is announced again once both streams' payloads come again; the audio track stays. */
JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_MelnezaNativePlayer_NDKrestart(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&state_lock);
	reset_streams(0);
	pthread_mutex_unlock(&state_lock);
}

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_MelnezaNativePlayer_NDKend(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&state_lock);
	if (view != NULL)
		(*env)->DeleteGlobalRef(env, view);
	view = NULL;
	streaming = 0;
	pthread_mutex_unlock(&state_lock);
}

/* Version */

JNIEXPORT jstring JNICALL
Java_com_melneza_demuxplayer_Version_NDKversion(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "stand-in 1.0");
}

/* VideoRenderer: no GL state and no demuxer; the frame size is known once streaming started. */

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_VideoRenderer_NDKonSurfaceCreated(JNIEnv *env, jobject self, jstring path)
{
}

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_VideoRenderer_NDKonSurfaceChanged(JNIEnv *env, jobject self, jint width, jint height)
{
}

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_VideoRenderer_NDKonSurfaceDestroyed(JNIEnv *env, jobject self)
{
}

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_VideoRenderer_NDKdemuxerStart(JNIEnv *env, jobject self, jstring path, jboolean forEpg)
{
}

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_VideoRenderer_NDKdemux(JNIEnv *env, jobject self, jbyteArray data, jint offset, jint size)
{
}

static jint while_streaming(jint value)
{
	jint result;
	pthread_mutex_lock(&state_lock);
	result = streaming ? value : 0;
	pthread_mutex_unlock(&state_lock);
	return result;
}

JNIEXPORT jint JNICALL
Java_com_melneza_demuxplayer_VideoRenderer_NDKdemuxerGetWidth(JNIEnv *env, jobject self)
{
	return while_streaming(WIDTH);
}

JNIEXPORT jint JNICALL
Java_com_melneza_demuxplayer_VideoRenderer_NDKdemuxerGetHeight(JNIEnv *env, jobject self)
{
	return while_streaming(HEIGHT);
}

JNIEXPORT jfloat JNICALL
Java_com_melneza_demuxplayer_VideoRenderer_NDKdemuxerGetAspectW(JNIEnv *env, jobject self)
{
	return 4.0f;
}

JNIEXPORT jfloat JNICALL
Java_com_melneza_demuxplayer_VideoRenderer_NDKdemuxerGetAspectH(JNIEnv *env, jobject self)
{
	return 3.0f;
}

JNIEXPORT jint JNICALL
Java_com_melneza_demuxplayer_VideoRenderer_NDKdemuxerGetSerial(JNIEnv *env, jobject self)
{
	jint result;
	pthread_mutex_lock(&state_lock);
	result = serial;
	pthread_mutex_unlock(&state_lock);
	return result;
}

/* MgGLYUVShader: the frame lock is a plain mutex; no plane is uploaded and GL is not linked. */

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_MgGLYUVShader_NDKlockYUV(JNIEnv *env, jobject self, jboolean lock)
{
	if (lock)
		pthread_mutex_lock(&yuv_lock);
	else
		pthread_mutex_unlock(&yuv_lock);
}

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_MgGLYUVShader_NDKtexImage2D(JNIEnv *env, jobject self, jint plane)
{
}

/* AudioReader: silence, served no faster than SAMPLE_RATE stereo plays, PCM_LEAD_MS ahead. */

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_AudioReader_JNIinitPCM(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&state_lock);
	clock_gettime(CLOCK_MONOTONIC, &pcm_start);
	pcm_served = 0;
	pthread_mutex_unlock(&state_lock);
}

JNIEXPORT jint JNICALL
Java_com_melneza_demuxplayer_AudioReader_JNIreadPCM(JNIEnv *env, jobject self, jshortArray buffer, jint offs, jint size)
{
	static const jshort silence[4096];
	struct timespec now;
	long long elapsed_ms, due;
	jint count, done, chunk;

	clock_gettime(CLOCK_MONOTONIC, &now);
	pthread_mutex_lock(&state_lock);
	elapsed_ms = (now.tv_sec - pcm_start.tv_sec) * 1000LL + (now.tv_nsec - pcm_start.tv_nsec) / 1000000;
	due = streaming ? (elapsed_ms + PCM_LEAD_MS) * SAMPLE_RATE / 1000 * CHANNELS - pcm_served : 0;
	count = due < size ? (jint) due : size;
	count -= count % CHANNELS;
	if (count > 0)
		pcm_served += count;
	pthread_mutex_unlock(&state_lock);

	for (done = 0; done < count && !(*env)->ExceptionCheck(env); done += chunk) {
		chunk = count - done < 4096 ? count - done : 4096;
		(*env)->SetShortArrayRegion(env, buffer, offs + done, chunk, silence);
	}
	return count > 0 ? count : 0;
}

JNIEXPORT void JNICALL
Java_com_melneza_demuxplayer_AudioReader_JNItermPCM(JNIEnv *env, jobject self)
{
}
