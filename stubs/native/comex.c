/*
 * Stand-in for the project's native library comex. Each native of
 * org.eclipse.swt.internal.ole.win32.COMex that is bound here forwards to the static Java method
 * of the same name and signature on fakehost.Comex, passing the arguments through unchanged
 * (arrays and objects are the caller's own, so out values written to them are seen by the
 * caller). A Java exception thrown there stays pending and propagates.
 */
#include <jni.h>

static jclass host;

/* The method of fakehost.Comex; the class is looked up once and kept as a global ref. */
static jmethodID method(JNIEnv *env, const char *name, const char *sig) {
	if (!host) {
		jclass c = (*env)->FindClass(env, "fakehost/Comex");
		if (!c) return NULL;
		host = (*env)->NewGlobalRef(env, c);
		(*env)->DeleteLocalRef(env, c);
		if (!host) return NULL;
	}
	return (*env)->GetStaticMethodID(env, host, name, sig);
}

#define P(...) __VA_ARGS__
/* RT: JNI return type, CT: Call<CT>Method, NAME: Java name, MANGLED: symbol suffix, SIG: descriptor */
#define FWD(RT, CT, NAME, MANGLED, SIG, PARAMS, ARGS) \
	JNIEXPORT RT JNICALL Java_org_eclipse_swt_internal_ole_win32_COMex_##MANGLED(JNIEnv *env, jclass cls, P PARAMS) { \
		static jmethodID m; \
		if (!m && !(m = method(env, NAME, SIG))) return 0; \
		return (RT) (*env)->CallStatic##CT##Method(env, host, m, P ARGS); \
	}
