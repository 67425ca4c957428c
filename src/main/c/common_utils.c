/*
 * libcommonUtils: the native half of com.giphy.dev.utils.CommonNativeUtils.
 *
 * GL and EGL calls go back through JNI into android.opengl (GLES30, EGL14) on the calling
 * thread, so they reach whatever GL the host gives (the driver on a device, the shadowed GL
 * under Robolectric) and the library links against no GL library.
 *
 * The FFmpeg pipe forks and execs the command line that the Java side builds. Frames are
 * written to the child's standard input; its standard output and error go to the descriptor
 * the caller passes. Closing the pipe ends the input and waits for the child.
 *
 * Failures are thrown as android.system.ErrnoException.
 */
#define _GNU_SOURCE

#include <jni.h>

#include <errno.h>
#include <fcntl.h>
#include <signal.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

#define GL_UNSIGNED_BYTE 0x1401
#define GL_PIXEL_PACK_BUFFER 0x88EB
#define GL_MAP_READ_BIT 0x0001

/* One running FFmpeg: its pid and the write end of its standard input. */
struct ffmpeg_pipe {
    pid_t pid;
    int input;
};

static void throw_errno(JNIEnv *env, const char *function, int error)
{
    jclass type = (*env)->FindClass(env, "android/system/ErrnoException");
    if (type == NULL) {
        return;
    }
    jmethodID init = (*env)->GetMethodID(env, type, "<init>", "(Ljava/lang/String;I)V");
    if (init == NULL) {
        return;
    }
    jstring name = (*env)->NewStringUTF(env, function);
    jobject exception = (*env)->NewObject(env, type, init, name, error);
    if (exception != NULL) {
        (*env)->Throw(env, (jthrowable) exception);
    }
}

/* The int inside a java.io.FileDescriptor: "descriptor" on Android, "fd" on a desktop JVM. */
static jfieldID descriptor_field(JNIEnv *env, jobject descriptor)
{
    jclass type = (*env)->GetObjectClass(env, descriptor);
    jfieldID field = (*env)->GetFieldID(env, type, "descriptor", "I");
    if (field == NULL) {
        (*env)->ExceptionClear(env);
        field = (*env)->GetFieldID(env, type, "fd", "I");
    }
    return field;
}

/* Returns the descriptor's int, or -1 with an exception pending. */
static int get_descriptor(JNIEnv *env, jobject descriptor, const char *function)
{
    if (descriptor == NULL) {
        throw_errno(env, function, EBADF);
        return -1;
    }
    jfieldID field = descriptor_field(env, descriptor);
    if (field == NULL) {
        return -1;
    }
    int fd = (*env)->GetIntField(env, descriptor, field);
    if (fd < 0) {
        throw_errno(env, function, EBADF);
    }
    return fd;
}

/* Closes a descriptor handed over by the Java side and marks its FileDescriptor as closed. */
static void close_descriptor(JNIEnv *env, jobject descriptor, int fd)
{
    close(fd);
    jfieldID field = descriptor_field(env, descriptor);
    if (field != NULL) {
        (*env)->SetIntField(env, descriptor, field, -1);
    }
}

/* Splits the command line at spaces into a NULL-terminated argument list inside line. */
static char **split_arguments(char *line)
{
    size_t count = 1;
    for (const char *c = line; *c != '\0'; c++) {
        if (*c == ' ') {
            count++;
        }
    }
    char **arguments = calloc(count + 1, sizeof(char *));
    if (arguments == NULL) {
        return NULL;
    }
    size_t n = 0;
    for (char *word = strtok(line, " "); word != NULL; word = strtok(NULL, " ")) {
        arguments[n++] = word;
    }
    return arguments;
}

/* In the child, before exec: a clean signal mask and output to the given descriptor. */
static void redirect_output(int output)
{
    sigset_t none;
    sigemptyset(&none);
    sigprocmask(SIG_SETMASK, &none, NULL);
    dup2(output, STDOUT_FILENO);
    dup2(output, STDERR_FILENO);
}

static jclass gles30(JNIEnv *env)
{
    return (*env)->FindClass(env, "android/opengl/GLES30");
}

