/*
 * Stand-in for the JNI library JChasen, which no registry serves: Chasen.chasen() hands the text
 * on to Debian's libchasen and returns ChaSen's standard output, a line per morpheme and EOS after
 * each line of input. Java passes and expects bytes in EUC-JP while Debian's ipadic dictionary is
 * UTF-8, so the bytes are converted both ways. The first call reads /etc/chasenrc and sets the
 * line format: surface, reading, base form, part of speech, conjugation type and form, tab
 * separated; an unknown word, for which this ChaSen knows no reading or base form, gets its surface
 * in both, so that every line has the four fields that Chasen's callers read.
 */
#include <stdio.h>
#include <jni.h>
#include <chasen.h>
#include <iconv.h>
#include <stdlib.h>
#include <string.h>

/* Converts len bytes from one encoding to another; a byte that cannot be converted is dropped. */
static char *convert(const char *to, const char *from, const char *in, size_t len, size_t *outlen)
{
    iconv_t cd = iconv_open(to, from);
    size_t size = len * 2 + 16, left = size;
    char *out = malloc(size + 1), *op = out, *ip = (char *)in;
    while (len > 0 && iconv(cd, &ip, &len, &op, &left) == (size_t)-1) {
        ip++;
        len--;
    }
    iconv_close(cd);
    *outlen = size - left;
    out[*outlen] = '\0';
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_Chasen_chasen(JNIEnv *env, jclass cls, jstring str,
                                                jbyteArray bytes, jint size, jboolean first)
{
    static char *argv[] = {"chasen", "-F",
        "%m\\t%?U/%m/%y/\\t%?U/%m/%M/\\t%U(%P-)\\t%T \\t%F \\n", NULL};
    size_t len;
    jbyte *in = (*env)->GetByteArrayElements(env, bytes, NULL);
    char *text = convert("UTF-8", "EUC-JP", (const char *)in, (size_t)size, &len);
    (*env)->ReleaseByteArrayElements(env, bytes, in, JNI_ABORT);
    if (first)
        chasen_getopt_argv(argv, stderr);
    char *parsed = chasen_sparse_tostr(text);
    free(text);
    char *out = convert("EUC-JP", "UTF-8", parsed, strlen(parsed), &len);
    jbyteArray result = (*env)->NewByteArray(env, (jsize)len);
    (*env)->SetByteArrayRegion(env, result, 0, (jsize)len, (const jbyte *)out);
    free(out);
    return result;
}