/* A native that is not overloaded, returning int. */
#define FN(NAME, SIG, PARAMS, ARGS) FWD(jint, Int, #NAME, NAME, SIG, PARAMS, ARGS)
/* A VtblCall/VtblCallFloat overload: (int fnNumber, long lpVtbl, ...) returning int. */
#define VT(NAME, MANGLED, SIG, PARAMS, ARGS) \
	FWD(jint, Int, #NAME, NAME##__IJ##MANGLED, "(IJ" SIG ")I", (jint fn, jlong p, P PARAMS), (fn, p, P ARGS))
/* SetBasicAuth/SetBasicAuthEx: (String,int,String,int,String, password). */
#define AUTH(NAME, MANGLED, PW, PWT) \
	FWD(jint, Int, #NAME, NAME##__Ljava_lang_String_2ILjava_lang_String_2ILjava_lang_String_2##MANGLED, \
		"(" S "I" S "I" S PW ")I", (jstring a, jint b, jstring c, jint d, jstring e, PWT f), (a, b, c, d, e, f))

#define V "Lorg/eclipse/swt/internal/ole/win32/VARIANT2;"
#define S "Ljava/lang/String;"

/* Non-vtable natives */
FN(setCookie, "(" S S "I)I", (jstring a, jstring b, jint c), (a, b, c))
FN(CoRegisterMessageFilter, "(J)I", (jlong a), (a))
FN(CoGetMalloc, "([J)I", (jlongArray a), (a))
FN(FileDownload, "(" S S "J)I", (jstring a, jstring b, jlong c), (a, b, c))
FN(ChangeInternetSecuritySetting, "(III)I", (jint a, jint b, jint c), (a, b, c))
FWD(jlong, Long, "SafeArrayCreateVector", SafeArrayCreateVector, "(SII)J", (jshort a, jint b, jint c), (a, b, c))
FN(SafeArrayAccessData, "(J[J)I", (jlong a, jlongArray b), (a, b))
FN(SafeArrayUnaccessData, "(J)I", (jlong a), (a))
FN(SafeArrayDestroy, "(J)I", (jlong a), (a))
FN(CoInternetCreateSecurityManager, "(J[JI)I", (jlong a, jlongArray b, jint c), (a, b, c))
FN(SetProxy, "(" S S S ")I", (jstring a, jstring b, jstring c), (a, b, c))
FN(TrackPopupMenu2, "(JIIIIJLorg/eclipse/swt/internal/win32/RECT;)I",
	(jlong a, jint b, jint c, jint d, jint e, jlong f, jobject g), (a, b, c, d, e, f, g))
FWD(jlong, Long, "LoadMenu", LoadMenu, "(JI)J", (jlong a, jint b), (a, b))
FWD(jlong, Long, "GetSubMenu", GetSubMenu, "(JI)J", (jlong a, jint b), (a, b))
FN(RegEnumValueW, "(II[C[I[I[I[C[I)I",
	(jint a, jint b, jcharArray c, jintArray d, jintArray e, jintArray f, jcharArray g, jintArray h), (a, b, c, d, e, f, g, h))
AUTH(SetBasicAuth, Ljava_lang_String_2, S, jstring)
AUTH(SetBasicAuth, _3C, "[C", jcharArray)
AUTH(SetBasicAuthEx, Ljava_lang_String_2, S, jstring)
AUTH(SetBasicAuthEx, _3C, "[C", jcharArray)

JNIEXPORT jstring JNICALL Java_org_eclipse_swt_internal_ole_win32_COMex_getProxy(JNIEnv *env, jclass cls) {
	static jmethodID m;
	if (!m && !(m = method(env, "getProxy", "()" S))) return NULL;
	return (jstring) (*env)->CallStaticObjectMethod(env, host, m);
}

/* Vtable calls; the suffix after VtblCall__IJ is the JNI mangling of the remaining parameters. */
VT(VtblCall, Lorg_eclipse_swt_internal_ole_win32_VARIANT2_2, V, (jobject a), (a))
VT(VtblCall, JLorg_eclipse_swt_internal_ole_win32_VARIANT2_2, "J" V, (jlong a, jobject b), (a, b))
VT(VtblCall, JLorg_eclipse_swt_internal_ole_win32_VARIANT2_2I, "J" V "I", (jlong a, jobject b, jint c), (a, b, c))
VT(VtblCall, JLorg_eclipse_swt_internal_ole_win32_VARIANT2_2_3J, "J" V "[J", (jlong a, jobject b, jlongArray c), (a, b, c))
VT(VtblCall, JJLorg_eclipse_swt_internal_ole_win32_VARIANT2_2_3J, "JJ" V "[J",
	(jlong a, jlong b, jobject c, jlongArray d), (a, b, c, d))
VT(VtblCall, Lorg_eclipse_swt_internal_ole_win32_VARIANT2_2Lorg_eclipse_swt_internal_ole_win32_VARIANT2_2_3J, V V "[J",
	(jobject a, jobject b, jlongArray c), (a, b, c))
VT(VtblCall, JLorg_eclipse_swt_internal_ole_win32_VARIANT2_2Lorg_eclipse_swt_internal_ole_win32_VARIANT2_2Lorg_eclipse_swt_internal_ole_win32_VARIANT2_2_3J,
	"J" V V V "[J", (jlong a, jobject b, jobject c, jobject d, jlongArray e), (a, b, c, d, e))
VT(VtblCall, Lorg_eclipse_swt_internal_ole_win32_VARIANT2_2_3J, V "[J", (jobject a, jlongArray b), (a, b))
VT(VtblCall, Lorg_eclipse_swt_internal_ole_win32_VARIANT2_2Lorg_eclipse_swt_internal_ole_win32_VARIANT2_2Lorg_eclipse_swt_internal_ole_win32_VARIANT2_2Lorg_eclipse_swt_internal_ole_win32_VARIANT2_2Lorg_eclipse_swt_internal_ole_win32_VARIANT2_2Lorg_eclipse_swt_internal_ole_win32_VARIANT2_2,
	V V V V V V, (jobject a, jobject b, jobject c, jobject d, jobject e, jobject f), (a, b, c, d, e, f))
VT(VtblCall, JIII_3I, "JIII[I", (jlong a, jint b, jint c, jint d, jintArray e), (a, b, c, d, e))
VT(VtblCallFloat, F, "F", (jfloat a), (a))
VT(VtblCallFloat, _3F, "[F", (jfloatArray a), (a))
VT(VtblCall, _3S, "[S", (jshortArray a), (a))
VT(VtblCall, J_3I_3II, "J[I[II", (jlong a, jintArray b, jintArray c, jint d), (a, b, c, d))
VT(VtblCall, J_3II, "J[II", (jlong a, jintArray b, jint c), (a, b, c))
VT(VtblCall, JI_3IIJIII, "JI[IIJIII", (jlong a, jint b, jintArray c, jint d, jlong e, jint f, jint g, jint h), (a, b, c, d, e, f, g, h))
VT(VtblCall, JI_3J_3IJII, "JI[J[IJII", (jlong a, jint b, jlongArray c, jintArray d, jlong e, jint f, jint g), (a, b, c, d, e, f, g))
VT(VtblCall, JJJ_3J, "JJJ[J", (jlong a, jlong b, jlong c, jlongArray d), (a, b, c, d))
VT(VtblCall, JJ_3I, "JJ[I", (jlong a, jlong b, jintArray c), (a, b, c))
VT(VtblCall, IJ_3J, "IJ[J", (jint a, jlong b, jlongArray c), (a, b, c))
VT(VtblCall, JLorg_eclipse_swt_internal_ole_win32_VARIANT2_2_3I, "J" V "[I", (jlong a, jobject b, jintArray c), (a, b, c))
VT(VtblCall, JJLorg_eclipse_swt_internal_ole_win32_VARIANT2_2_3I, "JJ" V "[I", (jlong a, jlong b, jobject c, jintArray d), (a, b, c, d))
VT(VtblCall, JILorg_eclipse_swt_internal_ole_win32_VARIANT2_2_3I, "JI" V "[I", (jlong a, jint b, jobject c, jintArray d), (a, b, c, d))
VT(VtblCall, JJI_3I, "JJI[I", (jlong a, jlong b, jint c, jintArray d), (a, b, c, d))
VT(VtblCall, JIJ_3I, "JIJ[I", (jlong a, jint b, jlong c, jintArray d), (a, b, c, d))
VT(VtblCall, JJJI_3J, "JJJI[J", (jlong a, jlong b, jlong c, jint d, jlongArray e), (a, b, c, d, e))
VT(VtblCall, JJJJ, "JJJJ", (jlong a, jlong b, jlong c, jlong d), (a, b, c, d))
VT(VtblCall, JLorg_eclipse_swt_internal_ole_win32_VARIANT2_2J, "J" V "J", (jlong a, jobject b, jlong c), (a, b, c))
VT(VtblCall, I_3JI, "I[JI", (jint a, jlongArray b, jint c), (a, b, c))
