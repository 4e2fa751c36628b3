/*
 * Stand-in for the JNI library StartBrowser, which no registry serves: StartBrowser.openBrowser()
 * starts the user's browser on the given path without waiting for it, with the command in
 * $BROWSER, else sensible-browser.
 */
#include <jni.h>
#include <stdlib.h>
#include <sys/wait.h>
#include <unistd.h>

JNIEXPORT void JNICALL Java_StartBrowser_openBrowser(JNIEnv *env, jclass cls, jstring s)
{
    const char *path = (*env)->GetStringUTFChars(env, s, NULL);
    const char *browser = getenv("BROWSER");
    if (browser == NULL || *browser == '\0')
        browser = "sensible-browser";
    pid_t child = fork();
    if (child == 0) {
        /* The grandchild runs the browser, so nobody has to wait for it. */
        if (fork() == 0) {
            setsid();
            execl("/bin/sh", "sh", "-c", "exec $0 \"$1\"", browser, path, (char *)NULL);
            _exit(127);
        }
        _exit(0);
    }
    if (child > 0)
        waitpid(child, NULL, 0);
    (*env)->ReleaseStringUTFChars(env, s, path);
}
