/*
 * Stand-in for the native PDFParser library, which cannot be had here. It binds every native
 * method of the com.obbetra.expa wrappers, through a libffi closure each, to a static method of
 * pdfparser.PDFParser (Java, on Apache PDFBox) that does the work. pdfparser.PDFParser.natives()
 * lists them: {wrapper class, name, descriptor, java.lang.reflect.Method implementation}.
 */
#include <jni.h>
#include <ffi.h>
#include <alloca.h>
#include <stdlib.h>
#include <string.h>

/* One bound native: the implementation to call and the shape of its arguments. */
typedef struct {
    jclass impl;
    jmethodID method;
    char ret;       /* descriptor letter of the result; 'L' for objects and arrays */
    int nargs;      /* the native's own parameters, without JNIEnv and receiver */
    char *types;    /* their descriptor letters */
    ffi_cif cif;
} Binding;

static ffi_type *ffi_of(char type)
{
    switch (type) {
    case 'Z': return &ffi_type_uint8;
    case 'I': return &ffi_type_sint32;
    case 'F': return &ffi_type_float;
    case 'V': return &ffi_type_void;
    default: return &ffi_type_pointer;
    }
}

/* The closure: the receiver and the arguments go on to the implementation as a jvalue[]. */
static void call(ffi_cif *cif, void *ret, void **args, void *data)
{
    Binding *b = data;
    JNIEnv *env = *(JNIEnv **)args[0];
    jvalue *v = alloca((b->nargs + 1) * sizeof(jvalue));
    v[0].l = *(jobject *)args[1];
    for (int i = 0; i < b->nargs; i++) {
        switch (b->types[i]) {
        case 'Z': v[i + 1].z = *(jboolean *)args[i + 2]; break;
        case 'I': v[i + 1].i = *(jint *)args[i + 2]; break;
        case 'F': v[i + 1].f = *(jfloat *)args[i + 2]; break;
        default: v[i + 1].l = *(jobject *)args[i + 2];
        }
    }
    switch (b->ret) {
    case 'V': (*env)->CallStaticVoidMethodA(env, b->impl, b->method, v); break;
    case 'Z': *(ffi_arg *)ret = (*env)->CallStaticBooleanMethodA(env, b->impl, b->method, v); break;
    case 'I': *(ffi_sarg *)ret = (*env)->CallStaticIntMethodA(env, b->impl, b->method, v); break;
    case 'F': *(jfloat *)ret = (*env)->CallStaticFloatMethodA(env, b->impl, b->method, v); break;
    default: *(jobject *)ret = (*env)->CallStaticObjectMethodA(env, b->impl, b->method, v);
    }
}

/* Reads the parameter letters and the result letter of a method descriptor. */
static void parse(Binding *b, const char *sig)
{
    const char *p = sig + 1;
    b->types = malloc(strlen(sig));
    while (*p != ')') {
        char type = *p;
        while (*p == '[') {
            p++;
            type = 'L';
        }
        if (*p == 'L') {
            p = strchr(p, ';');
            type = 'L';
        }
        b->types[b->nargs++] = type;
        p++;
    }
    b->ret = (p[1] == '[' || p[1] == 'L') ? 'L' : p[1];
}

static int bind(JNIEnv *env, jclass impl, jobjectArray entry)
{
    jclass target = (*env)->GetObjectArrayElement(env, entry, 0);
    jstring name = (*env)->GetObjectArrayElement(env, entry, 1);
    jstring sig = (*env)->GetObjectArrayElement(env, entry, 2);
    jobject method = (*env)->GetObjectArrayElement(env, entry, 3);
    const char *cname = (*env)->GetStringUTFChars(env, name, NULL);
    const char *csig = (*env)->GetStringUTFChars(env, sig, NULL);
    Binding *b = calloc(1, sizeof(Binding));
    b->impl = impl;
    b->method = (*env)->FromReflectedMethod(env, method);
    parse(b, csig);
    ffi_type **types = calloc(b->nargs + 2, sizeof(ffi_type *));
    types[0] = types[1] = &ffi_type_pointer;
    for (int i = 0; i < b->nargs; i++)
        types[i + 2] = ffi_of(b->types[i]);
    void *code;
    ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
    int ok = closure != NULL
        && ffi_prep_cif(&b->cif, FFI_DEFAULT_ABI, b->nargs + 2, ffi_of(b->ret), types) == FFI_OK
        && ffi_prep_closure_loc(closure, &b->cif, call, b, code) == FFI_OK;
    if (ok) {
        JNINativeMethod native = { (char *)cname, (char *)csig, code };
        ok = (*env)->RegisterNatives(env, target, &native, 1) == 0;
    }
    (*env)->ReleaseStringUTFChars(env, name, cname);
    (*env)->ReleaseStringUTFChars(env, sig, csig);
    (*env)->DeleteLocalRef(env, target);
    (*env)->DeleteLocalRef(env, name);
    (*env)->DeleteLocalRef(env, sig);
    (*env)->DeleteLocalRef(env, method);
    return ok;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_8) != JNI_OK)
        return JNI_ERR;
    jclass impl = (*env)->FindClass(env, "pdfparser/PDFParser");
    if (impl == NULL)
        return JNI_ERR;
    jmethodID list = (*env)->GetStaticMethodID(env, impl, "natives", "()[Ljava/lang/Object;");
    jobjectArray all = list ? (*env)->CallStaticObjectMethod(env, impl, list) : NULL;
    if (all == NULL)
        return JNI_ERR;
    impl = (*env)->NewGlobalRef(env, impl);
    jsize count = (*env)->GetArrayLength(env, all);
    for (jsize i = 0; i < count; i++) {
        jobjectArray entry = (*env)->GetObjectArrayElement(env, all, i);
        int ok = bind(env, impl, entry);
        (*env)->DeleteLocalRef(env, entry);
        if (!ok)
            return JNI_ERR;
    }
    return JNI_VERSION_1_8;
}
