/*
 * Stand-in for VDFaceAPI-jni, the native face engine behind wrapper.VDFaceAPI.VDFaceAPI, which
 * can't be had. It has only the natives the app reaches and works plainly on the 8-bit luma plane
 * of the frame it is given (its first width x height bytes):
 * - detection (e, f): the face is the bounding box of the pixels brighter than the middle of the
 *   frame's darkest and brightest luma; there is none when the frame is nearly flat, the box is
 *   under 16 x 16 or it fills the whole frame (no darker background). At most one face.
 * - enrolment (l): keeps a small template of the face box (its luma averaged over a 16 x 16 grid)
 *   and returns its index, or -1 with no face box, -2 with no room.
 * - identification (u): scores the face box 0..100 against the enrolled templates (the best
 *   match: 100 less the mean difference of the grids, each taken from its own mean) and gives a
 *   liveness value: the contrast of the face grid (brightest less darkest cell), 0..100.
 * - the database: j names the file and loads the templates from it when it exists, o saves them
 *   to a file and returns their count (-1 when it can't), n empties it, p returns the count.
 * A face record is FaceInfo's 16 ints: left, top, right, bottom (inclusive), the orientation code
 * (always 1, upright), 0, the tracking id (kept while the box overlaps the last frame's), 0, 0, 0,
 * the expression and gender label indexes (0), the score, 0, 0 and the liveness value.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define GRID 16
#define CELLS (GRID * GRID)
#define MAX_TEMPLATES 100
#define RECORD 16

static int width = 640, height = 480;
static unsigned char templates[MAX_TEMPLATES][CELLS];
static int templateCount = 0;
static char databasePath[1024];

static int faceCount = 0;
static jint face[RECORD];
static int lastLeft, lastTop, lastRight, lastBottom, lastId = -1, nextId = 0;

/* Finds the face in the luma plane; returns 1 and fills the box, or 0. */
static int detect(const unsigned char *y, int n, int *l, int *t, int *r, int *b) {
	int min = 255, max = 0, i, x, yy;
	if (n < width * height || width <= 0 || height <= 0)
		return 0;
	for (i = 0; i < width * height; i++) {
		if (y[i] < min) min = y[i];
		if (y[i] > max) max = y[i];
	}
	if (max - min < 32)
		return 0;
	int mid = (min + max) / 2;
	*l = width; *t = height; *r = -1; *b = -1;
	for (yy = 0; yy < height; yy++)
		for (x = 0; x < width; x++)
			if (y[yy * width + x] > mid) {
				if (x < *l) *l = x;
				if (x > *r) *r = x;
				if (yy < *t) *t = yy;
				if (yy > *b) *b = yy;
			}
	if (*r - *l + 1 < GRID || *b - *t + 1 < GRID)
		return 0;
	if (*l == 0 && *t == 0 && *r == width - 1 && *b == height - 1)
		return 0;
	return 1;
}

/* Averages the box (inclusive, clipped to the frame) over the grid; returns 0 for no box. */
static int makeTemplate(const unsigned char *y, int n, const jint *box, unsigned char *out) {
	int l = box[0], t = box[1], r = box[2], b = box[3], gx, gy, x, yy;
	if (l < 0) l = 0;
	if (t < 0) t = 0;
	if (r > width - 1) r = width - 1;
	if (b > height - 1) b = height - 1;
	if (n < width * height || r - l + 1 < GRID || b - t + 1 < GRID)
		return 0;
	for (gy = 0; gy < GRID; gy++)
		for (gx = 0; gx < GRID; gx++) {
			int x0 = l + (r - l + 1) * gx / GRID, x1 = l + (r - l + 1) * (gx + 1) / GRID;
			int y0 = t + (b - t + 1) * gy / GRID, y1 = t + (b - t + 1) * (gy + 1) / GRID;
			long sum = 0;
			for (yy = y0; yy < y1; yy++)
				for (x = x0; x < x1; x++)
					sum += y[yy * width + x];
			out[gy * GRID + gx] = (unsigned char) (sum / ((long) (x1 - x0) * (y1 - y0)));
		}
	return 1;
}

static int mean(const unsigned char *cells) {
	long sum = 0;
	int i;
	for (i = 0; i < CELLS; i++)
		sum += cells[i];
	return (int) (sum / CELLS);
}