JNIEXPORT jboolean JNICALL
Java_com_giphy_dev_utils_CommonNativeUtils_isCurrentEGLContextValid(JNIEnv *env, jclass clazz)
{
    jclass egl = (*env)->FindClass(env, "android/opengl/EGL14");
    if (egl == NULL) {
        return JNI_FALSE;
    }
    jmethodID current = (*env)->GetStaticMethodID(env, egl, "eglGetCurrentContext",
                                                  "()Landroid/opengl/EGLContext;");
    jfieldID none = (*env)->GetStaticFieldID(env, egl, "EGL_NO_CONTEXT",
                                             "Landroid/opengl/EGLContext;");
    if (current == NULL || none == NULL) {
        return JNI_FALSE;
    }
    jobject context = (*env)->CallStaticObjectMethod(env, egl, current);
    if ((*env)->ExceptionCheck(env) || context == NULL) {
        return JNI_FALSE;
    }
    jobject no_context = (*env)->GetStaticObjectField(env, egl, none);
    if (no_context == NULL) {
        return JNI_TRUE;
    }
    jmethodID equals = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, context), "equals",
                                           "(Ljava/lang/Object;)Z");
    if (equals == NULL) {
        return JNI_FALSE;
    }
    return (*env)->CallBooleanMethod(env, context, equals, no_context) ? JNI_FALSE : JNI_TRUE;
}

/* Reads the bound read framebuffer into the bound pixel-pack buffer, at offset 0. */
JNIEXPORT void JNICALL
Java_com_giphy_dev_utils_CommonNativeUtils_glReadPixels(JNIEnv *env, jclass clazz,
                                                        jint width, jint height, jint format)
{
    jclass gl = gles30(env);
    if (gl == NULL) {
        return;
    }
    jmethodID read = (*env)->GetStaticMethodID(env, gl, "glReadPixels", "(IIIIIII)V");
    if (read == NULL) {
        return;
    }
    (*env)->CallStaticVoidMethod(env, gl, read, 0, 0, width, height, format, GL_UNSIGNED_BYTE, 0);
}

/*
 * Maps the bound pixel-pack buffer and copies its first size bytes into native memory. The
 * caller unmaps the buffer; pipeCurrentFrame frees the copy.
 */
JNIEXPORT jlong JNICALL
Java_com_giphy_dev_utils_CommonNativeUtils_bufferFrame(JNIEnv *env, jclass clazz, jint size)
{
    jclass gl = gles30(env);
    if (gl == NULL) {
        return 0;
    }
    jmethodID map = (*env)->GetStaticMethodID(env, gl, "glMapBufferRange",
                                              "(IIII)Ljava/nio/Buffer;");
    if (map == NULL) {
        return 0;
    }
    jobject mapped = (*env)->CallStaticObjectMethod(env, gl, map, GL_PIXEL_PACK_BUFFER, 0, size,
                                                    GL_MAP_READ_BIT);
    if ((*env)->ExceptionCheck(env)) {
        return 0;
    }
    void *pixels = mapped != NULL ? (*env)->GetDirectBufferAddress(env, mapped) : NULL;
    if (pixels == NULL || (*env)->GetDirectBufferCapacity(env, mapped) < size) {
        throw_errno(env, "glMapBufferRange", EFAULT);
        return 0;
    }
    void *frame = malloc((size_t) size);
    if (frame == NULL) {
        throw_errno(env, "malloc", ENOMEM);
        return 0;
    }
    memcpy(frame, pixels, (size_t) size);
    return (jlong) (intptr_t) frame;
}

