package errors;

/**
 * Lets a checked exception leave a method that cannot declare it: {@code throw wrap(e);}.
 */
public final class ExceptionWrapper {

    private ExceptionWrapper() {
    }

    public static RuntimeException wrap(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        return new RuntimeException(throwable);
    }
}