/* 100 less the mean difference of the two grids, each taken from its own mean; at least 0. */
static int score(const unsigned char *a, const unsigned char *b) {
	int ma = mean(a), mb = mean(b), i;
	long diff = 0;
	for (i = 0; i < CELLS; i++)
		diff += labs((long) (a[i] - ma) - (b[i] - mb));
	int s = 100 - (int) (diff / CELLS);
	return s < 0 ? 0 : s;
}

static void loadTemplates(const char *path) {
	FILE *f = fopen(path, "rb");
	int count = 0;
	templateCount = 0;
	if (f == NULL)
		return;
	if (fread(&count, sizeof count, 1, f) == 1) {
		if (count > MAX_TEMPLATES) count = MAX_TEMPLATES;
		while (templateCount < count && fread(templates[templateCount], CELLS, 1, f) == 1)
			templateCount++;
	}
	fclose(f);
}

/* initialize(width, height, maxFaces, mode, context): the frame size. */
JNIEXPORT jint JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_a(JNIEnv *env, jclass cls, jint w, jint h,
		jint maxFaces, jint mode, jobject context) {
	width = w;
	height = h;
	return 0;
}

/* release: nothing to release. */
JNIEXPORT void JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_b(JNIEnv *env, jclass cls) {}

/* extractFeatures(pixels, flags): finds the faces and returns their number (0 or 1). */
JNIEXPORT jint JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_e(JNIEnv *env, jclass cls, jbyteArray pixels,
		jint flags) {
	int n = (*env)->GetArrayLength(env, pixels), l, t, r, b;
	jbyte *y = (*env)->GetByteArrayElements(env, pixels, NULL);
	faceCount = detect((const unsigned char *) y, n, &l, &t, &r, &b);
	(*env)->ReleaseByteArrayElements(env, pixels, y, JNI_ABORT);
	memset(face, 0, sizeof face);
	if (faceCount == 0) {
		lastId = -1;
		return 0;
	}
	if (lastId < 0 || l > lastRight || r < lastLeft || t > lastBottom || b < lastTop)
		lastId = nextId++;
	lastLeft = l; lastTop = t; lastRight = r; lastBottom = b;
	face[0] = l; face[1] = t; face[2] = r; face[3] = b;
	face[4] = 1;
	face[6] = lastId;
	return 1;
}

/* detectFaceRegions(pixels, index, mode): the record of a face found by the last e. */
JNIEXPORT jintArray JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_f(JNIEnv *env, jclass cls,
		jbyteArray pixels, jint index, jint mode) {
	jint empty[RECORD] = {0};
	jintArray out = (*env)->NewIntArray(env, RECORD);
	(*env)->SetIntArrayRegion(env, out, 0, RECORD, index < faceCount ? face : empty);
	return out;
}

/* start: nothing to start. */
JNIEXPORT void JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_g(JNIEnv *env, jclass cls) {}

/* stop: nothing to stop. */
JNIEXPORT void JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_h(JNIEnv *env, jclass cls) {}

/* registerName(id, type, path): the database file; its templates are loaded when it exists. */
JNIEXPORT jint JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_j(JNIEnv *env, jclass cls, jint id, jint type,
		jstring name) {
	const char *path = (*env)->GetStringUTFChars(env, name, NULL);
	strncpy(databasePath, path, sizeof databasePath - 1);
	(*env)->ReleaseStringUTFChars(env, name, path);
	loadTemplates(databasePath);
	return 0;
}

/* reset: nothing to reset (the templates stay until n or the next j). */
JNIEXPORT void JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_k(JNIEnv *env, jclass cls) {}

/* matchFace(pixels, face, mode, flags): enrols the face box; its index, or negative. */
JNIEXPORT jint JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_l(JNIEnv *env, jclass cls, jbyteArray pixels,
		jintArray faces, jint mode, jint flags) {
	jint box[RECORD];
	int n = (*env)->GetArrayLength(env, pixels), ok;
	if (templateCount >= MAX_TEMPLATES)
		return -2;
	(*env)->GetIntArrayRegion(env, faces, 0, 4, box);
	jbyte *y = (*env)->GetByteArrayElements(env, pixels, NULL);
	ok = makeTemplate((const unsigned char *) y, n, box, templates[templateCount]);
	(*env)->ReleaseByteArrayElements(env, pixels, y, JNI_ABORT);
	if (!ok)
		return -1;
	return templateCount++;
}