JNIEXPORT jlong JNICALL
Java_com_giphy_dev_utils_CommonNativeUtils_openFFmpegPipe(JNIEnv *env, jclass clazz,
                                                          jstring command, jobject output)
{
    int output_fd = get_descriptor(env, output, "openFFmpegPipe");
    if (output_fd < 0) {
        return 0;
    }
    const char *utf = (*env)->GetStringUTFChars(env, command, NULL);
    if (utf == NULL) {
        return 0;
    }
    char *line = strdup(utf);
    (*env)->ReleaseStringUTFChars(env, command, utf);
    char **arguments = line != NULL ? split_arguments(line) : NULL;
    struct ffmpeg_pipe *pipe_handle = malloc(sizeof(struct ffmpeg_pipe));
    if (arguments == NULL || arguments[0] == NULL || pipe_handle == NULL) {
        int error = arguments == NULL || pipe_handle == NULL ? ENOMEM : EINVAL;
        free(arguments);
        free(line);
        free(pipe_handle);
        throw_errno(env, "openFFmpegPipe", error);
        return 0;
    }

    int input[2];
    if (pipe2(input, O_CLOEXEC) != 0) {
        int error = errno;
        free(arguments);
        free(line);
        free(pipe_handle);
        throw_errno(env, "pipe2", error);
        return 0;
    }

    pid_t pid = fork();
    if (pid == 0) {
        redirect_output(output_fd);
        dup2(input[0], STDIN_FILENO);
        execv(arguments[0], arguments);
        _exit(127);
    }
    int error = errno;
    close(input[0]);
    free(arguments);
    free(line);
    if (pid < 0) {
        close(input[1]);
        free(pipe_handle);
        throw_errno(env, "fork", error);
        return 0;
    }

    /* Only the child writes to the output now, so its end of file reaches the reader. */
    close_descriptor(env, output, output_fd);
    pipe_handle->pid = pid;
    pipe_handle->input = input[1];
    return (jlong) (intptr_t) pipe_handle;
}

/* Writes size bytes of a frame from bufferFrame to FFmpeg's input, then frees the frame. */
JNIEXPORT void JNICALL
Java_com_giphy_dev_utils_CommonNativeUtils_pipeCurrentFrame(JNIEnv *env, jclass clazz,
                                                            jlong handle, jlong frame, jint size)
{
    struct ffmpeg_pipe *pipe_handle = (struct ffmpeg_pipe *) (intptr_t) handle;
    unsigned char *data = (unsigned char *) (intptr_t) frame;
    if (pipe_handle == NULL || data == NULL) {
        free(data);
        throw_errno(env, "pipeCurrentFrame", EBADF);
        return;
    }
    size_t written = 0;
    int error = 0;
    while (written < (size_t) size) {
        ssize_t n = write(pipe_handle->input, data + written, (size_t) size - written);
        if (n < 0) {
            if (errno == EINTR) {
                continue;
            }
            error = errno;
            break;
        }
        written += (size_t) n;
    }
    free(data);
    if (error != 0) {
        throw_errno(env, "write", error);
    }
}

/* Ends FFmpeg's input and waits for it; a failed FFmpeg run is thrown as EIO. */
JNIEXPORT void JNICALL
Java_com_giphy_dev_utils_CommonNativeUtils_closeFFmpegPipe(JNIEnv *env, jclass clazz,
                                                           jlong handle)
{
    struct ffmpeg_pipe *pipe_handle = (struct ffmpeg_pipe *) (intptr_t) handle;
    if (pipe_handle == NULL) {
        throw_errno(env, "closeFFmpegPipe", EBADF);
        return;
    }
    close(pipe_handle->input);
    int status = 0;
    pid_t pid;
    while ((pid = waitpid(pipe_handle->pid, &status, 0)) < 0 && errno == EINTR) {
    }
    int error = errno;
    free(pipe_handle);
    if (pid < 0) {
        throw_errno(env, "waitpid", error);
    } else if (!WIFEXITED(status) || WEXITSTATUS(status) != 0) {
        throw_errno(env, "ffmpeg", EIO);
    }
}

/*
 * Starts logcat (found on PATH) with its output on the write descriptor, closes that end here
 * so the reader sees the end of the stream when logcat exits, and returns logcat's pid.
 */
JNIEXPORT jint JNICALL
Java_com_giphy_dev_utils_CommonNativeUtils_forkAndExecLogcat(JNIEnv *env, jclass clazz,
                                                             jobject read, jobject write)
{
    int read_fd = get_descriptor(env, read, "forkAndExecLogcat");
    if (read_fd < 0) {
        return -1;
    }
    int write_fd = get_descriptor(env, write, "forkAndExecLogcat");
    if (write_fd < 0) {
        return -1;
    }

    pid_t pid = fork();
    if (pid == 0) {
        redirect_output(write_fd);
        close(read_fd);
        execlp("logcat", "logcat", "-v", "threadtime", (char *) NULL);
        _exit(127);
    }
    if (pid < 0) {
        throw_errno(env, "fork", errno);
        return -1;
    }
    close_descriptor(env, write, write_fd);
    return (jint) pid;
}