/* clearDatabase: empties the database. */
JNIEXPORT void JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_n(JNIEnv *env, jclass cls) {
	templateCount = 0;
}

/* saveDatabase(path): saves the templates there; their count, or -1. */
JNIEXPORT jint JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_o(JNIEnv *env, jclass cls, jstring name) {
	const char *path = (*env)->GetStringUTFChars(env, name, NULL);
	FILE *f = fopen(path, "wb");
	(*env)->ReleaseStringUTFChars(env, name, path);
	if (f == NULL)
		return -1;
	int ok = fwrite(&templateCount, sizeof templateCount, 1, f) == 1
			&& (templateCount == 0 || fwrite(templates, CELLS, templateCount, f) == (size_t) templateCount);
	if (fclose(f) != 0 || !ok)
		return -1;
	return templateCount;
}

/* getDatabaseCount: the number of templates. */
JNIEXPORT jint JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_p(JNIEnv *env, jclass cls) {
	return templateCount;
}

/* rotateImage(src, dst, turn): the luma plane turned a quarter (1 clockwise, -1 counter-clockwise)
 * or half (2) turn into dst. */
JNIEXPORT void JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_s(JNIEnv *env, jclass cls, jbyteArray src,
		jbyteArray dst, jint turn) {
	int x, yy;
	if ((*env)->GetArrayLength(env, src) < width * height || (*env)->GetArrayLength(env, dst) < width * height)
		return;
	jbyte *s = (*env)->GetByteArrayElements(env, src, NULL);
	jbyte *d = (*env)->GetByteArrayElements(env, dst, NULL);
	for (yy = 0; yy < height; yy++)
		for (x = 0; x < width; x++) {
			jbyte v = s[yy * width + x];
			if (turn == 1)
				d[x * height + (height - 1 - yy)] = v;
			else if (turn == -1)
				d[(width - 1 - x) * height + yy] = v;
			else
				d[(height - 1 - yy) * width + (width - 1 - x)] = v;
		}
	(*env)->ReleaseByteArrayElements(env, src, s, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, dst, d, 0);
}

/* flush: nothing to flush. */
JNIEXPORT void JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_t(JNIEnv *env, jclass cls) {}

/* identifyFace(pixels, face, mode, flags): the face record with its score and liveness value. */
JNIEXPORT jintArray JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_u(JNIEnv *env, jclass cls,
		jbyteArray pixels, jintArray faces, jint mode, jint flags) {
	jint rec[RECORD];
	unsigned char cells[CELLS];
	int n = (*env)->GetArrayLength(env, pixels), ok, i, best = 0, lo = 255, hi = 0;
	(*env)->GetIntArrayRegion(env, faces, 0, RECORD, rec);
	jbyte *y = (*env)->GetByteArrayElements(env, pixels, NULL);
	ok = makeTemplate((const unsigned char *) y, n, rec, cells);
	(*env)->ReleaseByteArrayElements(env, pixels, y, JNI_ABORT);
	rec[12] = 0;
	rec[15] = 0;
	if (ok) {
		for (i = 0; i < templateCount; i++) {
			int s = score(cells, templates[i]);
			if (s > best) best = s;
		}
		for (i = 0; i < CELLS; i++) {
			if (cells[i] < lo) lo = cells[i];
			if (cells[i] > hi) hi = cells[i];
		}
		rec[12] = best;
		rec[15] = (hi - lo) * 100 / 255;
	}
	jintArray out = (*env)->NewIntArray(env, RECORD);
	(*env)->SetIntArrayRegion(env, out, 0, RECORD, rec);
	return out;
}

/* queryStatus(property, detail): engine settings the stand-in has not; 0. */
JNIEXPORT jint JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_z(JNIEnv *env, jclass cls, jint property,
		jint detail) {
	return 0;
}

/* describeError(code): a text for a status code. */
JNIEXPORT jstring JNICALL Java_wrapper_VDFaceAPI_VDFaceAPI_ac(JNIEnv *env, jclass cls, jint code) {
	return (*env)->NewStringUTF(env, code == 0 ? "OK" : "Error");
}
